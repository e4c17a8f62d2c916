package com.netease.nimlib.push.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.ipc.model.AppStateEvent;
import com.netease.nimlib.network.NetworkHelper;
import com.netease.nimlib.sdk.StatusCode;

/**
 * Keeps the push link alive for AuthManager: it watches the device's connectivity once started,
 * tells the callback to drop the link when the network goes away, and asks it to connect again
 * after the network comes back or the status falls to one that should log in again
 * (StatusCode.shouldReLogin), waiting longer after each failed try.
 *
 * Worked out from AuthManager, its only user: it is built with the manager as callback in init,
 * start(context) is called when a connection begins, onStatusChanged follows every status change
 * (LOGINED ends the waiting), onNetworkAvailable and onAppForegroundChanged come from the push
 * client, startKeepAlive calls reconnectIfNeeded, and shutdown is called for a manual login that
 * failed, for statuses that won't auto-login and on release. The callback's onReconnectRequired
 * drops the link and sets NET_BROKEN (its log says "on network unavailable"), and
 * hasPendingReconnect starts a connection unless one is running, answering whether it started.
 */
public class ReconnectManager {

    public interface ReconnectCallback {
        /** The network is gone: drop the link. */
        void onReconnectRequired();

        /** Connects unless a connection is running or logged in; true when one was started. */
        boolean hasPendingReconnect();
    }

    /** The first retry waits this long; each failed try doubles it up to MAX_DELAY_MS. */
    private static final long BASE_DELAY_MS = 2000L;
    private static final long MAX_DELAY_MS = 60000L;

    private final ReconnectCallback callback;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable reconnectTask = new Runnable() {
        @Override
        public void run() {
            reconnectPending = false;
            tryReconnect();
        }
    };

    private Context context;
    private BroadcastReceiver networkReceiver;
    private StatusCode status = StatusCode.UNLOGIN;
    private int failedTries;
    private boolean reconnectPending;

    public ReconnectManager(ReconnectCallback callback) {
        this.callback = callback;
    }

    /** Starts watching connectivity; a second call while watching changes nothing. */
    public synchronized void start(Context context) {
        if (context == null || networkReceiver != null) {
            return;
        }
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        networkReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context ctx, Intent intent) {
                if (NetworkHelper.isNetworkConnected(ctx)) {
                    onNetworkAvailable();
                } else {
                    onNetworkLost();
                }
            }
        };
        this.context.registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /** Stops watching and drops any waiting retry. */
    public synchronized void shutdown() {
        handler.removeCallbacks(reconnectTask);
        reconnectPending = false;
        failedTries = 0;
        if (networkReceiver != null && context != null) {
            try {
                context.unregisterReceiver(networkReceiver);
            } catch (IllegalArgumentException alreadyUnregistered) {
                // The receiver was never registered with this context; nothing is left to stop.
                networkReceiver = null;
            }
        }
        networkReceiver = null;
    }

    /** The network is back: the waiting starts over and a connection is tried at once. */
    public synchronized void onNetworkAvailable() {
        failedTries = 0;
        if (status.shouldReLogin()) {
            handler.removeCallbacks(reconnectTask);
            reconnectPending = true;
            handler.post(reconnectTask);
        }
    }

    /** Schedules a try when the status calls for one and none is waiting. */
    public synchronized void reconnectIfNeeded() {
        if (status.shouldReLogin() && !reconnectPending) {
            scheduleReconnect();
        }
    }

    /** Coming to the foreground with a retry waiting tries at once instead of waiting it out. */
    public synchronized void onAppForegroundChanged(AppStateEvent event) {
        if (event == null || !event.isForeground()) {
            return;
        }
        if (reconnectPending) {
            handler.removeCallbacks(reconnectTask);
            failedTries = 0;
            handler.post(reconnectTask);
        }
    }

    public synchronized void onStatusChanged(StatusCode status) {
        this.status = status;
        if (status == StatusCode.LOGINED) {
            failedTries = 0;
            handler.removeCallbacks(reconnectTask);
            reconnectPending = false;
        } else if (status.wontAutoLogin()) {
            handler.removeCallbacks(reconnectTask);
            reconnectPending = false;
        } else if (status.shouldReLogin()) {
            scheduleReconnect();
        }
    }

    private void onNetworkLost() {
        synchronized (this) {
            handler.removeCallbacks(reconnectTask);
            reconnectPending = false;
        }
        callback.onReconnectRequired();
    }

    private void scheduleReconnect() {
        long delay = Math.min(MAX_DELAY_MS, BASE_DELAY_MS << Math.min(failedTries, 5));
        failedTries++;
        handler.removeCallbacks(reconnectTask);
        reconnectPending = true;
        handler.postDelayed(reconnectTask, delay);
    }

    private void tryReconnect() {
        synchronized (this) {
            if (!status.shouldReLogin()) {
                return;
            }
            // Without a network the try would fail at once; the receiver tries when it returns.
            if (context != null && !NetworkHelper.isNetworkConnected(context)) {
                return;
            }
        }
        callback.hasPendingReconnect();
    }
}
