package unnamed;

import impl.Theme;

import javax.microedition.lcdui.Image;

public final class StatusIcons
{
	private static Image onlineIcon = Theme.getImage("icon_StatusOnline.png");
	private static Image doNotDisturbIcon = Theme.getImage("icon_StatusDoNotDisturb.png");
	private static Image notAvailableIcon = Theme.getImage("icon_StatusNotAvailable.png");
	private static Image awayIcon = Theme.getImage("icon_StatusAway.png");
	private static Image skypeMeIcon = Theme.getImage("icon_StatusSkypeMe.png");
	private static Image offlineIcon = Theme.getImage("icon_StatusOffline.png");
	private static Image pendingIcon = Theme.getImage("icon_StatusPending.png");
	private static Image invisibleIcon = Theme.getImage("icon_StatusInvisible.png");
	private static Image skypeOutIcon = Theme.getImage("icon_SkypeOut.png");
	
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
		default: return onlineIcon;  
		}
	}
}
