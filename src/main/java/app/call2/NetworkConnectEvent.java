/*
 * ResultHolder subclass; the no-argument form passes 16387 and null, the other forwards both
 * arguments.
 */
package app.call2;

import app.ui6.ResultHolder;

public final class NetworkConnectEvent extends ResultHolder
{
    public NetworkConnectEvent() {
        super(16387, null);
    }
    
    public NetworkConnectEvent(final int i, final Object o) {
        super(i, o);
    }
}
