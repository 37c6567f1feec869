/*
 * Picks one of six language resource classes and forwards text lookups and time formatting to an
 * instance of it. Class initialization loads the six classes into engineClasses and assigns the
 * index constants in textual order. setLanguage then chooses an index from the stored setting or a
 * language code and creates the engine used by getText, getFormattedText and formatTime. Those
 * three need setLanguage to have succeeded once, because until then the engine is null.
 */
package impl;

import unnamed.StringUtil;

public final class LanguageManager {
    /**
     * langCodes, languageNames and engineClasses are parallel arrays: index i of each names the
     * same language, and languageIndex points into all three.
     */
    private static String[] langCodes = new String[]{"EN", "FR", "DE", "IT", "SV", "DA"};
    public static String[] languageNames = new String[]{"English", "Français", "Deutsch", "Italiano", "Svenska", "Dansk"};
    /**
     * Filled by the static block below; its length of 6 sets the upper bound for the stored index
     * that setLanguage accepts.
     */
    private static Class[] engineClasses = new Class[6];
    /**
     * These six fields have no initializer, so each is still null when the static block tests it,
     * and Class.forName always runs.
     */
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
                // Rethrowing as NoClassDefFoundError makes a missing resource class fail the
                // initialization of LanguageManager itself rather than leave an empty slot.
                throw new NoClassDefFoundError(ex.getMessage());
            }
            englishClass = engineClassEN;
        }
        engineClasses[0] = engineClassEN;
        Class engineClassFR = frenchClass;
        if(engineClassFR == null) {
            try {
                engineClassFR = Class.forName("impl.FrenchResources");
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
                // The Italian and Danish slots load ItalianStrings and DanishStrings. The cast in
                // setLanguage requires each loaded class to be a LocalizedStrings.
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

    /**
     * Starts at 0, which is EN. setLanguage keeps the previous value when neither the stored index
     * nor the code matches.
     */
    private static int languageIndex = 0;
    private static LocalizedStrings engine;

    // Indices into the string tables; each counter numbers one table, unused indices are skipped
    private static int nextIndexA = 0;
    /**
     * These are static finals set from a running counter, not compile-time constants, so their
     * values follow declaration order. ADD_REQUEST_SENT is 0, and each later declaration or
     * skipping static block adds one. Moving a line renumbers every later key and breaks its match
     * with the string tables.
     */
    public static final int ADD_REQUEST_SENT = nextIndexA++;
    public static final int REMOVE_CONTACT_CONFIRM = nextIndexA++;
    public static final int CONTACT_REMOVED = nextIndexA++;
    static { nextIndexA++; }
    /**
     * Value 4, not 3, because the block above skips slot 3, which no constant names.
     */
    public static final int AUTH_REQUEST = nextIndexA++;
    public static final int CONTACT_ADDED = nextIndexA++;
    public static final int AUTH_MESSAGE = nextIndexA++;
    public static final int SIGN_IN_AUTOMATICALLY = nextIndexA++;
    static { nextIndexA++; }
    public static final int SIGN_IN_ITEM = nextIndexA++;
    public static final int FOR_EXISTING_USERS = nextIndexA++;
    public static final int CREATE_ACCOUNT_ITEM = nextIndexA++;
    public static final int FOR_NEW_USERS = nextIndexA++;
    public static final int ADD_CONTACT_PROMPT = nextIndexA++;
    static { nextIndexA += 2; }
    /**
     * Value 16, because slots 14 and 15 are skipped.
     */
    public static final int SKYPEOUT_ENABLED = nextIndexA++;
    public static final int SKYPEOUT_DISABLED = nextIndexA++;
    public static final int SKYPE_NAME_LABEL = nextIndexA++;
    public static final int PASSWORD_LABEL = nextIndexA++;
    public static final int CHOOSE_NAME_LABEL = nextIndexA++;
    public static final int NEW_PASSWORD_LABEL = nextIndexA++;
    public static final int REPEAT_PASSWORD_LABEL = nextIndexA++;
    public static final int EMAIL_LABEL = nextIndexA++;
    public static final int PASSWORDS_DIFFER = nextIndexA++;
    public static final int ACCOUNT_CREATED = nextIndexA++;
    public static final int CREDIT_BALANCE = nextIndexA++;
    public static final int ENTER_PHONE_NUMBER = nextIndexA++;
    static { nextIndexA += 3; }
    /**
     * Value 31, after slots 28 to 30 are skipped.
     */
    public static final int VERSION_PREFIX = nextIndexA++;
    public static final int COPYRIGHT = nextIndexA++;
    public static final int SAVED = nextIndexA++;
    public static final int SIGN_ME_IN = nextIndexA++;
    public static final int SIGN_IN_MANUALLY = nextIndexA++;
    public static final int SIGN_IN_AT_START = nextIndexA++;
    public static final int LANGUAGE_LABEL = nextIndexA++;
    static { nextIndexA++; }
    /**
     * Value 39, because slot 38 is skipped.
     */
    public static final int LANGUAGE_CHANGED_NEXT_RUN = nextIndexA++;
    /**
     * SIGNING_IN is 40 and CONNECTING is 41; both slots hold the same text in the French table.
     */
    public static final int SIGNING_IN = nextIndexA++;
    public static final int CONNECTING = nextIndexA++;
    public static final int CANCELLING = nextIndexA++;
    public static final int SIGNING_OUT = nextIndexA++;
    public static final int EXITING = nextIndexA++;
    public static final int CREATING_ACCOUNT = nextIndexA++;
    static { nextIndexA += 2; }
    /**
     * Value 48, after slots 46 and 47 are skipped.
     */
    public static final int CONTACTS_ABROAD = nextIndexA++;
    public static final int ADD_DIALED_NUMBER = nextIndexA++;
    public static final int SHOW_ALL = nextIndexA++;
    public static final int ONLY_INTERNATIONAL = nextIndexA++;
    public static final int ENABLED = nextIndexA++;
    public static final int DISABLED = nextIndexA++;
    /**
     * The last value is 54, so the first table needs 55 entries.
     */
    public static final int AUDIO_NOTIFICATIONS = nextIndexA++;

    private static int nextIndexB = 0;
    /**
     * A separate counter from 0, so SKYPE_TITLE to PHONEBOOK_TITLE are 0 to 17.
     */
    public static final int SKYPE_TITLE = nextIndexB++;
    public static final int TERMS_TITLE = nextIndexB++;
    public static final int HELP_TITLE = nextIndexB++;
    public static final int ADD_CONTACT_TITLE = nextIndexB++;
    public static final int CREATE_ACCOUNT_TITLE = nextIndexB++;
    public static final int SIGN_IN_TITLE = nextIndexB++;
    public static final int CONTACTS_TITLE = nextIndexB++;
    public static final int ADD_NUMBER_TITLE = nextIndexB++;
    public static final int CALL_PHONES_TITLE = nextIndexB++;
    public static final int SETTINGS_TITLE = nextIndexB++;
    public static final int INFORMATION_TITLE = nextIndexB++;
    public static final int NO_EMERGENCY_CALLS_TITLE = nextIndexB++;
    public static final int ADD_PEOPLE_TITLE = nextIndexB++;
    public static final int VIEW_PARTICIPANTS_TITLE = nextIndexB++;
    public static final int CHATS_TITLE = nextIndexB++;
    public static final int SET_TOPIC_TITLE = nextIndexB++;
    public static final int SELECT_PARTICIPANTS_TITLE = nextIndexB++;
    public static final int PHONEBOOK_TITLE = nextIndexB++;

    private static int nextIndexC = 0;
    /**
     * BACK to NEW take the values 0 to 23.
     */
    public static final int BACK = nextIndexC++;
    public static final int MENU = nextIndexC++;
    public static final int OK = nextIndexC++;
    public static final int EXIT = nextIndexC++;
    public static final int SELECT = nextIndexC++;
    public static final int VIEW = nextIndexC++;
    public static final int YES = nextIndexC++;
    public static final int NO = nextIndexC++;
    public static final int ACCEPT = nextIndexC++;
    public static final int REJECT = nextIndexC++;
    public static final int HELP = nextIndexC++;
    public static final int CANCEL = nextIndexC++;
    public static final int SAVE = nextIndexC++;
    public static final int SIGN_IN = nextIndexC++;
    public static final int CALL = nextIndexC++;
    public static final int OPEN = nextIndexC++;
    public static final int DONE = nextIndexC++;
    public static final int CLEAR = nextIndexC++;
    public static final int ADD = nextIndexC++;
    public static final int SEND = nextIndexC++;
    public static final int WRITE = nextIndexC++;
    public static final int MARK = nextIndexC++;
    public static final int UNMARK = nextIndexC++;
    public static final int NEW = nextIndexC++;

    private static int nextIndexD = 0;
    public static final int MENU_ACCEPT = nextIndexD++;
    public static final int MENU_REJECT = nextIndexD++;
    public static final int MENU_EXIT = nextIndexD++;
    public static final int MENU_CHANGE_STATUS = nextIndexD++;
    public static final int MENU_REFRESH = nextIndexD++;
    public static final int MENU_SIGN_OUT = nextIndexD++;
    public static final int MENU_ADD_CONTACT = nextIndexD++;
    public static final int MENU_REMOVE_CONTACT = nextIndexD++;
    static { nextIndexD += 3; }
    /**
     * Value 11, because slots 8 to 10 are skipped.
     */
    public static final int MENU_ABOUT = nextIndexD++;
    public static final int MENU_HELP = nextIndexD++;
    public static final int MENU_CREDIT = nextIndexD++;
    public static final int MENU_SETTINGS = nextIndexD++;
    public static final int MENU_BACK = nextIndexD++;
    public static final int MENU_MINIMISE = nextIndexD++;
    public static final int MENU_CALL = nextIndexD++;
    static { nextIndexD++; }
    public static final int MENU_CHAT = nextIndexD++;
    static { nextIndexD++; }
    /**
     * Value 21, because slot 20 is skipped; slot 18 is skipped the same way before MENU_CHAT.
     */
    public static final int MENU_SET_TOPIC = nextIndexD++;
    public static final int MENU_VIEW_PARTICIPANTS = nextIndexD++;
    public static final int MENU_ADD_PEOPLE = nextIndexD++;
    public static final int MENU_CLOSE_CHAT = nextIndexD++;
    public static final int MENU_LEAVE_CHAT = nextIndexD++;
    public static final int MENU_CLEAR_ALL_CHATS = nextIndexD++;
    public static final int MENU_START_CHAT = nextIndexD++;
    public static final int MENU_CALL_ABROAD = nextIndexD++;
    public static final int MENU_DIAL_NUMBER = nextIndexD++;
    public static final int MENU_PHONEBOOK = nextIndexD++;
    public static final int MENU_SKYPE_NAME = nextIndexD++;
    /**
     * Value 32, the last of 33 slots.
     */
    public static final int MENU_PHONE_NUMBER = nextIndexD++;

    /**
     * A stored index from 0 to 5 wins and is not written back. Otherwise the code is matched
     * case-sensitively against langCodes, and the resulting index, matched or left over, is saved.
     * For example, a stored 7 with FR gives languageIndex 1, saves 1 and creates FrenchResources.
     * A code of fr or null keeps the current index, which is 0 on first use.
     */
    public static void setLanguage(String language) throws IllegalAccessException, InstantiationException {
        int index = AppSettings.getInstance().getLanguageIndex();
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
            AppSettings.getInstance().setLanguageIndex(languageIndex);
        }
        // newInstance needs an accessible no-argument constructor and throws the declared
        // exceptions if it cannot create the object. In that case engine keeps its previous value
        // while languageIndex already holds the new index.
        engine = (LocalizedStrings) engineClasses[languageIndex].newInstance();
    }

    public static String getText(int group, int key) {
        // group and key go unchanged to the engine's getString; this throws NullPointerException
        // if setLanguage has not yet run.
        return engine.getString(group, key);
    }

    public static String formatTime(long time) {
        return engine.formatTime(time);
    }

    public static String getLanguageCode() {
        // Returns EN until setLanguage selects another language.
        return langCodes[languageIndex];
    }

    public static String getFormattedText(int group, int key, String arg) {
        String text = getText(group, key);
        // Only the {0} marker is replaced; a {1} in the text stays as it is.
        return StringUtil.replace(text, "{0}", arg);
    }

    public static String getFormattedText(int group, int key, String arg1, String arg2) {
        String text = getText(group, key);
        // {0} is replaced before {1}, each with the matching argument.
        text = StringUtil.replace(text, "{0}", arg1);
        return StringUtil.replace(text, "{1}", arg2);
    }
}
