package app.lifecycle3;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The tracker keeps each created activity until it is destroyed, and a destroy wakes a thread
 * waiting on its condition.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ActivityTrackerTest {

    @Test
    public void createdActivityIsKeptUntilDestroyed() {
        ActivityTracker tracker = new ActivityTracker(RuntimeEnvironment.getApplication());
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).create();
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).create().start().resume();
        assertTrue(tracker.activities.contains(first.get()));
        assertTrue(tracker.activities.contains(second.get()));

        first.destroy();
        assertFalse(tracker.activities.contains(first.get()));
        assertTrue(tracker.activities.contains(second.get()));
    }

    @Test
    public void destroyWakesAWaitingThread() throws Exception {
        ActivityTracker tracker = new ActivityTracker(RuntimeEnvironment.getApplication());
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).create();
        AtomicBoolean woken = new AtomicBoolean();
        CountDownLatch done = new CountDownLatch(1);
        Thread waiter = new Thread(() -> {
            tracker.lock.lock();
            try {
                woken.set(tracker.lockCondition.await(10, TimeUnit.SECONDS));
            } catch (InterruptedException ignored) {
            } finally {
                tracker.lock.unlock();
                done.countDown();
            }
        });
        waiter.start();
        // Wait until the other thread is parked on the condition before destroying.
        while (true) {
            tracker.lock.lock();
            try {
                if (tracker.lock.hasWaiters(tracker.lockCondition)) break;
            } finally {
                tracker.lock.unlock();
            }
            Thread.yield();
        }
        controller.destroy();
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertTrue(woken.get());
        assertFalse(tracker.activities.contains(controller.get()));
    }
}
