package unnamed;

import impl.MainMIDlet;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

import org.junit.Test;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static unnamed.AppDriver.*;

/** J32: with JAD Debug=true (as in Skype.jad), '#' shows the timestamped log and '*' clears it. */
public class DebugLogTest {

    @Test
    public void hashShowsTheLogAndStarClearsIt() throws Exception {
        start("alice123:secret");
        signIn("alice123", "secret");

        key('#');
        Displayable shown = Display.getDisplay(MainMIDlet.instance).getCurrent();
        assertTrue("the log form is shown, not " + shown, shown instanceof Form && "Debug".equals(shown.getTitle()));
        Form log = (Form) shown;
        StringBuffer all = new StringBuffer();
        for (int i = 0; i < log.size(); i++) all.append(((StringItem) log.get(i)).getText()).append('\n');
        assertTrue(all.toString(), all.toString().matches("(?s).*\\d\\d:\\d\\d:\\d\\d:GET http://127\\.0\\.0\\.1:\\d+/get_reg_key\\.pl.*"));

        runCommand(log, Command.BACK);                                        // "Back"
        pause(200);
        assertSame(MainCanvas.getInstance(), Display.getDisplay(MainMIDlet.instance).getCurrent());
        assertTrue(screen() instanceof MainMenuScreen);

        key('*');
        assertTrue("at most a poll logged since: " + log.size(), log.size() <= 2);
    }
}
