package unnamed;

import javax.microedition.lcdui.Canvas;

public class BaseScreen extends Scene {

    protected TitleBar commandBar;

    public BaseScreen() { this(null); }

    public BaseScreen(SoftKeyBar softkeys) {
        super(softkeys);
    }

    public void onEnter(Scene from, boolean done)
    {
        if (commandBar != null) commandBar.reset();
    }

    public static void setTopBarVisible(boolean state)
    {
            TitleBar.setTopBarVisible(state);
            MainCanvas current = MainCanvas.getInstance();
            if (current.current instanceof BaseScreen)
                ((Canvas)MainCanvas.getInstance()).repaint();
    }

    public static void setBottomBarVisible(boolean state)
    {
            TitleBar.setBottomBarVisible(state);
            MainCanvas current = MainCanvas.getInstance();
            if (current.current instanceof BaseScreen)
                ((Canvas)MainCanvas.getInstance()).repaint();
    }

}
