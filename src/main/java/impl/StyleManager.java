/*
 * Holds screen size, touch flag, spacing, fonts and colour tables as public static fields that
 * other UI code reads, plus a cached image loader. setDevice must run before those fields are
 * read: apart from fontSmall, they keep Java defaults (null or 0) until then. It matches the
 * device identifier against fixed groups and fills layout, fonts and colours through inline
 * assignments or the helpers applyPortraitLayout, applyCommonFonts and applyDefaultColors. An
 * unknown identifier throws. getImage checks a Hashtable keyed by bare file name and falls back to
 * loadImage, which prefixes imageDirPrefix and returns null on any failure.
 */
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

    /**
     * Maps bare image file names to loaded Images. It is created by the first getImage call and
     * holds only successful loads.
     */
    private static Hashtable imageCache;

    /**
     * Usable width in pixels, set by setDevice; the height rules are traced there and in
     * applyPortraitLayout.
     */
    public static int screenWidth;

    public static int screenHeight;

    /**
     * True only in the single-identifier touch branch of setDevice; every other branch sets it
     * false.
     */
    public static boolean hasTouch;

    /**
     * One of three base fonts, all proportional. The role fonts below are pointed at these
     * instances, so several roles share one Font object. Only this one is public and usable before
     * setDevice.
     */
    public static Font fontSmall = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL);

    /**
     * Reachable from outside only through the role fonts; applyCommonFonts uses it for the
     * emphasised roles.
     */
    private static Font fontBold = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL);

    private static Font fontMedium = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);

    /**
     * Three-entry table, filled by applyDefaultColors or by the variant-specific table in
     * setDevice.
     */
    public static int[] colorsPrimary;

    public static int[] colorsSecondary;

    /**
     * 127 from the default table and 112 in the variant-specific table; no range is checked here.
     */
    public static int backgroundAlpha;

    public static int lineSpacing;

    public static Font fontHeader;

    public static int[] gradientStartColors;

    public static int[] gradientEndColors;

    /**
     * Two entries: {6, 8} for the seven-identifier group and {5, 6} for every other branch.
     */
    public static int[] menuRows;

    public static Font fontBody;

    public static Font fontTitle;

    public static int popupMargin;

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

    public static int itemLeftPadding;

    public static int itemIconGap;

    public static int itemRightPadding;

    public static int itemTopPadding;

    public static int cursorOffset;

    public static int itemBottomPadding;

    public static Font fontStatus;

    public static Font fontHint;

    public static int rowTopPadding;

    public static int rowLabelGap;

    public static int rowBottomPadding;

    public static int rowFieldMargin;

    public static Font fontRowLabel;

    public static Font fontAlert;

    public static int[] buttonColors;

    public static int[] focusColors;

    public static int chatBubbleWidth;

    public static int chatBubbleHeight;

    public static Font fontTimestamp;

    public static int checkBoxSize;

    public static int checkBoxGap;

    public static int checkBoxTopPadding;

    public static int checkBoxBottomPadding;

    public static int bubbleMargin;

    public static int bubblePadding;

    public static Font fontDefault;

    public static int shadowColor;

    /**
     * Jagged array of four rows. The first three rows hold one value and the last holds two, so
     * readers must not assume equal row lengths.
     */
    public static int[][] complexGradients;

    public static int logoMargin;

    public static int scrollThumbColor;

    /**
     * Ten entries in both the default and the variant-specific table.
     */
    public static int[] scrollBarColors;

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

        // Created on first request rather than at class load.
        if(imageCache == null) {
            imageCache = new Hashtable();
        }

        Image cachedImage;

        // Hits return the stored Image without I/O. Keys are the bare name, not the prefixed path.
        // A null name makes Hashtable throw NullPointerException.
        if((cachedImage = (Image) imageCache.get(imageName)) == null) {

            cachedImage = StyleManager.loadImage(imageName);
            // A null result is not cached, so a missing image is loaded and logged again on every
            // call.
            if(cachedImage != null) {
                imageCache.put(imageName, cachedImage);
            }
        }

        return cachedImage;

    }

    public static Image loadImage(final String imageName) {

        // With the default prefix "/", "icon_MessageMissed.png" becomes "/icon_MessageMissed.png",
        // a path relative to the resource root.
        final String imagePath = StyleManager.imageDirPrefix + imageName;

        try {
            // Any exception, including a missing resource, is logged with the full path and turned
            // into null. Callers must therefore handle null. Calling this directly bypasses the
            // cache.
            return Image.createImage(imagePath);
        } catch (final Exception exc) {

            DebugLog.logException("StyleManager.getImage()", exc, "ERROR WHILE LOADING: " + imagePath);
            return null;
        }

    }

    /**
     * deviceId alone picks the branch by exact match; variantId only refines choices inside the
     * first, third and fourth branches. A null deviceId throws NullPointerException at the first
     * equals. A null variantId throws in those three branches.
     */
    public static void setDevice(final String deviceId, final String variantId) {

        // These seven identifiers share one layout: no touch, wider spacing, 20-pixel check boxes
        // and mostly medium fonts, with default colours.
        if(deviceId.equals("LG/U970") || deviceId.equals("LG/HB620") || deviceId.equals("LG/U990") || deviceId.equals("MOTO/V6") || deviceId.equals("SE/W880I") || deviceId.equals("NOK/6288") || deviceId.equals("SAM/E900")) {
            // Any variant starting with this prefix gets 320 wide by 240 high, whatever its
            // deviceId in the group.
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
            StyleManager.menuRows = new int[] { 6, 8 };
            StyleManager.popupMargin = 8;
            StyleManager.marginY = 14;
            StyleManager.paddingX = 6;
            StyleManager.paddingY = 8;
            StyleManager.iconSizeSmall = 4;
            StyleManager.iconSizeMedium = 4;
            StyleManager.iconSizeLarge = 4;
            StyleManager.scrollBarWidth = 6;
            StyleManager.itemHeight = 4;
            StyleManager.itemLeftPadding = 4;
            StyleManager.itemIconGap = 4;
            StyleManager.itemRightPadding = 4;
            StyleManager.itemTopPadding = 4;
            StyleManager.cursorOffset = 0;
            StyleManager.itemBottomPadding = 4;
            StyleManager.rowTopPadding = 4;
            StyleManager.rowLabelGap = 4;
            StyleManager.rowBottomPadding = 4;
            StyleManager.rowFieldMargin = 4;
            StyleManager.chatBubbleWidth = 4;
            StyleManager.chatBubbleHeight = 4;
            StyleManager.checkBoxSize = 20;
            StyleManager.checkBoxGap = 6;
            StyleManager.checkBoxTopPadding = 4;
            StyleManager.checkBoxBottomPadding = 4;
            StyleManager.bubbleMargin = 4;
            StyleManager.bubblePadding = 3;
            StyleManager.logoMargin = 12;
            // Unlike applyCommonFonts, this group uses fontMedium rather than fontBold, also for
            // menu, row label, alert and timestamp.
            StyleManager.fontHeader = StyleManager.fontMedium;
            StyleManager.fontBody = StyleManager.fontSmall;
            StyleManager.fontTitle = StyleManager.fontMedium;
            StyleManager.fontMenu = StyleManager.fontMedium;
            StyleManager.fontButton = StyleManager.fontSmall;
            StyleManager.fontList = StyleManager.fontMedium;
            StyleManager.fontInput = StyleManager.fontMedium;
            StyleManager.fontCaption = StyleManager.fontSmall;
            StyleManager.fontStatus = StyleManager.fontMedium;
            StyleManager.fontHint = StyleManager.fontSmall;
            StyleManager.fontRowLabel = StyleManager.fontMedium;
            StyleManager.fontAlert = StyleManager.fontMedium;
            StyleManager.fontTimestamp = StyleManager.fontMedium;
            StyleManager.fontDefault = StyleManager.fontSmall;
            StyleManager.applyDefaultColors();
        }
        else if(deviceId.equals("LG/U960")) {
            StyleManager.screenWidth = 320;
            StyleManager.screenHeight = 224;
            StyleManager.hasTouch = true;
            StyleManager.lineSpacing = 4;
            StyleManager.menuRows = new int[] { 5, 6 };
            StyleManager.popupMargin = 6;
            StyleManager.marginY = 10;
            StyleManager.paddingX = 4;
            StyleManager.paddingY = 6;
            StyleManager.iconSizeSmall = 4;
            StyleManager.iconSizeMedium = 4;
            StyleManager.iconSizeLarge = 4;
            StyleManager.scrollBarWidth = 6;
            StyleManager.itemHeight = 3;
            StyleManager.itemLeftPadding = 4;
            StyleManager.itemIconGap = 4;
            StyleManager.itemRightPadding = 4;
            StyleManager.itemTopPadding = 3;
            StyleManager.cursorOffset = 0;
            StyleManager.itemBottomPadding = 3;
            StyleManager.rowTopPadding = 3;
            StyleManager.rowLabelGap = 3;
            StyleManager.rowBottomPadding = 3;
            StyleManager.rowFieldMargin = 4;
            StyleManager.chatBubbleWidth = 3;
            StyleManager.chatBubbleHeight = 3;
            StyleManager.checkBoxSize = 20;
            StyleManager.checkBoxGap = 6;
            StyleManager.checkBoxTopPadding = 3;
            StyleManager.checkBoxBottomPadding = 3;
            StyleManager.bubbleMargin = 3;
            StyleManager.bubblePadding = 3;
            StyleManager.logoMargin = 9;
            StyleManager.applyCommonFonts();
            StyleManager.applyDefaultColors();
        }
        else if(deviceId.equals("SE/W660I")) {
        	// deviceId is passed here, and it never matches the three short-screen identifiers, so
        	// this branch always gets 176x220.
        	StyleManager.applyPortraitLayout(deviceId);
            StyleManager.applyCommonFonts();
            // Only the exact variant gets its own table. It assigns the same fourteen colour
            // fields as applyDefaultColors, and any other variant falls back to those defaults.
            if(variantId.equals("SE/W660I")) {
                StyleManager.colorsPrimary = new int[] { 11119017, 16777215, 11579568 };
                StyleManager.colorsSecondary = new int[] { 39635, 9881802, 367571 };
                StyleManager.backgroundAlpha = 112;
                StyleManager.gradientStartColors = new int[] { 14013909, 13290186 };
                StyleManager.gradientEndColors = new int[] { 12369084, 13487565 };
                StyleManager.buttonColors = new int[] { 12040119, 16777215 };
                StyleManager.focusColors = new int[] { 1544639, 16777215 };
                StyleManager.frameColors = new int[] { 3237821, 5011906, 3237821 };
                StyleManager.backgroundColor = 13684944;
                StyleManager.scrollThumbColor = 1220820;
                StyleManager.scrollBarColors = new int[] { 12105912, 12369084, 12632256, 12895428, 13224393, 13421772, 13158600, 12895428, 12566463, 12105912 };
                StyleManager.dialogColors = new int[] { 11776947, 13290186 };
                StyleManager.shadowColor = 8816262;
                StyleManager.complexGradients = new int[][] { { 13027014 }, { 12570336 }, { 10468320 }, { 14737601, 14210481 } };
            }
            else {
                StyleManager.applyDefaultColors();
            }
        }
        else if(deviceId.equals("LG/U250")) {
        	// variantId decides the height here. For example, variant "LG/U250" gives 176x204,
        	// while an unlisted variant gives 176x220.
        	StyleManager.applyPortraitLayout(variantId);
        	// Matches applyCommonFonts except that header, title, list, input and status use
        	// fontMedium instead of fontBold.
        	StyleManager.fontHeader = StyleManager.fontMedium;
            StyleManager.fontBody = StyleManager.fontSmall;
            StyleManager.fontTitle = StyleManager.fontMedium;
            StyleManager.fontMenu = StyleManager.fontSmall;
            StyleManager.fontButton = StyleManager.fontSmall;
            StyleManager.fontList = StyleManager.fontMedium;
            StyleManager.fontInput = StyleManager.fontMedium;
            StyleManager.fontCaption = StyleManager.fontSmall;
            StyleManager.fontStatus = StyleManager.fontMedium;
            StyleManager.fontHint = StyleManager.fontSmall;
            StyleManager.fontRowLabel = StyleManager.fontSmall;
            StyleManager.fontAlert = StyleManager.fontSmall;
            StyleManager.fontTimestamp = StyleManager.fontSmall;
            StyleManager.fontDefault = StyleManager.fontSmall;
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
        // Height is 204 for the three listed identifiers and 220 for anything else. Only layout
        // fields are set, so callers must also apply fonts and colours.
        StyleManager.screenHeight = (deviceId.equals("LG/U250") || deviceId.equals("LG/KF310") || deviceId.equals("LG/U370") ? 204 : 220);
        StyleManager.hasTouch = false;
        StyleManager.lineSpacing = 4;
        StyleManager.menuRows = new int[] { 5, 6 };
        StyleManager.popupMargin = 6;
        StyleManager.marginY = 10;
        StyleManager.paddingX = 4;
        StyleManager.paddingY = 6;
        StyleManager.iconSizeSmall = 4;
        StyleManager.iconSizeMedium = 4;
        StyleManager.iconSizeLarge = 4;
        StyleManager.scrollBarWidth = 4;
        StyleManager.itemHeight = 3;
        StyleManager.itemLeftPadding = 4;
        StyleManager.itemIconGap = 4;
        StyleManager.itemRightPadding = 4;
        StyleManager.itemTopPadding = 3;
        StyleManager.cursorOffset = 0;
        StyleManager.itemBottomPadding = 3;
        StyleManager.rowTopPadding = 3;
        StyleManager.rowLabelGap = 3;
        StyleManager.rowBottomPadding = 3;
        StyleManager.rowFieldMargin = 4;
        StyleManager.chatBubbleWidth = 3;
        StyleManager.chatBubbleHeight = 3;
        // Smaller check boxes than the 20-pixel size with 6-pixel gap used by the other branches.
        StyleManager.checkBoxSize = 16;
        StyleManager.checkBoxGap = 4;
        StyleManager.checkBoxTopPadding = 3;
        StyleManager.checkBoxBottomPadding = 3;
        StyleManager.bubbleMargin = 3;
        StyleManager.bubblePadding = 3;
        StyleManager.logoMargin = 8;
    }

    /**
     * Applies common fonts.
     */
    private static void applyCommonFonts() {
        // Bold goes to header, title, list, input and status; every other role gets fontSmall, and
        // fontMedium is unused.
        StyleManager.fontHeader = StyleManager.fontBold;
        StyleManager.fontBody = StyleManager.fontSmall;
        StyleManager.fontTitle = StyleManager.fontBold;
        StyleManager.fontMenu = StyleManager.fontSmall;
        StyleManager.fontButton = StyleManager.fontSmall;
        StyleManager.fontList = StyleManager.fontBold;
        StyleManager.fontInput = StyleManager.fontBold;
        StyleManager.fontCaption = StyleManager.fontSmall;
        StyleManager.fontStatus = StyleManager.fontBold;
        StyleManager.fontHint = StyleManager.fontSmall;
        StyleManager.fontRowLabel = StyleManager.fontSmall;
        StyleManager.fontAlert = StyleManager.fontSmall;
        StyleManager.fontTimestamp = StyleManager.fontSmall;
        StyleManager.fontDefault = StyleManager.fontSmall;
    }

    /**
     * Applies default colors.
     */
    private static void applyDefaultColors() {
        // Every array is newly allocated on each call, so changes a caller makes to one array do
        // not carry into a later setDevice call.
        StyleManager.colorsPrimary = new int[] { 12632256, 16777215, 13158600 };
        StyleManager.colorsSecondary = new int[] { 45040, 11265254, 438768 };
        StyleManager.backgroundAlpha = 127;
        StyleManager.gradientStartColors = new int[] { 15921906, 15132390 };
        StyleManager.gradientEndColors = new int[] { 14079702, 15329769 };
        StyleManager.buttonColors = new int[] { 13684944, 16777215 };
        StyleManager.focusColors = new int[] { 1746393, 16777215 };
        StyleManager.frameColors = new int[] { 3700183, 5671645, 3700183 };
        StyleManager.backgroundColor = 15592941;
        StyleManager.scrollThumbColor = 1423089;
        StyleManager.scrollBarColors = new int[] { 13750737, 14079702, 14408667, 14671839, 15066597, 15263976, 15000804, 14671839, 14277081, 13750737 };
        StyleManager.dialogColors = new int[] { 13421772, 15132390 };
        StyleManager.shadowColor = 10066329;
        StyleManager.complexGradients = new int[][] { { 14803425 }, { 14347007 }, { 11916799 }, { 16777180, 16184009 } };
    }

    /**
     * Throws the given throwable without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        // The unchecked cast is erased, so the original throwable is rethrown unchanged. The
        // method never returns; its return type only lets a caller write "throw" before the call.
        throw (T) thrown;
    }
}
