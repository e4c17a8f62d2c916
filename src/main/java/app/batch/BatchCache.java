/*
 * Collects items in per-key lists and periodically hands the whole map to a listener. The
 * FlushTimer tick passes the buffer to onFlush and then empties it. The ClearTimer tick calls
 * onClear without touching the buffer. Both timers run on the looper passed in, and each one
 * schedules its next tick only if enabled is true when the current tick finishes. CacheMerger
 * writes into the same buffer, so it shares state with the flush tick.
 */
package app.batch;

import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashMap;
import java.util.LinkedList;

public final class BatchCache<T> {
    public final BatchListener<T> listener;
    /**
     * Keys keep their insertion order, and each key maps to the items added for it so far.
     */
    public final LinkedHashMap<String, LinkedList<T>> buffer;
    public final FlushTimer flushTimer;
    public final ClearTimer clearTimer;
    /**
     * Left at false by the constructor, so a timer stops after its first tick unless this is set
     * to true before that tick returns.
     */
    public boolean enabled;
    public final Handler handler;

    public BatchCache(long flushIntervalMs,
                      long clearIntervalMs,
                      BatchListener<T> listener,
                      Looper parentLooper) {
        this.listener = listener;
        this.buffer = new LinkedHashMap<>();

        this.flushTimer = new FlushTimer(
                flushIntervalMs,
                parentLooper,
                new ThrottledDispatcher.Condition2() {
                    @Override
                    public boolean shouldContinue() {
                        // The listener gets the live map rather than a copy, and the map is
                        // cleared as soon as onFlush returns. A listener that needs the entries
                        // later must copy them inside onFlush.
                        BatchCache.this.listener.onFlush(BatchCache.this.buffer);
                        BatchCache.this.buffer.clear();
                        // A false result stops the flush timer from posting its next tick.
                        return BatchCache.this.enabled;
                    }
                });

        this.clearTimer = new ClearTimer(
                clearIntervalMs,
                parentLooper,
                new ThrottledDispatcher.Condition2() {
                    @Override
                    public boolean shouldContinue() {
                        BatchCache.this.listener.onClear();
                        // Same stop rule as the flush tick, but the buffer is left untouched here.
                        return BatchCache.this.enabled;
                    }
                });

        this.handler = new Handler(parentLooper);
    }

    public interface BatchListener<T> {
        /**
         * Receives the raw buffer map itself, from string key to the LinkedList of items for that
         * key.
         */
        void onFlush(LinkedHashMap t);

        void onClear();
    }
}
