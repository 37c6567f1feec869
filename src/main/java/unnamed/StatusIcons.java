/*
 * Maps integer status codes to icon images that StyleManager loads once, when the class
 * initializes; getStatusIcon picks among them with a switch.
 */
package unnamed;

import impl.StyleManager;

import javax.microedition.lcdui.Image;

public final class StatusIcons
{
	/**
	 * These static fields hold one image per code, and every call shares them.
	 */
	private static Image onlineIcon = StyleManager.getImage("icon_StatusOnline.png");
	private static Image doNotDisturbIcon = StyleManager.getImage("icon_StatusDoNotDisturb.png");
	private static Image notAvailableIcon = StyleManager.getImage("icon_StatusNotAvailable.png");
	private static Image awayIcon = StyleManager.getImage("icon_StatusAway.png");
	private static Image skypeMeIcon = StyleManager.getImage("icon_StatusSkypeMe.png");
	private static Image offlineIcon = StyleManager.getImage("icon_StatusOffline.png");
	private static Image pendingIcon = StyleManager.getImage("icon_StatusPending.png");
	private static Image invisibleIcon = StyleManager.getImage("icon_StatusInvisible.png");
	private static Image skypeOutIcon = StyleManager.getImage("icon_SkypeOut.png");
	
	/**
	 * Codes 0 to 8 each select their own image, for example 5 returns offlineIcon.
	 */
	public static Image getStatusIcon(int status)
	{
		switch (status)
		{
		case 0: return onlineIcon;
		case 1: return doNotDisturbIcon;
		case 2: return notAvailableIcon;
		case 3: return awayIcon;
		case 4: return skypeMeIcon;
		case 5: return offlineIcon;
		case 6: return pendingIcon;
		case 7: return invisibleIcon;  
		case 8: return skypeOutIcon;
		// Any other code, including negatives, returns the same image as code 0.
		default: return onlineIcon;  
		}
	}
}
