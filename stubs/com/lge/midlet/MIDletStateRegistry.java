// Stand-in (not part of the MIDlet jar) for the LG U990 API com.lge.midlet.MIDletStateRegistry,
// used by impl/LgPlatformManager.java. It keeps the registered listeners; setState plays the phone's part.
package com.lge.midlet;

import java.util.Vector;

public class MIDletStateRegistry {

    private static Vector listeners = new Vector();

    public static void addMIDletDisplayStateListener(MIDletDisplayStateListener listener) {
        listeners.addElement(listener);
    }

    /** What the phone does when the MIDlet goes to the background (1) or the foreground (0). */
    public static void setState(int state) {
        for (int i = 0; i < listeners.size(); i++) {
            ((MIDletDisplayStateListener) listeners.elementAt(i)).stateChanged(state);
        }
    }
}
