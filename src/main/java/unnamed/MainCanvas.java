/*
 * Full-screen singleton canvas that controls what the display shows. The latest BaseScreen shown
 * becomes the main screen, and the screen it replaced is kept for restorePrevious. Up to four
 * overlay scenes sit above it, one per layer slot. setScreen updates these slots, runs the leave
 * and enter hooks, brings the canvas forward and asks for a full repaint. Key events go to the
 * current scene.
 */
package unnamed;

import impl.AppSettings;
import impl.KeyCodes;
import impl.MainMIDlet;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

public final class MainCanvas extends Canvas {
    private boolean paused;
    private boolean needsPaint;
    /**
     * Set whenever this code changes the current Displayable, so that the show or hide
     * notification caused by that switch is skipped once rather than treated as a resume or pause.
     */
    private boolean skipNextShow;
    private Displayable displayable;
    Scene current;
    BaseScreen mainScreen;
    private BaseScreen previousForm;
    Timer timer;
    /**
     * Overlay slots indexed by layer, 0 to 3; the highest non-null slot is the top overlay.
     */
    private AbstractCountScreen[] overlays = new AbstractCountScreen[4];
    private static MainCanvas instance = null;

    public static MainCanvas getInstance() {
        if (instance == null) {
            instance = new MainCanvas();
        }
        return instance;
    }

    public final synchronized void showNotify() {
        if (!this.skipNextShow) {
            DebugLog.log("*** MIDLET RESUMED [2] ***");
            if (this.paused && this.current != null) {
                this.paused = false;
                this.requestRepaint();
            }
            MessagingEngine.getInstance().requestBuddyChangesAndEvents();
        } else {
            this.skipNextShow = false;
        }
    }

    public final synchronized void hideNotify() {
        if (!this.skipNextShow) {
            DebugLog.log("*** MIDLET PAUSED [2] ***");
            if (!this.paused && this.current != null) {
                this.paused = true;
            }
            MessagingEngine.getInstance().requestBuddyChanges();
        } else {
            this.skipNextShow = false;
        }
    }

    public final boolean hasDisplayOverride() {
        // True while paused, or while a Displayable other than this canvas is selected but not
        // shown.
        return this.paused || (this.displayable != null && this.displayable != this && !this.displayable.isShown());
    }

    public final synchronized void setDisplayable(Displayable displayable) {
        if (this.displayable != displayable) {
            this.displayable = displayable;
            this.skipNextShow = true;
            Display.getDisplay(MainMIDlet.instance).setCurrent(displayable);
        }
    }

    public final synchronized void showCanvas() {
        if (this.displayable != this) {
            this.displayable = this;
            this.skipNextShow = true;
            Display.getDisplay(MainMIDlet.instance).setCurrent(this);
            this.setFullScreenMode(true);
            this.requestRepaint();
        }
    }

    public final void keyPressed(int keyCode) {
        if (AppSettings.isDebugEnabled()) {
            switch (keyCode) {
                case KEY_POUND:
                    DebugLog.getInstance();
                    DebugLog.show();
                    return;
                case KEY_STAR:
                    DebugLog.clearLog();
                    return;
                default:
                    break;
            }
        }
        if (this.current != null) {
            Scene scene = this.current;
            int key = KeyCodes.mapKeyCode(keyCode);
            // The soft key bar gets the key first, then the scene itself.
            if ((scene.softKeys != null && scene.softKeys.handleSoftKey(key)) || scene.handleKey(key)) {
                // A plain repaint leaves needsPaint false, so paint redraws only the current
                // scene.
                this.repaint();
            }
        }
    }

    public final void keyRepeated(int keyCode) {
        if (this.current != null) {
            int key = KeyCodes.mapKeyCode(keyCode);
            IndexHandler handler = this.current.getRoot();
            if (handler != null && handler.handleKeyRepeat(key)) {
                this.repaint();
            }
        }
    }

    public final void startTimer() {
        if (this.timer == null) {
            this.timer = new Timer();
            // Timer.schedule with a delay runs the task once, 100 ms later; further calls do
            // nothing once the timer exists.
            this.timer.schedule(new RepaintTask(this), 100L);
        }
    }

    public final Scene getCurrentScreen() {
        return this.current;
    }

    public final BaseScreen getMainScreen() {
        return this.mainScreen;
    }

    public final BaseScreen getPreviousForm() {
        return this.previousForm;
    }

    public final void setScreen(Scene screen) {
        Scene old = this.current;
        this.current = screen;
        boolean isNewMain = false;
        if (screen instanceof BaseScreen) {
            if (screen != this.mainScreen) {
                // previousForm changes only when a different BaseScreen arrives, so showing the
                // main screen again keeps it.
                this.previousForm = this.mainScreen;
                isNewMain = true;
            }
            this.mainScreen = (BaseScreen) screen;
        }
        if (old != null) {
            old.onLeave();
        }

        screen.onEnter(old, isNewMain);
        if (screen instanceof BaseScreen) {
            for (int i = 0; i < this.overlays.length; i++) {
                this.overlays[i] = null;
            }
        } else {
            // Any scene that is not a BaseScreen must be an AbstractCountScreen, or this cast
            // throws.
            AbstractCountScreen countScreen = (AbstractCountScreen) screen;
            int depth = countScreen.layer();
            int i = depth;
            // Showing at layer d drops that layer and every layer above it; layer 3 also drops
            // layers 1 and 2. With slot 0 filled, showing layer 3 leaves slots 0 and 3.
            while (i < this.overlays.length) {
                this.overlays[i] = null;
                i++;
            }
            if (depth == 3) {
                this.clearOverlays();
            }
            this.overlays[depth] = countScreen;
        }
        this.showCanvas();
        this.requestRepaint();
    }

    public final void showMain() {
        this.setScreen(this.mainScreen);
    }

    public final void showTop() {
        // Layers 1 and 2 are dropped first, so the scene shown is the layer 3 or layer 0 overlay
        // if either exists, and the main screen otherwise.
        this.clearOverlays();
        AbstractCountScreen top = this.topOverlay();
        if (top != null) {
            this.setScreen(top);
        } else {
            this.setScreen(this.mainScreen);
        }
    }

    public final void restorePrevious() {
        if (this.previousForm != null) {
            this.setScreen(this.previousForm);
        }
    }

    private void requestRepaint() {
        this.needsPaint = true;
        this.repaint();
    }

    public final void paint(Graphics g) {
        // A full repaint draws the main screen, then the overlays from layer 0 upward, painting
        // the background just before the top overlay.
        if (this.needsPaint) {
            this.needsPaint = false;
            if (this.mainScreen != null) {
                this.mainScreen.paintAll(g);
            }
            AbstractCountScreen top = this.topOverlay();
            int i = 0;
            while (i < this.overlays.length) {
                if (this.overlays[i] != null) {
                    if (this.overlays[i] == top) {
                        PaintUtils.paintBackground(g);
                    }
                    this.overlays[i].paintAll(g);
                }
                i++;
            }
        } else if (this.current != null) {
            this.current.paintAll(g);
        }
    }

    private void clearOverlays() {
        this.overlays[1] = null;
        this.overlays[2] = null;
    }

    private AbstractCountScreen topOverlay() {
        int i = this.overlays.length - 1;
        while (i > -1) {
            if (this.overlays[i] != null) {
                return this.overlays[i];
            }
            i--;
        }
        return null;
    }
}
