// Stand-in for the NetEase IM SDK's network watcher com.netease.nimlib.push.network.ConnectivityMonitor (vendored SDK; the
// class is not in the tree and no registry serves it). Written from its caller chatroom.ChatRoomManager, which watches the
// network while an independent-mode room is entered: made with the context and a listener of NetworkEvent2, register /
// unregister, and isNetworkAvailable (the manager's fallback without a monitor is NetworkUtil2.isAvailable). It listens
// to the system's connectivity broadcast and tells the listener when the network comes or goes.
package com.netease.nimlib.push.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.netease.nimlib.push.network.event.NetworkEvent2;
import com.netease.nimlib.util.NetworkUtil2;

/** Tells its listener when the device's network becomes available or unavailable. */
public class ConnectivityMonitor {
    private final Context context;
    private final Listener listener;
    private volatile boolean available;
    private boolean registered;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            update();
        }
    };

    public ConnectivityMonitor(Context context, Listener listener) {
        this.context = context;
        this.listener = listener;
        this.available = context != null && NetworkUtil2.isAvailable(context);
    }

    @SuppressWarnings("deprecation")
    public synchronized void register() {
        if (registered || context == null) {
            return;
        }
        context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        registered = true;
    }

    public synchronized void unregister() {
        if (!registered) {
            return;
        }
        try {
            context.unregisterReceiver(receiver);
        } catch (IllegalArgumentException ignored) {
            // Already unregistered by the system.
        }
        registered = false;
    }

    public boolean isNetworkAvailable() {
        return available;
    }

    private void update() {
        boolean now = NetworkUtil2.isAvailable(context);
        if (now == available) {
            return;
        }
        available = now;
        if (listener != null) {
            listener.onEvent(now ? NetworkEvent2.NETWORK_AVAILABLE : NetworkEvent2.NETWORK_UNAVAILABLE);
        }
    }

    /** Told each network change. */
    public interface Listener {
        void onEvent(NetworkEvent2 event);
    }
}
