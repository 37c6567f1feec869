// Stand-in (not part of the MIDlet jar) for the LG U990 API com.lge.midlet.MIDletDisplayStateListener,
// used by impl/DisplayStateHandler.java. State 1 = background, 0 = foreground.
package com.lge.midlet;

public interface MIDletDisplayStateListener {
    void stateChanged(int state);
}
