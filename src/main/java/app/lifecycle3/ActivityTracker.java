package app.lifecycle3;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import app.util.weak.WeakCollection;

import logging.LogConfig;

import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Tracks created activities weakly. Destroying one removes it and wakes every thread waiting on
 * lockCondition.
 */
public final class ActivityTracker {
    public final WeakCollection<Activity> activities = new WeakCollection<>();
    public final ReentrantLock lock = new ReentrantLock();
    public final Condition lockCondition = lock.newCondition();

    public ActivityTracker(Application app) {
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public final void onActivityCreated(Activity a, Bundle bundle) {
                // Logs only when LogConfig.enabled is set. Apart from the create and destroy
                // callbacks, the callbacks only log.
                if (LogConfig.enabled) Log.d(LogConfig.tag, "onActivityCreated " + a.getClass());
                activities.add(a);
            }

            @Override
            public final void onActivityStarted(Activity a) {
                if (LogConfig.enabled) Log.d(LogConfig.tag, "onActivityStarted " + a.getClass());
            }

            @Override
            public final void onActivityResumed(Activity a) {
                if (LogConfig.enabled) Log.d(LogConfig.tag, "onActivityResumed " + a.getClass());
            }

            @Override
            public final void onActivityPaused(Activity a) {
                if (LogConfig.enabled) Log.d(LogConfig.tag, "onActivityPaused " + a.getClass());
            }

            @Override
            public final void onActivityStopped(Activity a) {
                if (LogConfig.enabled) Log.d(LogConfig.tag, "onActivityStopped " + a.getClass());
            }

            @Override
            public final void onActivitySaveInstanceState(Activity a, Bundle b) {
                if (LogConfig.enabled) Log.d(LogConfig.tag, "onActivitySaveInstanceState " + a.getClass());
            }

            @Override
            public final void onActivityDestroyed(Activity a) {
                if (LogConfig.enabled) Log.d(LogConfig.tag, "onActivityDestroyed " + a.getClass());
                // signalAll needs the lock to be held, and removing under the same lock lets woken
                // waiters see the updated collection.
                lock.lock(); try {
                    activities.remove(a);
                    lockCondition.signalAll();
                } finally { lock.unlock(); }
            }
        });
    }
}
