package impl;

public final class KeyCodes {
    private static int[] codeTable;
    
    public static int keyMode;
    public static int keyBase;
    public static int keyVariant;
    public static int keyOffset;
    public static int keyExtra;
    public static int keyFlag;
    private static boolean enabledFlag;
    private static boolean altFlag;

    // Returns the table position of the key code, or the key code itself when it is not in the table
    public static int mapKeyCode(int keyCode) {
        for(int i = 0; i < codeTable.length; ++i) {
            if (keyCode == codeTable[i])
                return i;
        }
        return keyCode;
    }

    public static boolean isEnabled() {
        return enabledFlag;
    }

    public static boolean isAltEnabled() {
        return altFlag;
    }

    static void initProfileOne() {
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

        enabledFlag = true;
        altFlag = false;
        keyMode = 4;
        keyBase = 65536;
        keyVariant = 3;
        keyOffset = 0;
        keyExtra = 0;
    }

    static void initProfileTwo() {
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

        enabledFlag = true;
        altFlag = false;
        keyMode = 262148;
        keyBase = 65536;
        keyVariant = 262147;
        keyOffset = 0;
        keyExtra = 0;
        keyFlag = 1;
    }

    static void initProfileThree() {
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

        enabledFlag = true;
        altFlag = true;
        keyMode = 786432;
        keyBase = 65536;
        keyVariant = 3;
        keyOffset = 0;
        keyExtra = 0;
        keyFlag = 1;
    }

    static void initProfileFour() {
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

        enabledFlag = false;
        altFlag = false;
        keyMode = 786432;
        keyBase = 65536;
        keyVariant = 3;
        keyOffset = 0;
        keyExtra = 0;
        keyFlag = 1;
    }

    static void initProfileFive() {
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

        enabledFlag = true;
        altFlag = false;
        keyMode = 786432;
        keyBase = 65536;
        keyVariant = 3;
        keyOffset = 0;
        keyExtra = 0;
        keyFlag = 1;
    }
}
