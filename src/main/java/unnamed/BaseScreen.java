package unnamed;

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
            MainCanvas canvas = MainCanvas.getInstance();
            if (canvas.current instanceof BaseScreen)
                MainCanvas.getInstance().repaint();
    }

    public static void setBottomBarVisible(boolean state)
    {
            TitleBar.setBottomBarVisible(state);
            MainCanvas canvas = MainCanvas.getInstance();
            if (canvas.current instanceof BaseScreen)
                MainCanvas.getInstance().repaint();
    }

}
