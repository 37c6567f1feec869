/*
 * Start screen offering sign in (ScreenChangeAction(3)) and account creation
 * (ScreenChangeAction(5)). The two-item list is anchored just above the soft key bar, and a logo
 * panel fills the space between the title bar and the list.
 */
package unnamed;

import impl.LanguageManager;
import impl.StyleManager;

import javax.microedition.lcdui.Image;

public final class WelcomeScreen extends BaseScreen
{
	private static Image onlineIcon = StyleManager.getImage("icon_StatusOnline.png");
	private static Image addIcon = StyleManager.getImage("icon_Add.png");
	private static Image logoIcon = StyleManager.getImage("logo.png");

	public WelcomeScreen()
	{
		// Configure the soft key bar
		softKeys = new SoftKeyBar(MenuCommand.selectCommand, new MenuCommand(LanguageManager.getText(2, LanguageManager.MENU), new MenuAction(1)));

		// Configure the title bar
		titleBar = new TitleBar(1, null, 0);

		// Build menu items
		int listH;
		Widget[] items = new Widget[]
		{ new IconTextItem(new ScreenChangeAction(3), onlineIcon, LanguageManager.getText(0, LanguageManager.SIGN_IN_ITEM),
				LanguageManager.getText(0, LanguageManager.FOR_EXISTING_USERS)),
				new IconTextItem(new ScreenChangeAction(5), addIcon, LanguageManager.getText(0, LanguageManager.CREATE_ACCOUNT_ITEM),
						LanguageManager.getText(0, LanguageManager.FOR_NEW_USERS))
		};
		// The list is exactly as tall as its two items and ends at the soft key bar. Example: bar
		// at y 290 and items 50 pixels high give listY 190.
		listH = items[0].getHeight() + items[1].getHeight();
		int listY = SoftKeyBar.barY - listH;

		// list of menu items
		ListView listView = new ListView(new IconPainter(0));
		listView.setBounds(0, listY, StyleManager.screenWidth, listH);
		listView.setItems(items);

		// On touch screens the panel gets no image and only shows its white fill.
		ImagePanel logoPanel = new ImagePanel(StyleManager.hasTouch ? null : logoIcon, false, 0xFFFFFF);
		logoPanel.setBounds(0, titleBar.getHeight(), StyleManager.screenWidth, listY - titleBar.getHeight());

		// Setup container
		getContainer().setChildren(new Widget[]
		{ titleBar, logoPanel, listView });
	}
}
