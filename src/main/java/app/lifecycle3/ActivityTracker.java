/*
 * Keeps a stack of the app's live activities by registering lifecycle callbacks on the application
 * in the constructor, so tracking starts as soon as an instance is built. Each created activity is
 * pushed onto activities. Each destroyed activity is removed while lock is held, and lockCondition
 * is then signalled so that any thread waiting on it wakes and can check the stack again.
 */
package app.lifecycle3;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import org.acra.collections.WeakStack;

import org.acra.ACRA;

import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public final class ActivityTracker {
    /**
     * Public and shared: it holds every activity whose create callback has run and whose destroy
     * callback has not yet run.
     */
    public final WeakStack<Activity> activities = new WeakStack<>();
    /**
     * Guards removals from activities, and must be held by any thread that awaits lockCondition.
     */
    public final ReentrantLock lock = new ReentrantLock();
    /**
     * Signalled once for each destroyed activity, after that activity has been removed from the
     * stack.
     */
    public final Condition lockCondition = lock.newCondition();

    public ActivityTracker(Application app) {
        // Each tracker registers its own callbacks and keeps its own stack, so building two
        // trackers records each activity in both.
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public final void onActivityCreated(Activity a, Bundle bundle) {
                // Logs only when ACRA.DEV_LOGGING is set. Apart from the create and destroy
                // callbacks, the callbacks only log.
                if (ACRA.DEV_LOGGING) Log.d(ACRA.LOG_TAG, "onActivityCreated " + a.getClass());
                activities.add(a);
            }

            @Override
            public final void onActivityStarted(Activity a) {
                if (ACRA.DEV_LOGGING) Log.d(ACRA.LOG_TAG, "onActivityStarted " + a.getClass());
            }

            @Override
            public final void onActivityResumed(Activity a) {
                if (ACRA.DEV_LOGGING) Log.d(ACRA.LOG_TAG, "onActivityResumed " + a.getClass());
            }

            @Override
            public final void onActivityPaused(Activity a) {
                if (ACRA.DEV_LOGGING) Log.d(ACRA.LOG_TAG, "onActivityPaused " + a.getClass());
            }

            @Override
            public final void onActivityStopped(Activity a) {
                if (ACRA.DEV_LOGGING) Log.d(ACRA.LOG_TAG, "onActivityStopped " + a.getClass());
            }

            @Override
            public final void onActivitySaveInstanceState(Activity a, Bundle b) {
                if (ACRA.DEV_LOGGING) Log.d(ACRA.LOG_TAG, "onActivitySaveInstanceState " + a.getClass());
            }

            @Override
            public final void onActivityDestroyed(Activity a) {
                if (ACRA.DEV_LOGGING) Log.d(ACRA.LOG_TAG, "onActivityDestroyed " + a.getClass());
                // Removal and signalling happen under the lock because Condition.signalAll throws
                // IllegalMonitorStateException unless the calling thread holds the lock.
                lock.lock(); try {
                    activities.remove(a);
                    lockCondition.signalAll();
                } finally { lock.unlock(); }
            }
        });
    }
}
