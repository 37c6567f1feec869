package impl;

import java.util.Hashtable;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

import unnamed.DebugLog;

/**
 * Centralized styling manager for Skype UI fonts, colors, and sizes.
 */
public final class StyleManager {

    /**
     * Current directory of the resources used for the active theme.
     */
    private static String imageDirPrefix = "/";

    private static Hashtable imageCache;

    public static int screenWidth;

    public static int screenHeight;

    public static boolean hasTouch;

    public static Font fontMedium = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);

    private static Font fontBold = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL);

    private static Font fontSmall = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);

    public static int[] colorsPrimary;

    public static int[] colorsSecondary;

    public static int highlightColor;

    public static int lineSpacing;

    public static Font fontHeader;

    public static int[] gradientStartColors;

    public static int[] gradientEndColors;

    public static int[] borderStyle;

    public static Font fontBody;

    public static Font fontTitle;

    public static int marginX;

    public static int marginY;

    public static int paddingX;

    public static int paddingY;

    public static Font fontMenu;

    public static Font fontButton;

    public static int iconSizeSmall;

    public static int iconSizeMedium;

    public static int iconSizeLarge;

    public static int scrollBarWidth;

    public static int itemHeight;

    public static Font fontList;

    public static Font fontInput;

    public static Font fontCaption;

    public static int[] frameColors;

    public static int backgroundColor;

    public static int softKeyHeight;

    public static int softKeyPadding;

    public static int cursorWidth;

    public static int cursorHeight;

    public static int cursorOffset;

    public static int selectionHeight;

    public static Font fontStatus;

    public static Font fontHint;

    public static int tabWidth;

    public static int tabHeight;

    public static int tabSpacing;

    public static int tabPadding;

    public static Font fontError;

    public static Font fontAlert;

    public static int[] buttonColors;

    public static int[] focusColors;

    public static int chatBubbleWidth;

    public static int chatBubbleHeight;

    public static Font fontTimestamp;

    public static int avatarSize;

    public static int avatarPadding;

    public static int contactRowHeight;

    public static int contactIconSize;

    public static int statusIconSize;

    public static int logoSize;

    public static Font fontDefault;

    public static int shadowColor;

    public static int[][] complexGradients;

    public static int colorCount;

    public static int dividerColor;

    public static int[] gradientSteps;

    public static int[] dialogColors;

    /**
     * Gets the image from the current resource set given its name. Loaded
     * images are cached internally, so further calls do not perform an I/O
     * operation.
     *
     * @param imageName
     *            The filename of the image to be retrieved. This filename does
     *            not contain the full path to the file but merely its name and
     *            extension.
     * @return The {@link Image} instance of the image, or null if it could
     *         not be loaded.
     */
    public static Image getImage(final String imageName) {

        if(imageCache == null) {
            imageCache = new Hashtable();
        }

        Image cachedImage;

        if((cachedImage = (Image) imageCache.get(imageName)) == null) {

            cachedImage = StyleManager.loadImage(imageName);
            if(cachedImage != null) {
                imageCache.put(imageName, cachedImage);
            }
        }

        return cachedImage;

    }

    public static Image loadImage(final String imageName) {

        final String imagePath = StyleManager.imageDirPrefix + imageName;

        try {
            return Image.createImage(imagePath);
        } catch (final Exception exc) {

            DebugLog.logException("StyleManager.getImage()", exc, "ERROR WHILE LOADING: " + imagePath);
            return null;
        }

    }

    public static void setDevice(final String deviceId, final String variantId) {

        if(deviceId.equals("LG/U970") || deviceId.equals("LG/HB620") || deviceId.equals("LG/U990") || deviceId.equals("MOTO/V6") || deviceId.equals("SE/W880I") || deviceId.equals("NOK/6288") || deviceId.equals("SAM/E900")) {
            if(variantId.startsWith("LG/HB620")) {
                StyleManager.screenWidth = 320;
                StyleManager.screenHeight = 240;
            }
            else {
                StyleManager.screenWidth = 240;
                // 16 pixels are reserved except on SE, NOK and SAM devices and the LG/KF700
                StyleManager.screenHeight = 320 - (deviceId.startsWith("SE") || deviceId.startsWith("NOK") || deviceId.startsWith("SAM") || variantId.startsWith("LG/KF700") ? 0 : 16);
            }
            StyleManager.hasTouch = false;
            StyleManager.lineSpacing = 6;
            StyleManager.borderStyle = new int[] { 6, 8 };
            StyleManager.marginX = 8;
            StyleManager.marginY = 14;
            StyleManager.paddingX = 6;
            StyleManager.paddingY = 8;
            StyleManager.iconSizeSmall = 4;
            StyleManager.iconSizeMedium = 4;
            StyleManager.iconSizeLarge = 4;
            StyleManager.scrollBarWidth = 6;
            StyleManager.itemHeight = 4;
            StyleManager.softKeyHeight = 4;
            StyleManager.softKeyPadding = 4;
            StyleManager.cursorWidth = 4;
            StyleManager.cursorHeight = 4;
            StyleManager.cursorOffset = 0;
            StyleManager.selectionHeight = 4;
            StyleManager.tabWidth = 4;
            StyleManager.tabHeight = 4;
            StyleManager.tabSpacing = 4;
            StyleManager.tabPadding = 4;
            StyleManager.chatBubbleWidth = 4;
            StyleManager.chatBubbleHeight = 4;
            StyleManager.avatarSize = 20;
            StyleManager.avatarPadding = 6;
            StyleManager.contactRowHeight = 4;
            StyleManager.contactIconSize = 4;
            StyleManager.statusIconSize = 4;
            StyleManager.logoSize = 3;
            StyleManager.colorCount = 12;
            StyleManager.fontHeader = StyleManager.fontSmall;
            StyleManager.fontBody = StyleManager.fontMedium;
            StyleManager.fontTitle = StyleManager.fontSmall;
            StyleManager.fontMenu = StyleManager.fontSmall;
            StyleManager.fontButton = StyleManager.fontMedium;
            StyleManager.fontList = StyleManager.fontSmall;
            StyleManager.fontInput = StyleManager.fontSmall;
            StyleManager.fontCaption = StyleManager.fontMedium;
            StyleManager.fontStatus = StyleManager.fontSmall;
            StyleManager.fontHint = StyleManager.fontMedium;
            StyleManager.fontError = StyleManager.fontSmall;
            StyleManager.fontAlert = StyleManager.fontSmall;
            StyleManager.fontTimestamp = StyleManager.fontSmall;
            StyleManager.fontDefault = StyleManager.fontMedium;
            StyleManager.applyDefaultColors();
        }
        else if(deviceId.equals("LG/U960")) {
            StyleManager.screenWidth = 320;
            StyleManager.screenHeight = 224;
            StyleManager.hasTouch = true;
            StyleManager.lineSpacing = 4;
            StyleManager.borderStyle = new int[] { 5, 6 };
            StyleManager.marginX = 6;
            StyleManager.marginY = 10;
            StyleManager.paddingX = 4;
            StyleManager.paddingY = 6;
            StyleManager.iconSizeSmall = 4;
            StyleManager.iconSizeMedium = 4;
            StyleManager.iconSizeLarge = 4;
            StyleManager.scrollBarWidth = 6;
            StyleManager.itemHeight = 3;
            StyleManager.softKeyHeight = 4;
            StyleManager.softKeyPadding = 4;
            StyleManager.cursorWidth = 4;
            StyleManager.cursorHeight = 3;
            StyleManager.cursorOffset = 0;
            StyleManager.selectionHeight = 3;
            StyleManager.tabWidth = 3;
            StyleManager.tabHeight = 3;
            StyleManager.tabSpacing = 3;
            StyleManager.tabPadding = 4;
            StyleManager.chatBubbleWidth = 3;
            StyleManager.chatBubbleHeight = 3;
            StyleManager.avatarSize = 20;
            StyleManager.avatarPadding = 6;
            StyleManager.contactRowHeight = 3;
            StyleManager.contactIconSize = 3;
            StyleManager.statusIconSize = 3;
            StyleManager.logoSize = 3;
            StyleManager.colorCount = 9;
            StyleManager.applyCommonFonts();
            StyleManager.applyDefaultColors();
        }
        else if(deviceId.equals("SE/W660I")) {
        	StyleManager.applyPortraitLayout(deviceId);
            StyleManager.applyCommonFonts();
            if(variantId.equals("SE/W660I")) {
                StyleManager.colorsPrimary = new int[] { 11119017, 16777215, 11579568 };
                StyleManager.colorsSecondary = new int[] { 39635, 9881802, 367571 };
                StyleManager.highlightColor = 112;
                StyleManager.gradientStartColors = new int[] { 14013909, 13290186 };
                StyleManager.gradientEndColors = new int[] { 12369084, 13487565 };
                StyleManager.buttonColors = new int[] { 12040119, 16777215 };
                StyleManager.focusColors = new int[] { 1544639, 16777215 };
                StyleManager.frameColors = new int[] { 3237821, 5011906, 3237821 };
                StyleManager.backgroundColor = 13684944;
                StyleManager.dividerColor = 1220820;
                StyleManager.gradientSteps = new int[] { 12105912, 12369084, 12632256, 12895428, 13224393, 13421772, 13158600, 12895428, 12566463, 12105912 };
                StyleManager.dialogColors = new int[] { 11776947, 13290186 };
                StyleManager.shadowColor = 8816262;
                StyleManager.complexGradients = new int[][] { { 13027014 }, { 12570336 }, { 10468320 }, { 14737601, 14210481 } };
            }
            else {
                StyleManager.applyDefaultColors();
            }
        }
        else if(deviceId.equals("LG/U250")) {
        	StyleManager.applyPortraitLayout(variantId);
        	StyleManager.fontHeader = StyleManager.fontSmall;
            StyleManager.fontBody = StyleManager.fontMedium;
            StyleManager.fontTitle = StyleManager.fontSmall;
            StyleManager.fontMenu = StyleManager.fontMedium;
            StyleManager.fontButton = StyleManager.fontMedium;
            StyleManager.fontList = StyleManager.fontSmall;
            StyleManager.fontInput = StyleManager.fontSmall;
            StyleManager.fontCaption = StyleManager.fontMedium;
            StyleManager.fontStatus = StyleManager.fontSmall;
            StyleManager.fontHint = StyleManager.fontMedium;
            StyleManager.fontError = StyleManager.fontMedium;
            StyleManager.fontAlert = StyleManager.fontMedium;
            StyleManager.fontTimestamp = StyleManager.fontMedium;
            StyleManager.fontDefault = StyleManager.fontMedium;
            StyleManager.applyDefaultColors();
        }
        else {
            // Unsupported device: an undeclared checked exception is thrown.
            throw StyleManager.<RuntimeException>sneakyThrow(new Exception());
        }

    }

    /**
     * Applies portrait layout.
     * 
     * @param deviceId
     *            device or variant identifier that decides the screen height.
     */
    private static void applyPortraitLayout(String deviceId) {
        StyleManager.screenWidth = 176;
        StyleManager.screenHeight = (deviceId.equals("LG/U250") || deviceId.equals("LG/KF310") || deviceId.equals("LG/U370") ? 204 : 220);
        StyleManager.hasTouch = false;
        StyleManager.lineSpacing = 4;
        StyleManager.borderStyle = new int[] { 5, 6 };
        StyleManager.marginX = 6;
        StyleManager.marginY = 10;
        StyleManager.paddingX = 4;
        StyleManager.paddingY = 6;
        StyleManager.iconSizeSmall = 4;
        StyleManager.iconSizeMedium = 4;
        StyleManager.iconSizeLarge = 4;
        StyleManager.scrollBarWidth = 4;
        StyleManager.itemHeight = 3;
        StyleManager.softKeyHeight = 4;
        StyleManager.softKeyPadding = 4;
        StyleManager.cursorWidth = 4;
        StyleManager.cursorHeight = 3;
        StyleManager.cursorOffset = 0;
        StyleManager.selectionHeight = 3;
        StyleManager.tabWidth = 3;
        StyleManager.tabHeight = 3;
        StyleManager.tabSpacing = 3;
        StyleManager.tabPadding = 4;
        StyleManager.chatBubbleWidth = 3;
        StyleManager.chatBubbleHeight = 3;
        StyleManager.avatarSize = 16;
        StyleManager.avatarPadding = 4;
        StyleManager.contactRowHeight = 3;
        StyleManager.contactIconSize = 3;
        StyleManager.statusIconSize = 3;
        StyleManager.logoSize = 3;
        StyleManager.colorCount = 8;
    }

    /**
     * Applies common fonts.
     */
    private static void applyCommonFonts() {
        StyleManager.fontHeader = StyleManager.fontBold;
        StyleManager.fontBody = StyleManager.fontMedium;
        StyleManager.fontTitle = StyleManager.fontBold;
        StyleManager.fontMenu = StyleManager.fontMedium;
        StyleManager.fontButton = StyleManager.fontMedium;
        StyleManager.fontList = StyleManager.fontBold;
        StyleManager.fontInput = StyleManager.fontBold;
        StyleManager.fontCaption = StyleManager.fontMedium;
        StyleManager.fontStatus = StyleManager.fontBold;
        StyleManager.fontHint = StyleManager.fontMedium;
        StyleManager.fontError = StyleManager.fontMedium;
        StyleManager.fontAlert = StyleManager.fontMedium;
        StyleManager.fontTimestamp = StyleManager.fontMedium;
        StyleManager.fontDefault = StyleManager.fontMedium;
    }

    /**
     * Applies default colors.
     */
    private static void applyDefaultColors() {
        StyleManager.colorsPrimary = new int[] { 12632256, 16777215, 13158600 };
        StyleManager.colorsSecondary = new int[] { 45040, 11265254, 438768 };
        StyleManager.highlightColor = 127;
        StyleManager.gradientStartColors = new int[] { 15921906, 15132390 };
        StyleManager.gradientEndColors = new int[] { 14079702, 15329769 };
        StyleManager.buttonColors = new int[] { 13684944, 16777215 };
        StyleManager.focusColors = new int[] { 1746393, 16777215 };
        StyleManager.frameColors = new int[] { 3700183, 5671645, 3700183 };
        StyleManager.backgroundColor = 15592941;
        StyleManager.dividerColor = 1423089;
        StyleManager.gradientSteps = new int[] { 13750737, 14079702, 14408667, 14671839, 15066597, 15263976, 15000804, 14671839, 14277081, 13750737 };
        StyleManager.dialogColors = new int[] { 13421772, 15132390 };
        StyleManager.shadowColor = 10066329;
        StyleManager.complexGradients = new int[][] { { 14803425 }, { 14347007 }, { 11916799 }, { 16777180, 16184009 } };
    }

    /**
     * Throws the given throwable without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}
