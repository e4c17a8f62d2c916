package com.alnera.video.vibe.lib_commons.widget;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.robolectric.Shadows.shadowOf;

/**
 * A pull past the list's end, released beyond the trigger distance, runs the callback once per
 * pull; the burst fades the bubble, and its end gives the bubble its alpha back for the next pull.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EdgeTriggerRecyclerViewTest {

    private static void pull(EdgeTriggerRecyclerView view, float distance) {
        long t = SystemClock.uptimeMillis();
        view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500f, 10f, 0));
        view.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 500f - distance, 10f, 0));
        view.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 500f - distance, 10f, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void eachReleasePastTheEndTriggersAndRestoresTheBubble() {
        EdgeTriggerRecyclerView view = new EdgeTriggerRecyclerView(RuntimeEnvironment.getApplication());
        int[] triggered = {0};
        view.setTriggerCallback(() -> {
            triggered[0]++;
            return kotlin.Unit.INSTANCE;
        });

        pull(view, 2 * EdgeTriggerRecyclerView.DEFAULT_OFFSET + 20);
        assertEquals(1, triggered[0]);
        assertEquals(EdgeTriggerRecyclerView.State.IDLE, view.state);
        assertEquals(180, view.paint.getAlpha());

        pull(view, 2 * EdgeTriggerRecyclerView.DEFAULT_OFFSET + 20);
        assertEquals(2, triggered[0]);
        assertEquals(180, view.paint.getAlpha());

        // A pull short of the trigger distance springs back without running the callback.
        pull(view, 40);
        assertEquals(2, triggered[0]);
        assertEquals(0f, view.pullOffset, 0f);
    }
}
