/*
 * Counts timer ticks in which less than the expected amount arrived. Producers call
 * addPendingSamples from any thread. A dedicated HandlerThread runs TimerTask2 about once a
 * second, and that task calls run here. run drains the pending total under lock, adds the previous
 * surplus and compares the sum with periodMs. Ticks short by more than 5% raise lateCount, a
 * surplus carries into the next tick, and tickCount counts every tick. start must be called before
 * any tick happens.
 */
package com.sydatro.Infrastructure.media.core.engine.media.audio.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;

import app.marker.Marker;

import app.text.AppHelper;

import java.util.concurrent.TimeUnit;

public final class PlaybackTimer implements Runnable, Marker {

    public int periodMs;
    /**
     * Guards pendingSamples between the producer threads and the timer thread.
     */
    public final Object lock = new Object();
    public final TimerTask2 timerTask = new TimerTask2();
    public volatile long pendingSamples = 0;
    /**
     * lateCount, tickCount and carryOver are written only by run on the timer thread, and start
     * does not reset lateCount or tickCount.
     */
    public long lateCount = 0;
    public long tickCount = 0;
    public long carryOver = 0;

    public PlaybackTimer() {
    }

    public final void start() {
        // The thread is started and the handler built only on the first start. getLooper waits for
        // the started thread's looper, so the thread must be started first.
        if (null == timerTask.handler) {
            timerTask.thread.start();
            timerTask.handler = new Handler(timerTask.thread.getLooper());
        }

        pendingSamples = 0;
        carryOver = 0;
        timerTask.callback = PlaybackTimer.this;
        // The tick interval is fixed at 1000 ms.
        timerTask.periodMs = TimeUnit.MILLISECONDS.convert(1, TimeUnit.SECONDS);
        timerTask.bootNowMs = SystemClock.uptimeMillis();
        // The first tick is due one period after now, on the uptime clock that postAtTime uses.
        timerTask.absUptimeMs = timerTask.bootNowMs + timerTask.periodMs;
        timerTask.running = true;
        // Removing callbacks drops any pending tick from an earlier start, so a restart does not
        // run two tick chains.
        timerTask.handler.removeCallbacks(timerTask);
        timerTask.handler.postAtTime(timerTask, TimeUnit.MILLISECONDS.convert(timerTask.absUptimeMs, TimeUnit.MILLISECONDS));
        // Moving bootNowMs to the planned time makes each tick schedule the next one from its
        // planned time, not its actual time.
        timerTask.bootNowMs = timerTask.absUptimeMs;
    }

    public final void addPendingSamples(int count) {
        Object monitor = lock;
        synchronized (monitor) {
            pendingSamples += count;
        }
    }

    @Override
    public final void run() {
        long pendingSamples;
        synchronized (lock) {
            // Taking and clearing the total under lock means amounts added during a tick count
            // toward the next one.
            pendingSamples = this.pendingSamples;
            this.pendingSamples = 0;
        }

        // Counts ticks whose received amount falls short of periodMs by more than 5%; any surplus carries over.
        pendingSamples = pendingSamples + carryOver;
        carryOver = 0;
        // With periodMs 1000: receiving 940 gives a diff of 0.06, which counts as late; 960 gives
        // 0.04, which does not. Receiving 1030 carries 30 forward. The 1e-8 margin keeps exactly
        // 950 (a diff of 0.05) from counting as late.
        if (pendingSamples < (long) periodMs) {
            double diff = (double) (Math.abs(pendingSamples - periodMs)) * 1.0 / (double) periodMs;
            if ((diff - 0.05) > 1e-8) {
                ++lateCount;
            }
        } else {
            carryOver = pendingSamples - (long) periodMs;
        }
        ++tickCount;
    }

    public static final class TimerTask2 implements Runnable, Marker {
        public Handler handler = null;
        public final HandlerThread thread = new HandlerThread(AppHelper.removeMarkers("Aud(ioD)ata*Stu+ckC,alc-ula.tor/Tim0er"));
        public long periodMs = 0;
        public long bootNowMs = 0;
        public long absUptimeMs = 0;
        public Runnable callback;
        public volatile boolean running = true;

        @Override
        public final void run() {
            // Once running is false the task neither runs the callback nor posts itself again,
            // which ends the chain.
            if (!running) {
                return;
            }
            // A bootNowMs of zero means start never ran, so nothing is scheduled. The next tick is
            // posted before the callback runs, at the previous planned time plus the period. For
            // example, starting at 5000 gives ticks at 6000, 7000 and so on.
            if (bootNowMs != 0) {
                absUptimeMs = bootNowMs + periodMs;
                handler.postAtTime(this, TimeUnit.MILLISECONDS.convert(absUptimeMs, TimeUnit.MILLISECONDS));
                callback.run();
            }
            bootNowMs = absUptimeMs;
        }
    }
}
