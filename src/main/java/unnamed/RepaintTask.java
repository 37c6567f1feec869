package unnamed;

import java.util.TimerTask;

/**
 * One-shot timer task that clears the canvas timer and repaints.
 */
final class RepaintTask extends TimerTask {

    private MainCanvas canvas;

    RepaintTask(MainCanvas canvas) {
        this.canvas = canvas;
    }

    public final void run() {
        this.canvas.timer = null;
        this.canvas.repaint();
    }
}
