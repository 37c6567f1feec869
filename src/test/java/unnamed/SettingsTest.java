package unnamed;

import impl.AppSettings;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static unnamed.AppDriver.*;

/** J24 settings: each setting changed and saved, "Saved!", the language notice, the record read back at the next start. */
public class SettingsTest {

    @Test
    public void settingsAreSavedAndReadBackAtTheNextStart() throws Exception {
        start("alice123:secret");
        signIn("alice123", "secret");
        menu("Settings");
        waitFor(SettingsScreen.class);
        assertSees("Sign me in | Manually");
        key(FIRE);                          // Sign me in: When Skype starts
        key(DOWN);
        key(FIRE);                          // Audio notifications: Disabled
        key(DOWN);
        key(FIRE);                          // Language: the radio list
        waitFor(ItemGroupPanel.class);
        key(DOWN);
        key(DOWN);
        key(LEFT_SOFT);                     // Deutsch
        waitFor(SettingsScreen.class);
        key(DOWN);
        key(FIRE);                          // Contacts abroad: Only international
        assertSees("When Skype starts | English");
        assertSees("Language | Deutsch | Audio notifications | Disabled | Contacts abroad | Only international");
        key(LEFT_SOFT);
        waitUntil("Saved!", () -> screenText().contains("Saved!"));
        key(LEFT_SOFT);
        waitUntil("the language notice", () -> screenText().contains("Language will be changed the next time you run Skype"));
        key(LEFT_SOFT);
        waitFor(MainMenuScreen.class);

        // saved again with the same language: no notice
        menu("Settings");
        waitFor(SettingsScreen.class);
        assertSees("When Skype starts");
        key(LEFT_SOFT);
        waitUntil("Saved!", () -> screenText().contains("Saved!"));
        key(LEFT_SOFT);
        waitFor(MainMenuScreen.class);

        // the next start: the record read back by the program's own load path, then the language chosen from it
        AppSettings next = storedSettings();
        assertEquals("alice123", next.getSkypeName());
        assertEquals("secret", next.getPassword());
        assertEquals(true, next.getRememberLogin());
        assertEquals(true, next.isInitialized());
        assertEquals(2, next.getLanguageIndex());
        assertEquals(false, next.isSoundEnabled());
        assertEquals(false, next.isShowAllContacts());
        replaceSettingsInstance(next);
        impl.LanguageManager.setLanguage("EN");
        String german = screenText(new SettingsScreen());
        assertTrue(german, german.contains("| Einstellungen |"));
    }
}
