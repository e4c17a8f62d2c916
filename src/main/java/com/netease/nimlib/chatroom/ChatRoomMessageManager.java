/*
 * Buffers a room's incoming messages and hands them to ChatRoomNotifier in batches, on a handler
 * thread named from the room id, so every add and flush runs there. enqueueMessages delivers at
 * once when at least NOTIFY_FREQUENCY ms have passed since the last delivery; otherwise it
 * schedules one delayed flush through notifyRunnable. Separately, it keeps up to MAX_UUID_SIZE
 * recent uuids for containsUuid checks. reset empties both, cancels pending work and quits the
 * thread, which is obtained again on the next enqueue.
 */
package com.netease.nimlib.chatroom;

import android.os.Handler;
import android.text.TextUtils;

import com.netease.nimlib.log.logger.logger2.Logger;
import com.netease.nimlib.session.IMMessageImpl;
import com.netease.nimlib.thread.HandlerThreadManager;
import com.netease.nimlib.util.DateUtils2;

import app.text.AppHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.ConcurrentModificationException;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 聊天室消息管理器，负责聊天室消息缓存，以及发送通知
 */
public class ChatRoomMessageManager {

    /**
     * Minimum gap in milliseconds between deliveries, and also the delay used for the scheduled
     * flush.
     */
    private static final long NOTIFY_FREQUENCY = 300;

    private static final int MAX_UUID_SIZE = 500;

    private final String roomId;

    private Queue<String> recentUuids = new ConcurrentLinkedQueue<>();

    private List<IMMessageImpl> pendingMessages = Collections.synchronizedList(new ArrayList<IMMessageImpl>());
    /**
     * A value of 0 means nothing has been delivered yet, so the first batch always flushes
     * immediately.
     */
    private long lastNotifyTime = 0L;
    /**
     * Keeps notifyRunnable from being posted more than once while a delayed flush is waiting.
     */
    private boolean delayScheduled = false;
    private Handler handler;
    private Runnable notifyRunnable = new Runnable() {
        @Override
        public void run() {
            Logger.logDebug(AppHelper.removeMarkers("Cha(tRo)omM*ess+age,Man-age.r"), AppHelper.removeMarkers("not(ify)Run*nab+le ,run"));
            // Drops any still-queued copies of this runnable before flushing, then clears the flag
            // so a later early batch can schedule a new one.
            ensureNotifyHandler().removeCallbacks(notifyRunnable);
            flushPending();
            delayScheduled = false;
        }
    };

    public ChatRoomMessageManager(String roomId) {
        this.roomId = roomId;
    }

    private void clearMessages() {
        Logger.logDebug(AppHelper.removeMarkers("Cha(tRo)omM*ess+age,Man-age.r"), AppHelper.removeMarkers("cle(arM)ess*age+s s,tar-t"));

        // Removes every posted runnable before quitting the thread, and the buffered messages are
        // then discarded without being delivered.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            releaseNotifyHandler();
        }
        pendingMessages.clear();
        lastNotifyTime = 0L;
        delayScheduled = false;

        Logger.logDebug(AppHelper.removeMarkers("Cha(tRo)omM*ess+age,Man-age.r"), AppHelper.removeMarkers("cle(arM)ess*age+s e,nd"));
    }

    private void flushPending() {
        if (pendingMessages.isEmpty()) {
            return;
        }
        // Copies, then clears, so the notifier gets its own list. An empty buffer neither notifies
        // nor updates lastNotifyTime.
        ArrayList<IMMessageImpl> messages = new ArrayList<>(pendingMessages.size());
        messages.addAll(pendingMessages);
        pendingMessages.clear();
        ChatRoomNotifier.notifyMessages(messages);
        lastNotifyTime = DateUtils2.systemMillis();
    }

    private synchronized Handler ensureNotifyHandler() {
        Logger.logDebug(AppHelper.removeMarkers("Cha(tRo)omM*ess+age,Man-age.r"), AppHelper.removeMarkers("not(ify)Thr*ead+ st,art-,no.tif/yHa0ndl1er 2= ") + handler);
        if (handler == null) {
            handler = HandlerThreadManager.getInstance().getHandler(AppHelper.removeMarkers("Roo(mMe)ssa*ge_") + roomId);
        }
        Logger.logDebug(AppHelper.removeMarkers("Cha(tRo)omM*ess+age,Man-age.r"), AppHelper.removeMarkers("not(ify)Thr*ead+ en,d"));
        return handler;
    }

    private synchronized void releaseNotifyHandler() {
        Logger.logDebug(AppHelper.removeMarkers("Cha(tRo)omM*ess+age,Man-age.r"), AppHelper.removeMarkers("cle(arT)hre*ad +sta,rt"));
        // Nulling handler makes the next ensureNotifyHandler call obtain a fresh handler for the
        // same thread name.
        HandlerThreadManager.getInstance().quitThread(AppHelper.removeMarkers("Roo(mMe)ssa*ge_") + roomId);
        handler = null;
        Logger.logDebug(AppHelper.removeMarkers("Cha(tRo)omM*ess+age,Man-age.r"), AppHelper.removeMarkers("cle(arT)hre*ad +end"));
    }

    public boolean containsUuid(String uuid) {
        return recentUuids.contains(uuid);
    }

    private void clearRecentUuids() {
        recentUuids.clear();
    }

    public synchronized void reset() {
        clearRecentUuids();
        clearMessages();
    }

    public void enqueueMessages(final List<IMMessageImpl> messages) {
        if (messages == null || messages.isEmpty()) {
            Logger.logVerbose(AppHelper.removeMarkers("Cha(tRo)omM*ess+age,Man-age.r"), AppHelper.removeMarkers("not(ify)Cha*tRo+omM,ess-age.s m/ess0age1s i2s e3mpt4y"));
            return;
        }
        Logger.logDebug(AppHelper.removeMarkers("Cha(tRo)omM*ess+age,Man-age.r"), AppHelper.removeMarkers("not(ify)Cha*tRo+omM,ess-age.s m/ess0age1.si2ze 3= ") + messages.size());
        ensureNotifyHandler().post(new Runnable() {
            @Override
            public void run() {
                try {
                    Logger.logDebug(AppHelper.removeMarkers("Cha(tRo)omM*ess+age,Man-age.r"), AppHelper.removeMarkers("not(ify)Cha*tRo+omM,ess-age.s c/ach0e m1ess2age"));
                    pendingMessages.addAll(messages);
                } catch (ConcurrentModificationException e) {
                    Logger.logVerbose(AppHelper.removeMarkers("Cha(tRo)omM*ess+age,Man-age.r"), AppHelper.removeMarkers("not(ify) ch*at +roo,m m-ess.age/s e0rro1r: ") + e.getMessage());
                    return;
                }
                // For example, with the last delivery at 1000 and now at 1100, the gap is 100, so
                // a flush is scheduled for about 1400; at 1300 or later the buffer is flushed
                // right away.
                if (DateUtils2.systemMillis() - lastNotifyTime >= NOTIFY_FREQUENCY) {
                    Logger.logDebug(AppHelper.removeMarkers("Cha(tRo)omM*ess+age,Man-age.r"), AppHelper.removeMarkers("not(ify)Cha*tRo+omM,ess-age.s >/= F0REQ1UEN2CY"));
                    flushPending();
                } else {
                    Logger.logDebug(AppHelper.removeMarkers("Cha(tRo)omM*ess+age,Man-age.r"), AppHelper.removeMarkers("not(ify)Cha*tRo+omM,ess-age.s h/asP0ost1Del2ay 3= ") + delayScheduled);
                    // If a delayed flush is already waiting, the new messages simply join the
                    // buffer and go out with it.
                    if (!delayScheduled) {
                        ensureNotifyHandler().postDelayed(notifyRunnable, NOTIFY_FREQUENCY);
                        delayScheduled = true;
                    }
                }
            }
        });
    }

    public void recordUuids(List<IMMessageImpl> messages) {
        if (messages == null || messages.isEmpty()) {
            return;
        }

        for (IMMessageImpl message : messages) {
            // The oldest uuid is evicted before each add when the queue is full. Unlike
            // recordUuid, nothing is filtered here, so each message needs a non-null uuid, since
            // ConcurrentLinkedQueue does not accept null elements.
            if (recentUuids.size() >= MAX_UUID_SIZE) {
                recentUuids.poll();
            }
            recentUuids.add(message.getUuid());
        }
    }

    public void recordUuid(String uuid) {
        if (TextUtils.isEmpty(uuid)) {
            return;
        }
        if (recentUuids.size() >= MAX_UUID_SIZE) {
            recentUuids.poll();
        }
        recentUuids.add(uuid);
    }
}
