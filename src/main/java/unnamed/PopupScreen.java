/*
 * Draws a centered modal dialog whose size every popup shares, computed once in the static block.
 * The constructor picks a header image from the type constant and stacks it above a scrolling text
 * area trimmed to whole text rows. paintContent draws two frames before the widgets.
 */
package unnamed;

import impl.StyleManager;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class PopupScreen extends AbstractCountScreen
{
	// Header images
	private static Image popupOk = StyleManager.getImage("popup_ok.png");
	private static Image popupError = StyleManager.getImage("popup_error.png");
	private static Image popupAddContact = StyleManager.getImage("popup_addcontact.png");
	private static Image popupRemoveContact = StyleManager.getImage("popup_removecontact.png");
	private static Image popupNotification = StyleManager.getImage("popup_notification.png");
	private static Image popupCredit = StyleManager.getImage("popup_credit.png");
	private static Image popupQuestion = StyleManager.getImage("popup_question.png");
	private static Image popupLeave = StyleManager.getImage("popup_leave.png");
	private static Image connectAnim = StyleManager.getImage("anim_connect_big.png");

	// Header image types
	public static final int IMAGE_OK = 1;
	/**
	 * Values for the image argument of the constructor; each selects one header image.
	 */
	public static final int IMAGE_ERROR = 2;
	public static final int IMAGE_ADD_CONTACT = 3;
	public static final int IMAGE_REMOVE_CONTACT = 4;
	public static final int IMAGE_NOTIFY = 5;
	public static final int IMAGE_CREDIT = 6;
	public static final int IMAGE_QUESTION = 7;
	public static final int IMAGE_LEAVE = 8;
	public static final int IMAGE_CONNECT = 9;

	// Dialog dimensions
	private static int originX, originY, width, height;
	/**
	 * Uses a square of the shorter screen side, then clamps the width to the screen width less two
	 * margins and the height to the screen height less two margins and two soft bar heights.
	 * Example: 240x320, margin 10, bar height 30 gives width 220, height 240, origin (10, 40).
	 */
	static
	{
		if (StyleManager.screenHeight >= StyleManager.screenWidth)
		{
			width = height = StyleManager.screenWidth;
		}
		else
		{
			width = height = StyleManager.screenHeight;
		}
		width = Math.min(width, StyleManager.screenWidth - 2 * StyleManager.popupMargin);
		height = Math.min(height, StyleManager.screenHeight - 2 * (StyleManager.popupMargin + SoftKeyBar.barHeight));
		originX = (StyleManager.screenWidth - width) / 2;
		originY = (StyleManager.screenHeight - height) / 2;
	}

	// Widgets
	private ImagePanel icon;
	private ListView textArea;

	public PopupScreen(String text, int image, SoftKeyBar softKeys)
	{
		super(softKeys);

		// Configure display elements
		switch (image)
		{
		case IMAGE_OK:
			icon = new ImagePanel(popupOk, false);
			break;
		case IMAGE_ERROR:
			icon = new ImagePanel(popupError, false);
			break;
		case IMAGE_ADD_CONTACT:
			icon = new ImagePanel(popupAddContact, false);
			break;
		case IMAGE_REMOVE_CONTACT:
			icon = new ImagePanel(popupRemoveContact, false);
			break;
		case IMAGE_NOTIFY:
			icon = new ImagePanel(popupNotification, false);
			break;
		case IMAGE_CREDIT:
			icon = new ImagePanel(popupCredit, false);
			break;
		case IMAGE_QUESTION:
			icon = new ImagePanel(popupQuestion, false);
			break;
		case IMAGE_LEAVE:
			icon = new ImagePanel(popupLeave, false);
			break;
		case IMAGE_CONNECT:
			icon = new ImagePanel(connectAnim, true);
			break;
		}
		// A type outside 1 to 9 leaves icon null, so this call throws NullPointerException.
		icon.setWidth(width);
		icon.setLocation(originX, originY);
		icon.setSizeToFrame(true);
		icon.setMargins(0, StyleManager.marginY, 0, StyleManager.paddingX);

		// Build label
		WrappedText label = new WrappedText(); // Wrapping support
		label.setFont(StyleManager.fontMenu);
		label.setTextColor(0);
		label.setAlignment(1, 0);
		label.setFitHeight(true);
		label.setText(text);

		// Calculate readable portion of the popup
		int textHeight = height - icon.getHeight() - StyleManager.paddingY; // Removes the icon height and the padding
		int rowHeight = StyleManager.fontMenu.getHeight();
		// Example: 100 pixels left and a 16-pixel font give 6 rows, so the area shrinks to 96.
		int rows = textHeight / rowHeight;
		textHeight = rows * rowHeight; // Get an even number of rows so there isn't a cut-off row at the bottom

		textArea = new ListView(new IconPainter(4));
		// The text area starts right below the icon and spans the dialog width.
		textArea.setBounds(originX, originY + icon.getHeight(), width, textHeight);
		textArea.setCursorEnabled(false);
		// Scrolling moves one font row at a time, matching the row-aligned height.
		textArea.setScrollStep(StyleManager.fontMenu.getHeight());
		textArea.setItems(new Widget[]
		{ label });

		// Setup container
		getContainer().setChildren(new Widget[]
		{ icon, textArea });
	}

	public final int layer()
	{
		return 0;
	}

	public final void paintContent(Graphics g)
	{
		// The outer frame fills the dialog and the inner one is inset 2 pixels on each side;
		// super.paintContent then draws the widgets on top.
		PaintUtils.paintFrame(g, originX, originY, width, height, 3, 3, new int[]
		{ 0xE6E6E6, 0xFFFFFF });
		PaintUtils.paintFrame(g, originX + 2, originY + 2, width - 4, height - 4, 1, 1, new int[]
		{ 0xCCCCCC, 0xFFFFFF });
		super.paintContent(g);
	}
}
