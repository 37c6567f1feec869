/*
 * Forwards each display state change reported through the listener callback to the owning
 * LgPlatformManager's onStateChanged.
 */
package impl;

import com.lge.midlet.MIDletDisplayStateListener;

final class DisplayStateHandler implements MIDletDisplayStateListener {

    private LgPlatformManager owner;

    DisplayStateHandler( LgPlatformManager owner )
    {
        this.owner = owner;
    }

    public final void stateChanged( int state )
    {
        owner.onStateChanged( state );
    }
}
