/*
 * Base scene type that resets its optional title bar whenever it is entered. Its static toggles
 * change global TitleBar state and repaint the canvas only when the scene on screen is one of
 * these screens.
 */
package unnamed;

public class BaseScreen extends Scene {

    protected TitleBar titleBar;

    public BaseScreen() { this(null); }

    public BaseScreen(SoftKeyBar softkeys) {
        super(softkeys);
    }

    public void onEnter(Scene from, boolean done)
    {
        // Skipped when no subclass has assigned a title bar.
        if (titleBar != null) titleBar.reset();
    }

    public static void setTopBarVisible(boolean state)
    {
            TitleBar.setTopBarVisible(state);
            MainCanvas canvas = MainCanvas.getInstance();
            if (canvas.current instanceof BaseScreen)
                MainCanvas.getInstance().repaint();
    }

    public static void setMissedChatsVisible(boolean state)
    {
            TitleBar.setMissedChatsVisible(state);
            MainCanvas canvas = MainCanvas.getInstance();
            if (canvas.current instanceof BaseScreen)
                MainCanvas.getInstance().repaint();
    }

}
