/*
 * Shows the time elapsed since a base moment as text in MM:SS form (HH:MM:SS past an hour) and can
 * notify one listener on each refresh. Refreshes run through a Handler that re-posts a message
 * with code 2 every 1000 ms. updateRunning is the only place that starts or stops that chain, and
 * it acts only when the running flag differs from started. Detaching from the window clears
 * running and calls updateRunning, which stops the ticks.
 */
package com.alnera.video.vibe.thirdlib.agora_ui.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import com.alnera.lib.images.wrapper.TextViewWrapper;

public class MyChronometer
        extends TextViewWrapper {
    /**
     * Reference time in SystemClock.elapsedRealtime milliseconds. The displayed seconds are
     * counted from this value.
     */
    public long base;
    public boolean running;
    /**
     * True while a tick chain is scheduled. It lags running until updateRunning syncs the two, so
     * repeated calls never post a second chain.
     */
    public boolean started;
    public ChronometerTickListener tickListener;
    public final Object[] formatArgs = new Object[1];
    public final StringBuilder formatBuilder;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the view.
     */
    public final MyChronometer.TickHandler tickHandler = new MyChronometer.TickHandler();
    public long second;

    public MyChronometer(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
        this.formatBuilder = (new StringBuilder(8));
    }

    public final void updateRunning() {
        boolean running = this.running;
        // Acts only on a change. Starting draws the text and notifies at once, then schedules the
        // first tick; stopping drops any queued tick.
        if (running != this.started) {
            if (running) {
                this.updateText(SystemClock.elapsedRealtime());
                ChronometerTickListener listener = this.tickListener;
                if (listener != null) {
                    listener.onCustomChronometerTick(this);
                }

                // Code 2 must match removeMessages below and the re-post in TickHandler, or
                // stopping would leave ticks queued.
                this.tickHandler.sendMessageDelayed(Message.obtain(this.tickHandler, 2), 1000L);
            } else {
                this.tickHandler.removeMessages(2);
            }

            this.started = running;
        }
    }

    public final synchronized void updateText(long now) {
        // Integer division floors whole seconds. For example, base 5000 and now 70500 give 65500 /
        // 1000 = 65, which formatElapsedTime shows as "01:05".
        this.second = (now - this.base) / (long) 1000;
        this.setText(DateUtils.formatElapsedTime(this.formatBuilder, this.second));
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Running is cleared first so that updateRunning sees a change from started and removes
        // pending ticks before the view leaves the window.
        this.running = false;
        this.updateRunning();
    }

    @Override
    public final void onInitializeAccessibilityEvent(AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(event);
        event.setClassName(MyChronometer.class.getName());
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        info.setClassName(MyChronometer.class.getName());
    }

    @Override
    public final void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        this.updateRunning();
    }

    /**
     * Redraws and notifies immediately, so the new base shows without waiting for the next tick.
     */
    public void setBase(long base) {
        this.base = base;
        this.updateText(SystemClock.elapsedRealtime());
        ChronometerTickListener tickListener = this.tickListener;
        if (tickListener != null) {
            tickListener.onCustomChronometerTick(this);
        }

    }

    public long getBase() {
        return this.base;
    }

    public long getSecond() {
        return this.second;
    }

    public void setOnChronometerTickListener(ChronometerTickListener listener) {
        this.tickListener = listener;
    }

    public interface ChronometerTickListener {
        void onCustomChronometerTick(MyChronometer chronometer);
    }

    // Refreshes the text once per second while the chronometer is started.
    private final class TickHandler extends Handler {
        @Override
        public final void handleMessage(Message m) {
            // The check stops a tick that was already being handled from rescheduling itself after
            // the chronometer stopped.
            if (MyChronometer.this.started) {
                MyChronometer.this.updateText(SystemClock.elapsedRealtime());
                ChronometerTickListener tickListener = MyChronometer.this.tickListener;
                if (tickListener != null) {
                    tickListener.onCustomChronometerTick(MyChronometer.this);
                }

                this.sendMessageDelayed(Message.obtain(this, 2), 1000L);
            }

        }
    }
}
