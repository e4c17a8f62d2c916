/*
 * Forwards ConnectivityManager network callbacks to a list of NetworkListener objects, passing on
 * only the available and lost events; losing, unavailable, capability and link changes are
 * ignored. onAvailable and onLost share one ignoreFirst flag, so whichever of them fires first is
 * dropped. Every later event reaches all listeners in the order they were added.
 */
package app.network2;

import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;

import java.util.ArrayList;

public final class NetworkChangeCallback extends ConnectivityManager.NetworkCallback {
    public ConnectivityManager connectivityManager;
    /**
     * The list is untyped; entries are cast to NetworkListener only while iterating, so an entry
     * of any other type throws ClassCastException at dispatch time.
     */
    public final ArrayList listeners = new ArrayList();
    // the first callback after registering is skipped
    public boolean ignoreFirst = true;

    @Override // android.net.ConnectivityManager.NetworkCallback
    public void onAvailable(Network network) {
        if (this.ignoreFirst) {
            this.ignoreFirst = false;
            return;
        }
        // Listeners run on the thread that delivers the callback. Adding or removing a listener
        // from inside this loop would throw ConcurrentModificationException.
        for (NetworkListener listener : (ArrayList<NetworkListener>) this.listeners) {
            listener.onAvailable();
        }
    }

    @Override // android.net.ConnectivityManager.NetworkCallback
    public void onLosing(Network network, int maxMsToLive) {
    }

    @Override // android.net.ConnectivityManager.NetworkCallback
    public void onLost(Network network) {
        if (this.ignoreFirst) {
            this.ignoreFirst = false;
            return;
        }
        for (NetworkListener listener : (ArrayList<NetworkListener>) this.listeners) {
            listener.onLost();
        }
    }

    @Override // android.net.ConnectivityManager.NetworkCallback
    public void onUnavailable() {
    }

    @Override // android.net.ConnectivityManager.NetworkCallback
    public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
    }

    @Override // android.net.ConnectivityManager.NetworkCallback
    public void onLinkPropertiesChanged(Network network, LinkProperties linkProperties) {
    }
}
