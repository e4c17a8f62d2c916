/*
 * Keeps a foreground flag for the process, driven by activity lifecycle and trim-memory callbacks,
 * and tells registered ActiveStateListener objects when the flag flips. The constructor registers
 * with the Application when it is given one and seeds the flag from the running process list.
 * Start and resume set the flag true at once. Stopping the recorded activity instead schedules the
 * request built around execute(), and later starts, resumes or a trim call complete() on that
 * request first. Each flip posts an ActiveStateNotifier through the DispatchMarker cast to
 * TaskDispatcher, and every callback is synchronized on the tracker.
 */
package app.lifecycle5;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;

import app.dispatch.DispatchTask3;

import app.text.AppHelper;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import app.task4.JobPriority;
import app.task4.ManagedTask;
import app.threading.DispatchMarker;
import app.threading.TaskDispatcher;
import task.Action;
import task.Task2;
import ui.popup2.CommonUtils;

public final class AppForegroundTracker implements Application.ActivityLifecycleCallbacks, ComponentCallbacks2, Action {
    /**
     * The same object serves as a TaskDispatcher both to build the deferred request and to post
     * notifications.
     */
    public final DispatchMarker config;
    /**
     * Request at Worker priority wrapping this tracker as a Task2 Action, so execute() is the work
     * it carries.
     */
    public final ManagedTask dispatcher;
    /**
     * Last recorded activity, held weakly so the tracker does not keep it alive; a stop sets it
     * back to null.
     */
    public WeakReference currentActivity = null;
    /**
     * Volatile, so readers such as SessionTracker.start can read it without taking the tracker
     * lock.
     */
    public volatile boolean foreground = false;
    /**
     * SessionTracker adds itself here with remove-then-add, so it appears only once.
     */
    public final List listeners = Collections.synchronizedList(new ArrayList());

    /**
     * Callbacks are registered only for an Application context. Any other Context still gets the
     * initial foreground check but receives no lifecycle or trim callbacks.
     */
    public AppForegroundTracker(Context context, DispatchMarker dispatchMarker) {
        this.config = dispatchMarker;
        Task2 task2 = new Task2(this);
        JobPriority jobPriority = JobPriority.Worker;
        this.dispatcher = ((TaskDispatcher) dispatchMarker).createRequest(jobPriority, task2);
        if (context instanceof Application) {
            Application application = (Application) context;
            application.registerActivityLifecycleCallbacks(this);
            application.registerComponentCallbacks(this);
        }
        // The flag ends up true on every path but one: a non-empty process list scanned to its end
        // with no importance-100 entry naming this package. A null service, a null package name, a
        // null or empty list, an importance-100 entry with a null pkgList, or any Throwable all
        // reach the assignment below.
        try {
            String packageName = context.getPackageName();
            ActivityManager activityManager = (ActivityManager) context.getSystemService(AppHelper.removeMarkers("act(ivi)ty"));
            if (activityManager != null && packageName != null) {
                List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
                if (runningAppProcesses != null && runningAppProcesses.size() != 0) {
                    Iterator<ActivityManager.RunningAppProcessInfo> it = runningAppProcesses.iterator();
                    loop1: while (true) {
                        if (!it.hasNext()) {
                            // no foreground process of this package: start in background
                            return;
                        }
                        ActivityManager.RunningAppProcessInfo next = it.next();
                        // Only entries whose importance is exactly 100 are compared against the
                        // package name.
                        if (next != null && next.importance == 100) {
                            String[] strArr = next.pkgList;
                            if (strArr == null) {
                                // This break leaves the outer while loop, not an inner one, so the
                                // flag is then set true.
                                break;
                            }
                            for (String str : strArr) {
                                if (packageName.equals(str)) {
                                    // A matching package name exits both loops straight to the
                                    // assignment.
                                    break loop1;
                                }
                            }
                        }
                    }
                }
            }
        } catch (Throwable unused) {
        }
        this.foreground = true;
    }

    /**
     * Deferred switch to background. It does nothing unless the flag is still true, so a trim call
     * that already cleared the flag causes no second notification.
     */
    @Override
    public final synchronized void execute() {
        if (this.foreground) {
            this.foreground = false;
            // The listeners pass through CommonUtils.copyList before posting; an empty result
            // posts nothing.
            ArrayList copyList = CommonUtils.copyList(this.listeners);
            if (!copyList.isEmpty()) {
                ((TaskDispatcher) this.config).postRunnable(new ActiveStateNotifier(copyList, false));
            }
        }
    }

    @Override
    public final synchronized void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public final synchronized void onActivityDestroyed(Activity activity) {
    }

    @Override
    public final synchronized void onActivityPaused(Activity activity) {
        // Records the paused activity only when none is recorded, as after a stop has cleared it;
        // an existing record is kept.
        if (this.currentActivity == null) {
            this.currentActivity = new WeakReference(activity);
        }
    }

    @Override
    public final synchronized void onActivityResumed(Activity activity) {
        WeakReference weakReference = this.currentActivity;
        if (weakReference == null) {
            this.currentActivity = new WeakReference(activity);
        }
        // complete() is called on the deferred request before the flag is checked, in the same
        // order as onActivityStarted.
        this.dispatcher.complete();
        if (!this.foreground) {
            this.foreground = true;
            ArrayList copyList = CommonUtils.copyList(this.listeners);
            if (!copyList.isEmpty()) {
                ((TaskDispatcher) this.config).postRunnable(new ActiveStateNotifier(copyList, true));
            }
        }
        // Posted on every resume, even when the flag was already true: DispatchTask3 of kind 1
        // receives the listener list and the resumed activity.
        ArrayList copyList2 = CommonUtils.copyList(this.listeners);
        if (!copyList2.isEmpty()) {
            ((TaskDispatcher) this.config).postRunnable(new DispatchTask3(1, copyList2, activity));
        }
    }

    @Override
    public final synchronized void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public final synchronized void onActivityStarted(Activity activity) {
        // Unlike pause and resume, a start always replaces the recorded activity.
        this.currentActivity = new WeakReference(activity);
        this.dispatcher.complete();
        if (!this.foreground) {
            this.foreground = true;
            ArrayList copyList = CommonUtils.copyList(this.listeners);
            if (!copyList.isEmpty()) {
                ((TaskDispatcher) this.config).postRunnable(new ActiveStateNotifier(copyList, true));
            }
        }
    }

    @Override
    public final synchronized void onActivityStopped(Activity activity) {
        // Only stopping the recorded activity while in foreground schedules the request with 3000;
        // other stops just clear the record. Example: A starts, then B starts (B recorded), and A
        // stops, so nothing is scheduled; when B later stops, complete() and then schedule run.
        if (this.foreground) {
            Reference reference = this.currentActivity;
            if (reference != null) {
                Activity current = (Activity) reference.get();
                if (current != null && current.equals(activity)) {
                    this.dispatcher.complete();
                    this.dispatcher.schedule(3000L);
                }
            }
        }
        // Cleared even when nothing was scheduled, so the next pause or resume records its
        // activity.
        this.currentActivity = null;
    }

    @Override
    public final synchronized void onConfigurationChanged(Configuration configuration) {
    }

    @Override
    public final synchronized void onLowMemory() {
    }

    @Override
    public final synchronized void onTrimMemory(int i6) {
        // Level 20 while in foreground switches to background at once instead of waiting for the
        // scheduled request; other levels are ignored.
        if (this.foreground && i6 == 20) {
            // complete() runs on the request first, then the flag is checked again before it is
            // cleared and the false notification is posted.
            this.dispatcher.complete();
            if (this.foreground) {
                this.foreground = false;
                ArrayList copyList = CommonUtils.copyList(this.listeners);
                if (!copyList.isEmpty()) {
                    ((TaskDispatcher) this.config).postRunnable(new ActiveStateNotifier(copyList, false));
                }
            }
        }
    }
}
