package impl;

import unnamed.StringUtil;

public final class LanguageManager {
    private static String[] langCodes = new String[]{"EN", "FR", "DE", "IT", "SV", "DA"};
    public static String[] languageNames = new String[]{"English", "Français", "Deutsch", "Italiano", "Svenska", "Dansk"};
    private static Class[] engineClasses = new Class[6];
    private static Class englishClass;
    private static Class frenchClass;
    private static Class germanClass;
    private static Class italianClass;
    private static Class swedishClass;
    private static Class danishClass;
    static {
        Class engineClassEN = englishClass;
        if(engineClassEN == null) {
            try {
                engineClassEN = Class.forName("impl.EnglishResources");
            }catch(ClassNotFoundException ex) {
                throw new NoClassDefFoundError(ex.getMessage());
            }
            englishClass = engineClassEN;
        }
        engineClasses[0] = engineClassEN;
        Class engineClassFR = frenchClass;
        if(engineClassFR == null) {
            try {
                engineClassFR = Class.forName("impl.p");
            }catch(ClassNotFoundException ex) {
                throw new NoClassDefFoundError(ex.getMessage());
            }
            frenchClass = engineClassFR;
        }
        engineClasses[1] = engineClassFR;
        Class engineClassDE = germanClass;
        if(engineClassDE == null) {
            try {
                engineClassDE = Class.forName("impl.GermanResources");
            }catch(ClassNotFoundException ex) {
                throw new NoClassDefFoundError(ex.getMessage());
            }
            germanClass = engineClassDE;
        }
        engineClasses[2] = engineClassDE;
        Class engineClassIT = italianClass;
        if(engineClassIT == null) {
            try {
                engineClassIT = Class.forName("impl.ItalianStrings");
            }catch(ClassNotFoundException ex) {
                throw new NoClassDefFoundError(ex.getMessage());
            }
            italianClass = engineClassIT;
        }
        engineClasses[3] = engineClassIT;
        Class engineClassSV = swedishClass;
        if(engineClassSV == null) {
            try {
                engineClassSV = Class.forName("impl.SwedishResources");
            }catch(ClassNotFoundException ex) {
                throw new NoClassDefFoundError(ex.getMessage());
            }
            swedishClass = engineClassSV;
        }
        engineClasses[4] = engineClassSV;
        Class engineClassDA = danishClass;
        if(engineClassDA == null) {
            try {
                engineClassDA = Class.forName("impl.DanishStrings");
            }catch(ClassNotFoundException ex) {
                throw new NoClassDefFoundError(ex.getMessage());
            }
            danishClass = engineClassDA;
        }
        engineClasses[5] = engineClassDA;
    }

    private static int languageIndex = 0;
    private static LocalizedStrings engine;

    // Indices into the string tables; each counter numbers one table, unused indices are skipped
    private static int nextIndexA = 0;
    public static final int msgKey1 = nextIndexA++;
    public static final int msgKey2 = nextIndexA++;
    public static final int msgKey3 = nextIndexA++;
    static { nextIndexA++; }
    public static final int msgKey4 = nextIndexA++;
    public static final int msgKey5 = nextIndexA++;
    public static final int msgKey6 = nextIndexA++;
    public static final int msgKey7 = nextIndexA++;
    static { nextIndexA++; }
    public static final int msgKey8 = nextIndexA++;
    public static final int msgKey9 = nextIndexA++;
    public static final int msgKey10 = nextIndexA++;
    public static final int msgKey11 = nextIndexA++;
    public static final int msgKey12 = nextIndexA++;
    static { nextIndexA += 2; }
    public static final int msgKey13 = nextIndexA++;
    public static final int msgKey14 = nextIndexA++;
    public static final int msgKey15 = nextIndexA++;
    public static final int msgKey16 = nextIndexA++;
    public static final int msgKey17 = nextIndexA++;
    public static final int msgKey18 = nextIndexA++;
    public static final int msgKey19 = nextIndexA++;
    public static final int msgKey20 = nextIndexA++;
    public static final int msgKey21 = nextIndexA++;
    public static final int msgKey22 = nextIndexA++;
    public static final int msgKey23 = nextIndexA++;
    public static final int msgKey24 = nextIndexA++;
    static { nextIndexA += 3; }
    public static final int msgKey25 = nextIndexA++;
    public static final int msgKey26 = nextIndexA++;
    public static final int msgKey27 = nextIndexA++;
    public static final int msgKey28 = nextIndexA++;
    public static final int msgKey29 = nextIndexA++;
    public static final int msgKey30 = nextIndexA++;
    public static final int msgKey31 = nextIndexA++;
    static { nextIndexA++; }
    public static final int msgKey32 = nextIndexA++;
    public static final int msgKey33 = nextIndexA++;
    public static final int msgKey34 = nextIndexA++;
    public static final int msgKey35 = nextIndexA++;
    public static final int msgKey36 = nextIndexA++;
    public static final int msgKey37 = nextIndexA++;
    public static final int msgKey38 = nextIndexA++;
    static { nextIndexA += 2; }
    public static final int msgKey39 = nextIndexA++;
    public static final int msgKey40 = nextIndexA++;
    public static final int msgKey41 = nextIndexA++;
    public static final int msgKey42 = nextIndexA++;
    public static final int msgKey43 = nextIndexA++;
    public static final int msgKey44 = nextIndexA++;
    public static final int msgKey45 = nextIndexA++;

    private static int nextIndexB = 0;
    public static final int msgKey46 = nextIndexB++;
    public static final int msgKey47 = nextIndexB++;
    public static final int msgKey48 = nextIndexB++;
    public static final int msgKey49 = nextIndexB++;
    public static final int msgKey50 = nextIndexB++;
    public static final int msgKey51 = nextIndexB++;
    public static final int msgKey52 = nextIndexB++;
    public static final int msgKey53 = nextIndexB++;
    public static final int msgKey54 = nextIndexB++;
    public static final int msgKey55 = nextIndexB++;
    public static final int msgKey56 = nextIndexB++;
    public static final int msgKey57 = nextIndexB++;
    public static final int NOTICE_TITLE = nextIndexB++;
    public static final int msgKey58 = nextIndexB++;
    public static final int msgKey59 = nextIndexB++;
    public static final int msgKey60 = nextIndexB++;
    public static final int msgKey61 = nextIndexB++;
    public static final int msgKey62 = nextIndexB++;

    private static int nextIndexC = 0;
    public static final int msgKey63 = nextIndexC++;
    public static final int msgKey64 = nextIndexC++;
    public static final int msgKey65 = nextIndexC++;
    public static final int msgKey66 = nextIndexC++;
    public static final int msgKey67 = nextIndexC++;
    public static final int msgKey68 = nextIndexC++;
    public static final int msgKey69 = nextIndexC++;
    public static final int msgKey70 = nextIndexC++;
    public static final int msgKey71 = nextIndexC++;
    public static final int msgKey72 = nextIndexC++;
    public static final int msgKey73 = nextIndexC++;
    public static final int msgKey74 = nextIndexC++;
    public static final int msgKey75 = nextIndexC++;
    public static final int msgKey76 = nextIndexC++;
    public static final int msgKey77 = nextIndexC++;
    public static final int msgKey78 = nextIndexC++;
    public static final int msgKey79 = nextIndexC++;
    public static final int msgKey80 = nextIndexC++;
    public static final int HEADER_ADD = nextIndexC++;
    public static final int msgKey81 = nextIndexC++;
    public static final int msgKey82 = nextIndexC++;
    public static final int msgKey83 = nextIndexC++;
    public static final int msgKey84 = nextIndexC++;
    public static final int msgKey85 = nextIndexC++;

    private static int nextIndexD = 0;
    public static final int msgKey86 = nextIndexD++;
    public static final int msgKey87 = nextIndexD++;
    public static final int msgKey88 = nextIndexD++;
    public static final int msgKey89 = nextIndexD++;
    public static final int msgKey90 = nextIndexD++;
    public static final int msgKey91 = nextIndexD++;
    public static final int msgKey92 = nextIndexD++;
    public static final int msgKey93 = nextIndexD++;
    static { nextIndexD += 3; }
    public static final int msgKey94 = nextIndexD++;
    public static final int msgKey95 = nextIndexD++;
    public static final int msgKey96 = nextIndexD++;
    public static final int msgKey97 = nextIndexD++;
    public static final int msgKey98 = nextIndexD++;
    public static final int msgKey99 = nextIndexD++;
    public static final int msgKey100 = nextIndexD++;
    static { nextIndexD++; }
    public static final int msgKey101 = nextIndexD++;
    static { nextIndexD++; }
    public static final int msgKey102 = nextIndexD++;
    public static final int msgKey103 = nextIndexD++;
    public static final int msgKey104 = nextIndexD++;
    public static final int msgKey105 = nextIndexD++;
    public static final int msgKey106 = nextIndexD++;
    public static final int msgKey107 = nextIndexD++;
    public static final int msgKey108 = nextIndexD++;
    public static final int msgKey109 = nextIndexD++;
    public static final int msgKey110 = nextIndexD++;
    public static final int msgKey111 = nextIndexD++;
    public static final int msgKey112 = nextIndexD++;
    public static final int msgKey113 = nextIndexD++;

    public static void setLanguage(String language) throws IllegalAccessException, InstantiationException {
        int index = AppSettings.getInstance().getSelectedIndex();
        if(index >= 0 && index < engineClasses.length) {
            languageIndex = index;
        } else {
            if (language != null) {
                for (int i = 0; i < langCodes.length; i++) {
                    if (language.equals(langCodes[i])) {
                        languageIndex = i;
                        break;
                    }
                }
            }
            AppSettings.getInstance().setSelectedIndex(languageIndex);
        }
        engine = (LocalizedStrings) engineClasses[languageIndex].newInstance();
    }

    public static String getText(int group, int key) {
        return engine.getString(group, key);
    }

    public static String formatTime(long time) {
        return engine.formatTime(time);
    }

    public static String getLanguageCode() {
        return langCodes[languageIndex];
    }

    public static String getFormattedText(int group, int key, String arg) {
        String text = getText(group, key);
        return StringUtil.replace(text, "{0}", arg);
    }

    public static String getFormattedText2(int group, int key, String arg1, String arg2) {
        String text = getText(group, key);
        text = StringUtil.replace(text, "{0}", arg1);
        return StringUtil.replace(text, "{1}", arg2);
    }
}
