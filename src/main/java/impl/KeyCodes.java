/*
 * Holds per-device keyboard and text-entry settings. One of five profile methods fills a ten-slot
 * key table and the TextField constraint values, and mapKeyCode then turns raw key codes into
 * table positions. All state is static and shared, so whichever profile ran last decides every
 * later lookup.
 */
package impl;

import javax.microedition.lcdui.TextField;

public final class KeyCodes {
    /**
     * Null until a profile method runs, so calling mapKeyCode before then throws
     * NullPointerException.
     */
    private static int[] codeTable;
    
    /**
     * TextField constraint values for the name, password, phone, topic, text and email inputs,
     * each set by the chosen profile.
     */
    public static int nameConstraints;
    public static int passwordConstraints;
    public static int phoneConstraints;
    public static int topicConstraints;
    public static int textConstraints;
    public static int emailConstraints;
    private static boolean clearKeyPresent;
    private static boolean backKeyPresent;

    // Returns the table position of the key code, or the key code itself when it is not in the table
    public static int mapKeyCode(int keyCode) {
        // Scans in order and stops at the first match, so a code listed twice maps to its first
        // slot; on the Nokia profile, key code 0 maps to 8 and never to 9.
        for(int i = 0; i < codeTable.length; ++i) {
            if (keyCode == codeTable[i])
                return i;
        }
        // Unlisted codes pass through unchanged: on the LG profile -3 maps to 2, while 42 returns
        // 42.
        return keyCode;
    }

    public static boolean hasClearKey() {
        return clearKeyPresent;
    }

    public static boolean hasBackKey() {
        return backKeyPresent;
    }

    /**
     * Leaves emailConstraints untouched, so it keeps 0 unless an earlier profile has set it.
     */
    static void initLgProfile() {
        codeTable = new int[] {
            -6,
            -7,
            -3,
            -4,
            -2,
            -1,
            -5,
            -10,
            -16,
            0
        };

        clearKeyPresent = true;
        backKeyPresent = false;
        nameConstraints = TextField.URL;
        passwordConstraints = TextField.PASSWORD;
        phoneConstraints = TextField.PHONENUMBER;
        // 0 is TextField.ANY, which allows any characters and sets no modifiers.
        topicConstraints = 0;
        textConstraints = 0;
    }

    static void initMotorolaProfile() {
        codeTable = new int[] {
            -21,
            -22,
            -2,
            -5,
            -6,
            -1,
            -20,
            -10,
            -8,
            0
        };

        clearKeyPresent = true;
        backKeyPresent = false;
        // SENSITIVE is a modifier flag OR-ed onto the URL constraint.
        nameConstraints = TextField.SENSITIVE | TextField.URL;
        passwordConstraints = TextField.PASSWORD;
        phoneConstraints = TextField.SENSITIVE | TextField.PHONENUMBER;
        topicConstraints = 0;
        textConstraints = 0;
        emailConstraints = TextField.EMAILADDR;
    }

    static void initSonyEricssonProfile() {
        codeTable = new int[] {
            -6,
            -7,
            -3,
            -4,
            -2,
            -1,
            -5,
            -10,
            -8,
            -11
        };

        clearKeyPresent = true;
        backKeyPresent = true;
        nameConstraints = TextField.SENSITIVE | TextField.NON_PREDICTIVE;
        passwordConstraints = TextField.PASSWORD;
        phoneConstraints = TextField.PHONENUMBER;
        topicConstraints = 0;
        textConstraints = 0;
        emailConstraints = TextField.EMAILADDR;
    }

    static void initNokiaProfile() {
        codeTable = new int[] {
            -6,
            -7,
            -3,
            -4,
            -2,
            -1,
            -5,
            -10,
            0,
            0
        };

        clearKeyPresent = false;
        backKeyPresent = false;
        nameConstraints = TextField.SENSITIVE | TextField.NON_PREDICTIVE;
        passwordConstraints = TextField.PASSWORD;
        phoneConstraints = TextField.PHONENUMBER;
        topicConstraints = 0;
        textConstraints = 0;
        emailConstraints = TextField.EMAILADDR;
    }

    static void initSamsungProfile() {
        codeTable = new int[] {
            -6,
            -7,
            -3,
            -4,
            -2,
            -1,
            -5,
            -10,
            -8,
            0
        };

        clearKeyPresent = true;
        backKeyPresent = false;
        nameConstraints = TextField.SENSITIVE | TextField.NON_PREDICTIVE;
        passwordConstraints = TextField.PASSWORD;
        phoneConstraints = TextField.PHONENUMBER;
        topicConstraints = 0;
        textConstraints = 0;
        emailConstraints = TextField.EMAILADDR;
    }
}
