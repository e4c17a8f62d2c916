/*
 * Listens to activity lifecycle events for one floating overlay and decides, on each resume,
 * whether the resumed activity may host it. For allowed activities it shows the overlay through
 * the owning FloatingWindowManager, and on the first allowed resume it also asks for overlay
 * permission. For other activities it hides the overlay. Only the resume callback changes any
 * state, and nothing happens while config.enabled is false.
 */
package app.overlay;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import kotlin.collections.CollectionsKt;

import app.strings.StringUtils2;

import app.text.AppHelper;

import config.FloatingViewConfig;

import java.util.LinkedHashMap;

public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    public final FloatingViewConfig config;
    public final FloatingWindowManager owner;
    /**
     * Arms the one-time permission request; it starts false when the config is disabled, and a
     * disabled config also returns before this flag is read.
     */
    public boolean firstResume;
    /**
     * Caches config.isAllowed per activity class, so each class is asked at most once per tracker;
     * this class never removes entries.
     */
    public final LinkedHashMap classAllowed;

    public ActivityTracker(FloatingViewConfig config, FloatingWindowManager owner) {
        this.config = config;
        this.owner = owner;
        this.firstResume = true;
        this.classAllowed = new LinkedHashMap();
        // Overrides the true set above, so the first-resume permission request is only armed when
        // the overlay is enabled.
        this.firstResume = config.enabled;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (!this.config.enabled) {
        } else {
            this.config.getClass();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        if (!this.config.enabled) {
        } else {
            this.config.getClass();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (!this.config.enabled) {
        } else {
            this.config.getClass();
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (!this.config.enabled) {
        } else {
            this.config.getClass();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        FloatingViewConfig config = this.config;
        if (!config.enabled) {
            return;
        }
        // Keeps the last piece of the split class name, which is used only in the log lines.
        String simpleName = (String) CollectionsKt.last(StringUtils2.split(activity.getClass().getName(), new String[]{AppHelper.removeMarkers(".")}, 0, 6));
        config.logger.log(new StringBuilder().append(AppHelper.removeMarkers("fxA(pp-)>in*ser+t, ,ins-ert. [")).append(simpleName).append(AppHelper.removeMarkers("] S(tar)t -*---+---,---->")).toString());

        // Whether an activity class may host the overlay is cached per class
        Class activityClass = activity.getClass();
        LinkedHashMap allowedByClass = this.classAllowed;
        Boolean cached = (Boolean) allowedByClass.get(activityClass);
        boolean allowed;
        if (cached != null) {
            allowed = cached;
        } else {
            // On a cache miss the config is asked once and the answer is stored, so later resumes
            // of the same class skip isAllowed.
            allowed = config.isAllowed(activityClass);
            allowedByClass.put(activityClass, allowed);
        }

        FloatingWindowManager owner = this.owner;
        if (allowed) {
            // Shows only when the view is not already attached and visible, so resuming an allowed
            // activity does not repeat a show.
            if (owner != null && !owner.getVisibleState()) {
                owner.show();
            }

            // The flag is cleared before the request, so later resumes do not ask again, even if
            // permission was denied.
            if (this.firstResume) {
                this.firstResume = false;
                if (owner != null) {
                    owner.requestOverlayPermission(activity);
                }
            }

            config.getClass();
            return;
        }

        // Disallowed activities hide the overlay rather than remove it, because detachView only
        // switches the view to GONE.
        if (owner != null) {
            owner.detachView();
        }

        config.logger.log(AppHelper.removeMarkers("fxA(pp-)>in*ser+t, ,ins-ert. [") + simpleName
                + AppHelper.removeMarkers("] F(ail) ,T*his+ ac,tiv-ity. is/ no0t i1n t2he 3lis4t o5f a6llo7wed8 in9ser:ts."));
    }
 }
