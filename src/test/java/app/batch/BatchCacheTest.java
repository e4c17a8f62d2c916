package app.batch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The call-stats sampler groups values per key and hands each batch over on its own flush and clear timers. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BatchCacheTest {

    private final List<String> flushes = new ArrayList<>();
    private int clears;

    private BatchCache<Double> cache(long flushMs, long clearMs) {
        return new BatchCache<>(flushMs, clearMs, new BatchCache.BatchListener<Double>() {
            @Override public void onFlush(LinkedHashMap batch) { flushes.add(batch.toString()); }
            @Override public void onClear() { clears++; }
        }, Looper.getMainLooper());
    }

    private static void merge(BatchCache<Double> cache, String key, double value) {
        LinkedHashMap<String, Double> sample = new LinkedHashMap<>();
        sample.put(key, value);
        cache.handler.post(new CacheMerger(cache, sample));
    }

    /** As the call controller starts a sampler: enabled, then both timers' first message. */
    private static void start(BatchCache<Double> cache) {
        cache.enabled = true;
        cache.flushTimer.handler.sendEmptyMessageDelayed(0, cache.flushTimer.delayMillis);
        cache.clearTimer.handler.sendEmptyMessageDelayed(0, cache.clearTimer.delayMillis);
    }

    @Test
    public void eachFlushHandsOverTheValuesGatheredSinceTheLastOneWhileEnabled() {
        BatchCache<Double> cache = cache(1_000L, 5_000L);
        assertEquals(1_050L, cache.flushTimer.delayMillis);
        start(cache);
        merge(cache, "cpu", 0.5);
        merge(cache, "cpu", 0.7);
        merge(cache, "mem", 12.0);
        ShadowLooper.idleMainLooper(1_050L, TimeUnit.MILLISECONDS);
        assertEquals(List.of("{cpu=[0.5, 0.7], mem=[12.0]}"), flushes);
        assertTrue(cache.buffer.isEmpty());

        merge(cache, "cpu", 0.1);
        ShadowLooper.idleMainLooper(1_050L, TimeUnit.MILLISECONDS);
        assertEquals(List.of("{cpu=[0.5, 0.7], mem=[12.0]}", "{cpu=[0.1]}"), flushes);
        assertEquals(0, clears);
        ShadowLooper.idleMainLooper(3_000L, TimeUnit.MILLISECONDS);
        assertEquals(1, clears);
    }

    @Test
    public void stoppingFlushesThePendingBatchAtOnceAndEndsBothTimers() {
        BatchCache<Double> cache = cache(-5L, 2_000L);
        assertEquals(50L, cache.flushTimer.delayMillis);
        start(cache);
        ShadowLooper.idleMainLooper(50L, TimeUnit.MILLISECONDS);
        merge(cache, "cpu", 0.3);
        ShadowLooper.idleMainLooper();

        // As the call controller stops a sampler on leaving the channel.
        cache.enabled = false;
        cache.flushTimer.handler.removeMessages(0);
        cache.flushTimer.handler.sendEmptyMessage(0);
        cache.clearTimer.handler.removeMessages(0);
        cache.clearTimer.handler.sendEmptyMessage(0);
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("{}", "{cpu=[0.3]}"), flushes);
        assertEquals(1, clears);

        ShadowLooper.idleMainLooper(10_000L, TimeUnit.MILLISECONDS);
        assertEquals(2, flushes.size());
        assertEquals(1, clears);
    }
}
