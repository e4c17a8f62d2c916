// Stand-in for the NetEase IM SDK's link-properties keeper com.netease.nimlib.network.LinkPropertiesManager (vendored
// SDK; not in the tree, no registry serves it). Written from its caller BaseEventExtension, which attaches the
// recent link properties of the system's default network to a report event. They are recorded from the
// ConnectivityManager's default-network callback, registered on first use.
package com.netease.nimlib.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.os.Build;

import com.netease.nimlib.NimCore;
import com.netease.nimlib.network.info.LinkPropertiesInfo;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

public final class LinkPropertiesManager {

    /** How many recent link properties getLinkProperties hands out. */
    private static final int HISTORY_SIZE = 10;

    private static final LinkPropertiesManager INSTANCE = new LinkPropertiesManager();

    private final Deque<LinkPropertiesInfo> infos = new ArrayDeque<>();
    private boolean watching;

    private LinkPropertiesManager() {
    }

    public static LinkPropertiesManager getInstance() {
        return INSTANCE;
    }

    /** The recent link properties of the default network, oldest first. */
    public List<LinkPropertiesInfo> getLinkProperties() {
        watch();
        synchronized (infos) {
            return new ArrayList<>(infos);
        }
    }

    /** Starts recording the default network's link properties on each change, once. */
    private synchronized void watch() {
        Context context = NimCore.getContext();
        if (watching || context == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return;
        }
        watching = true;
        manager.registerDefaultNetworkCallback(new ConnectivityManager.NetworkCallback() {
            @Override
            public void onLinkPropertiesChanged(Network network, LinkProperties linkProperties) {
                synchronized (infos) {
                    infos.addLast(new LinkPropertiesInfo(linkProperties));
                    while (infos.size() > HISTORY_SIZE) {
                        infos.removeFirst();
                    }
                }
            }
        });
    }
}
