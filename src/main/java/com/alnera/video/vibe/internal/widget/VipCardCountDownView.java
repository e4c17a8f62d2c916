/*
 * Shows a countdown to the end of the current local day in separate hour, minute, second and
 * millisecond text views. The end time is fixed once, at construction. When auto countdown is on,
 * attaching to a window starts a coroutine flow that is collected in MainScope. Detaching cancels
 * that flow, so setAutoCountDown must be set before attach for a countdown to start on that
 * attach.
 */
package com.alnera.video.vibe.internal.widget;

import app.vibe.ui.CountdownFlow;
import app.vibe.ui.CountdownRenderer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alnera.lib.images.LayoutInflaterHolder;
import com.alnera.lib.images.wrapper.LinearLayoutWrapper;
import com.alnera.video.vibe.R;

import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;

import java.util.Calendar;

import kotlinx.coroutines.flow.FlowKt;

public final class VipCardCountDownView extends LinearLayoutWrapper {

    public static final int STABLE = 0;

    public final TextView hoursText;

    public final TextView minutesText;
    public final TextView secondsText;
    public final TextView millisText;
    public boolean autoCountDown;
    public final Calendar endTime;

    public Job countDownJob;

    /**
     * Exposes the private remaining-time calculation to code outside this class.
     */
    public static final long remainTimeOf(VipCardCountDownView view) {
        return view.getRemainTimeMs();
    }

    public static final String formatTwoDigits(VipCardCountDownView view, long value) {
        // Pads values below ten with a leading zero: 7 becomes "07", while 42 stays "42".
        return value < 10L ? "0" + value : String.valueOf(value);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // At most one job runs at a time. Starting is skipped when auto countdown is off, when a
        // job from an earlier attach is still active, or when the day has already ended.
        if (!autoCountDown) {
            return;
        }
        if (countDownJob != null && countDownJob.isActive()) {
            return;
        }
        if (getRemainTimeMs() <= 0L) {
            return;
        }
        // The producer runs on the Dispatchers.getDefault() dispatcher. Conflate drops ticks the collector can't
        // keep up with, and distinctUntilChanged skips repeats. Sampling every 16 ms renders at
        // most about 60 updates per second.
        countDownJob = FlowKt.launchIn(
                FlowKt.onEach(
                        FlowKt.sample(
                                FlowKt.distinctUntilChanged(FlowKt.conflate(FlowKt.flowOn(FlowKt.flow(new CountdownFlow(this, null)), Dispatchers.getDefault()))),
                                16L),
                        new CountdownRenderer(this, null)),
                CoroutineScopeKt.MainScope());
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // MainScope is not tied to this view, so this cancel is what stops the flow. Clearing the
        // reference lets the next attach start a fresh job.
        if (countDownJob != null) {
            countDownJob.cancel(null);
        }
        countDownJob = null;
    }

    public VipCardCountDownView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VipCardCountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Counts down to the last millisecond of the current day
        Calendar instance = Calendar.getInstance();
        // Calendar fields 11 to 14 are HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND, giving
        // 23:59:59.999 today in the default time zone.
        instance.set(11, 23);
        instance.set(12, 59);
        instance.set(13, 59);
        instance.set(14, 999);
        // Set only once, so a view created before midnight and still alive afterwards has 0 ms
        // left and never restarts on a later attach.
        endTime = instance;
        LayoutInflater inflater = LayoutInflaterHolder.getInflater(context);
        View root = inflater.inflate(R.layout.sd2, this, true);
        hoursText = (TextView) root.findViewById(R.id.g6e);
        minutesText = (TextView) root.findViewById(R.id.gh8);
        secondsText = (TextView) root.findViewById(R.id.gb6);
        millisText = (TextView) root.findViewById(R.id.ghh);
    }

    public final void setAutoCountDown(boolean value) {
        // Read only in onAttachedToWindow, so changing it while attached neither starts nor stops
        // a running job.
        autoCountDown = value;
    }

    private final long getRemainTimeMs() {
        // Clamped at zero, so a passed end time yields 0 instead of a negative value. At
        // 23:59:58.999, for example, this returns 1000.
        return Math.max(0L, endTime.getTimeInMillis() - System.currentTimeMillis());
    }

}
