/*
 * Bridges PushConnection events into the owning PushClient. A state change goes to the client's
 * AuthManager on the main thread; if it arrives on another thread, it is posted through the main
 * handler first. Any Throwable from that handling is logged. Received packets are stamped with
 * their receive time and passed to the client's IpcPacketDispatcher. Link open and close events
 * are ignored.
 */
package com.netease.nimlib.push;

import android.content.Context;
import android.os.SystemClock;

import com.netease.nimlib.NimCore;
import com.netease.nimlib.biz.response2.BaseResponse;
import com.netease.nimlib.thread.HandlerThreadManager;
import com.netease.nimlib.log.logger.logger2.Logger;
import com.netease.nimlib.push.net.PushConnection;

import app.text.AppHelper;

class PushClient$1 implements PushConnection.Callback {
    final PushClient client;

    public PushClient$1(PushClient client) {
        this.client = client;
    }

    @Override
    public void onLinkClosed() {
    }

    /**
     * This static entry runs the handling directly on the caller's thread and skips the
     * main-thread check that onStateChanged makes.
     */
    public static void dispatchConnectionChange(PushClient$1 callback, int lastChangeTime, Throwable throwable) {
        callback.handleConnectionChange(lastChangeTime, throwable);
    }

    private void handleConnectionChange(int lastChangeTime, Throwable throwable) {
        try {
            PushClient.getSessionManager(client).onConnectionChanged(lastChangeTime, throwable);
        } catch (Throwable error) {
            Logger.logDebugWithException(AppHelper.removeMarkers("cor(e"),
                    AppHelper.removeMarkers("han(dle) co*nne+cti,on -cha.nge/ er0ror"), error);
        }
    }

    @Override
    public void onStateChanged(final int lastChangeTime, final Throwable throwable) {
        if (PushClient.checkMainThread(client)) {
            this.handleConnectionChange(lastChangeTime, throwable);
        } else {
            // The client's context is preferred, but it is null until the client's first start. If
            // NimCore has no context either, the state change is dropped instead of posted.
            Context context = PushClient.getContext(client) != null ? PushClient.getContext(client) : NimCore.getContext();
            if (context == null) {
                return;
            }

            HandlerThreadManager.getMainHandler(context).post(new Runnable() {
                @Override
                public void run() {
                    handleConnectionChange(lastChangeTime, throwable);
                }
            });
        }
    }

    @Override
    public void onLinkOpened() {
    }

    @Override
    public void onPacketReceived(BaseResponse.RawPacket rawPacket) {
        // The stamp comes from SystemClock.elapsedRealtime(), so it counts from boot and does not
        // move when the wall clock is changed.
        if (rawPacket != null && rawPacket.header != null) {
            rawPacket.header.setReceivedAt(SystemClock.elapsedRealtime());
        }

        // The packet is dispatched even when it or its header is null; only the timestamp is
        // skipped.
        PushClient.getDispatcher(client).dispatch(rawPacket);
    }
}
