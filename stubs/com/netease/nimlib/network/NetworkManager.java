// Stand-in for the NetEase IM SDK's network state keeper com.netease.nimlib.network.NetworkManager (vendored SDK;
// not in the tree, no registry serves it). Written from its callers: BaseLogger (getNetworkState, the current
// state whose type it logs) and BaseEventExtension (getNetworkInfos, the recent states attached to a report
// event). The states are NetworkState snapshots of the system's ConnectivityManager, one taken on each
// default-network change seen after the first use (and by getNetworkState while none is known).
package com.netease.nimlib.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Build;

import com.netease.nimlib.NimCore;
import com.netease.nimlib.network.info.NetworkState;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

public final class NetworkManager {

    /** How many recent states getNetworkInfos hands out. */
    private static final int HISTORY_SIZE = 10;

    private static final NetworkManager INSTANCE = new NetworkManager();

    private final Deque<NetworkState> states = new ArrayDeque<>();
    private volatile boolean watching;

    private NetworkManager() {
    }

    public static NetworkManager getInstance() {
        return INSTANCE;
    }

    /**
     * The network state now: the last one recorded on a network change while changes are watched, else a new
     * snapshot; null when the SDK has no context yet.
     */
    public NetworkState getNetworkState() {
        Context context = NimCore.getContext();
        if (context == null) {
            return null;
        }
        watch(context);
        synchronized (states) {
            NetworkState last = states.peekLast();
            if (watching && last != null) {
                return last;
            }
        }
        NetworkState state = NetworkState.create(context, null);
        remember(state);
        return state;
    }

    /** The recent network states, oldest first. */
    public List<NetworkState> getNetworkInfos() {
        Context context = NimCore.getContext();
        if (context != null) {
            watch(context);
        }
        synchronized (states) {
            return new ArrayList<>(states);
        }
    }

    private void remember(NetworkState state) {
        synchronized (states) {
            if (!state.equals(states.peekLast())) {
                states.addLast(state);
            }
            while (states.size() > HISTORY_SIZE) {
                states.removeFirst();
            }
        }
    }

    /** Starts recording a state on each default-network change, once. */
    private synchronized void watch(final Context context) {
        if (watching || Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return;
        }
        watching = true;
        manager.registerDefaultNetworkCallback(new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                remember(NetworkState.create(context, null));
            }

            @Override
            public void onLost(Network network) {
                remember(NetworkState.create(context, null));
            }
        });
    }
}
