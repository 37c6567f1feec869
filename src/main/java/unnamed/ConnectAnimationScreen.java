package unnamed;

import impl.StyleManager;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Shows the connect animation over the whole screen.
 */
public final class ConnectAnimationScreen
extends AbstractCountScreen
{
	private static Image animationImage;
	private ImagePanel animation;

	static
	{
		animationImage = StyleManager.getImage("anim_connect_big.png");
	}

	/**
	 * This constructor creates GUI for this screen.
	 * 
	 */
	public ConnectAnimationScreen()
	{
		super(SoftKeyBar.defaultBar);
		this.animation = new ImagePanel(animationImage, true);
		// Bounds cover the full screen, including title and soft key areas.
		this.animation.setBounds(0, 0, StyleManager.screenWidth, StyleManager.screenHeight);
	}

	/**
	 * This method calls the {@link ImagePanel}'s paint method to display the
	 * animation during connection.
	 * 
	 * @param g
	 * Graphics::param g
	 */
	public final void paintContent(Graphics g)
	{
		this.animation.paint(g);
	}

	/**
	 * @return 3
	 */
	public final int layer()
	{
		return 3;
	}
}
