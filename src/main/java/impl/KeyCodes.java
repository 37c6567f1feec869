package impl;

public final class KeyCodes {
    private static int[] codeTable;
    
    public static int keyMode;
    public static int keyBase;
    public static int keyVariant;
    public static int keyOffset;
    public static int keyExtra;
    public static int keyFlag;
    private static boolean clearKeyPresent;
    private static boolean backKeyPresent;

    // Returns the table position of the key code, or the key code itself when it is not in the table
    public static int mapKeyCode(int keyCode) {
        for(int i = 0; i < codeTable.length; ++i) {
            if (keyCode == codeTable[i])
                return i;
        }
        return keyCode;
    }

    public static boolean isEnabled() {
        return clearKeyPresent;
    }

    public static boolean hasBackKey() {
        return backKeyPresent;
    }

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
        keyMode = 4;
        keyBase = 65536;
        keyVariant = 3;
        keyOffset = 0;
        keyExtra = 0;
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
        keyMode = 262148;
        keyBase = 65536;
        keyVariant = 262147;
        keyOffset = 0;
        keyExtra = 0;
        keyFlag = 1;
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
        keyMode = 786432;
        keyBase = 65536;
        keyVariant = 3;
        keyOffset = 0;
        keyExtra = 0;
        keyFlag = 1;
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
        keyMode = 786432;
        keyBase = 65536;
        keyVariant = 3;
        keyOffset = 0;
        keyExtra = 0;
        keyFlag = 1;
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
        keyMode = 786432;
        keyBase = 65536;
        keyVariant = 3;
        keyOffset = 0;
        keyExtra = 0;
        keyFlag = 1;
    }
}
