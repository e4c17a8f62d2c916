/*
 * Collects items passed to addObjects on a handler thread named by logTag and hands them to the
 * subclass's onBatchReady in slices of at most batchSize, in the order they were added. If the
 * last delivery was less than delayMillis ago and the cache is still under batchSize, delivery
 * waits for one delayed run of notifyRunnable; otherwise a slice goes out at once. Items left over
 * after a slice go out in further delayed runs. The delayed run skips delivery while the status is
 * UNLOGIN and keeps the cache. reset cancels the pending run and clears the cache and timing
 * state.
 */
package com.netease.nimlib.notify;

import android.os.Handler;

import com.netease.nimlib.NimStatusHolder;
import com.netease.nimlib.thread.HandlerThreadManager;
import com.netease.nimlib.log.logger.logger2.Logger;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.util.DateUtils2;

import app.text.AppHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 延迟批量回调处理类
 */

public abstract class DelayedNotifier<T> {
    public abstract void onBatchReady(List<T> batch);

    /**
     * Items not yet delivered; flushBatch takes from the front, so delivery keeps insertion order.
     */
    private List<T> cache = new CopyOnWriteArrayList<>();

    private final int delayMillis;
    private final int batchSize;
    /**
     * Updated only after a non-empty batch is handed to onBatchReady, even if that call threw.
     */
    private long lastNotifyTime = 0;

    private Handler handler;
    /**
     * True while notifyRunnable is posted and not yet run, so addObjects never queues a second
     * copy.
     */
    private boolean scheduled = false;

    private final String logTag;

    public DelayedNotifier(int delayMillis, String logTag, int batchSize) {
        this.delayMillis = delayMillis;
        this.batchSize = batchSize;
        this.logTag = logTag;

    }

    /**
     * Cached because getHandler returns a new Handler on each call, and removeCallbacks only
     * removes posts made through the same Handler instance.
     */
    private Handler obtainHandler() {
        if (handler == null) {
            handler = HandlerThreadManager.getInstance().getHandler(logTag);
        }

        return handler;
    }

    // 延迟通知具体任务
    private Runnable notifyRunnable = new Runnable() {
        @Override
        public void run() {
            // Drops any other queued copy of this runnable, so at most one run stays pending after
            // this one.
            obtainHandler().removeCallbacks(notifyRunnable);
            Logger.logDebug(logTag, AppHelper.decode("!! (doN)oti*fy +del,ay.- re.mov/e c0b, 1cac2he 3siz4e=") + cache.size());
            // 请求缓存数据回调给上层
            synchronized (NimStatusHolder.class) {
                // 客户端未登录，就不要继续发送通知。
                if (NimStatusHolder.getStatus() != StatusCode.UNLOGIN) {
                    // Example with batchSize 100 and 250 cached items: this run delivers 100 and
                    // reposts, the next delivers 100, the third delivers 50 and falls through to
                    // clear scheduled.
                    flushBatch();
                    // Any surplus over batchSize goes out in a further delayed run.
                    if (!cache.isEmpty()) {
                        obtainHandler().postDelayed(notifyRunnable, delayMillis);
                        return;
                    }
                }
            }
            // Reached when the cache is drained or the client is logged out; in the logged-out
            // case the items stay cached until the next flush or reset.
            scheduled = false;
        }
    };


    /**
     * The list is read only when the posted task runs on the handler thread, so changes the caller
     * makes to it before then are seen.
     */
    public void addObjects(final List<T> items) {
        if (items == null || items.isEmpty()) {
            return;
        }

        obtainHandler().post(new Runnable() {
            @Override
            public void run() {
                cache.addAll(items);
                long now = DateUtils2.systemMillis();
                // 距离上次通知未超过延迟时间且cache未超过阈值，则加入延迟队列（已在队列中则只缓存），否则立刻通知
                if (now - lastNotifyTime < delayMillis && cache.size() < batchSize) {
                    if (!scheduled) {
                        Logger.logInfo(logTag, AppHelper.decode("++ (add) no*tif+yRu,nna-ble., p/ost0 de1lay2, c3ach4e s5ize6=") + cache.size());
                        obtainHandler().postDelayed(notifyRunnable, delayMillis);
                        scheduled = true;
                    } else {
                        Logger.logInfo(logTag, AppHelper.decode("   (   ) ca*me +new, ob-jec.ts,/ ca0che1 si2ze=") + cache.size());
                    }

                } else {
                    // 新对象的加入导致缓存大小超过阈值或者距离上次通知的时间超过阈值
                    if (scheduled) {
                        Logger.logInfo(logTag, AppHelper.decode("-- (rem)ove* no+tif,yRu-nna.ble"));
                        // Cancelled because the immediate flush below takes over, and a later
                        // delayed run would only repeat the wait.
                        obtainHandler().removeCallbacks(notifyRunnable);
                        scheduled = false;
                    }
                    Logger.logDebug(logTag, AppHelper.decode("doN(oti)fy *imm+edi,ate-ly,. ca/che0 si1ze=") + cache.size()
                            + AppHelper.decode(", t(ime)=") + (now - DelayedNotifier.this.lastNotifyTime) + AppHelper.decode("ms"));
                    flushBatch();
                    // Items beyond one batchSize slice are delivered by delayed runs, which then
                    // continue on their own.
                    if (!cache.isEmpty()) {
                        obtainHandler().postDelayed(notifyRunnable, delayMillis);
                        scheduled = true;
                    }
                }
            }
        });
    }

    /**
     * Only notifyRunnable is removed; addObjects tasks already queued still run and refill the
     * cache. Dropping the handler makes the next call fetch a fresh Handler.
     */
    public void reset() {
        obtainHandler().removeCallbacks(notifyRunnable);
        handler = null;
        cache.clear();
        lastNotifyTime = 0;
        scheduled = false;
    }

    /**
     * Empty batches return early without touching lastNotifyTime. Errors from onBatchReady are
     * logged rather than thrown, so the handler thread and later runs continue.
     */
    private void flushBatch() {
        List<T> batch = new ArrayList<>();
        if (cache.size() <= batchSize) {
            batch.addAll(cache);
            cache.clear();
        } else {
            batch.addAll(cache.subList(0, batchSize));
            cache.subList(0, batchSize).clear();
        }
        Logger.logDebug(logTag, AppHelper.decode("rea(dy )to *doN+oti,fy,- fi.nal/ly 0obj1ect2s.s3ize4() 5= ") + batch.size() + AppHelper.decode(", c(ach)eOb*jec+ts.,siz-e(). = ") + cache.size());
        if (batch.isEmpty()) {
            return;
        }

        try {
            onBatchReady(batch);
        } catch (Throwable e) {
            Logger.logErrorWithException(logTag, AppHelper.decode("doN(oti)fy *err+or:") + e, e);
        }

        lastNotifyTime = DateUtils2.systemMillis();
    }
}
