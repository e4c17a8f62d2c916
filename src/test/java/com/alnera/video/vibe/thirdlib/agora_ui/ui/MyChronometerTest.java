package com.alnera.video.vibe.thirdlib.agora_ui.ui;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.SystemClock;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The call timer shows whole seconds since its base and ticks once a second only while it runs. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MyChronometerTest {

    private MyChronometer chronometer;
    private int ticks;

    @Before
    public void setUp() {
        chronometer = new MyChronometer(RuntimeEnvironment.getApplication(), null);
        chronometer.setOnChronometerTickListener(c -> ticks++);
    }

    @Test
    public void setBaseShowsTruncatedElapsedSecondsAtOnce() {
        chronometer.setBase(SystemClock.elapsedRealtime() - 61_500L);
        assertEquals(61L, chronometer.getSecond());
        assertEquals("01:01", chronometer.getText().toString());
        assertEquals(1, ticks);
    }

    @Test
    public void ticksEverySecondWhileRunningAndStopsWhenDetached() {
        chronometer.base = SystemClock.elapsedRealtime();
        chronometer.running = true;
        chronometer.updateRunning();
        chronometer.updateRunning();
        assertEquals(1, ticks);
        assertEquals("00:00", chronometer.getText().toString());

        ShadowLooper.idleMainLooper(3_000L, TimeUnit.MILLISECONDS);
        assertEquals(4, ticks);
        assertEquals(3L, chronometer.getSecond());
        assertEquals("00:03", chronometer.getText().toString());

        chronometer.onDetachedFromWindow();
        ShadowLooper.idleMainLooper(5_000L, TimeUnit.MILLISECONDS);
        assertEquals(4, ticks);
        assertEquals("00:03", chronometer.getText().toString());
    }
}
