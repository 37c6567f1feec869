// Stand-in (not part of the MIDlet jar) for the Sony Ericsson API com.sonyericsson.ui.UIActivityMenu,
// used by impl/SonyEricssonNotifier.java. The phone's activity menu: here an event is printed.
package com.sonyericsson.ui;

import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class UIActivityMenu {

    private static UIActivityMenu instance;
    private int events;

    public static UIActivityMenu getInstance(MIDlet midlet) {
        if (instance == null) {
            instance = new UIActivityMenu();
        }
        return instance;
    }

    public int addEvent(String title, String description, Image icon, Image smallIcon) {
        System.out.println("UIActivityMenu event: " + title + " - " + description);
        return ++events;
    }
}
