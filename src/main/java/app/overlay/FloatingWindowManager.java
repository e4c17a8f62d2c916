/*
 * Controls a system-level floating overlay. It registers an ActivityTracker for resume events and
 * lazily creates an FxSystemContainerView in the window manager once overlay permission is
 * granted, then switches that view between VISIBLE and GONE. attachView must succeed before show
 * does anything, because attachView is what sets containerView and windowManager. Permission
 * requests go through a view-less fragment added to the current activity. reset undoes the window
 * attachment, that fragment and the lifecycle registration, so a later attachView can start over.
 */
package app.overlay;

import android.app.Activity;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.empty.AppUtils;

import config.FloatingViewConfig;

import app.floating.mode.LaunchSource;

import app.text.AppHelper;

import app.floating.FloatingController;

import app.ui5.Logger;
import app.ui5.PermissionFragment;
import app.ui5.PermissionRequester;
import app.ui5.PermissionSupportFragment;

import app.view.ContainerHost;

import analytics.DeviceUtils;

import com.alnera.video.vibe.floatingx.view.FxSystemContainerView;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import java.lang.ref.Reference;


public final class FloatingWindowManager implements FloatingController<FloatingViewConfig> {
    /**
     * Null until attachView creates it with permission granted; reset detaches it from the window
     * but keeps the reference, so show can add it back.
     */
    public FxSystemContainerView containerView;
    public final FloatingWindowImpl owner;
    public final FloatingViewConfig config;
    /**
     * Set in attachView just before containerView is built; show returns early while either one is
     * null.
     */
    public WindowManager windowManager;
    /**
     * Non-null while this manager is registered for lifecycle events; reset nulls it so the
     * constructor guard or attachView can register a fresh tracker.
     */
    public ActivityTracker lifecycleCallbacks;

    public FloatingWindowManager(FloatingViewConfig config, FloatingWindowImpl owner) {
        this.config = config;
        this.owner = owner;
        // Registers only when enabled and not yet registered, the same guard attachView uses, so
        // the two paths do not double-register.
        if (config.enabled && this.lifecycleCallbacks == null) {
            ActivityTracker tracker = this.lifecycleCallbacks = new ActivityTracker(config, this);
            config.application.registerActivityLifecycleCallbacks(tracker);
        }

    }

    @Override
    public ContainerHost getView() {
        return (ContainerHost) this.containerView;
    }


    @Override
    public void detachView() {
        View view = this.containerView;
        if (view == null) {
            return;
        }
        // GONE hides the view but keeps it attached, so show can reveal it without adding it
        // again.
        view.setVisibility(View.GONE);
    }

    @Override
    public Boolean getVisibleState() {
        View view = this.containerView;
        if (view == null) {
            return false;
        } else {
            // Counts as showing only when attached to a window and VISIBLE.
            return view.getWindowToken() != null && view.getVisibility() == View.VISIBLE;
        }
    }


    @Override
    public void show() {
        FxSystemContainerView view = this.containerView;
        if (view == null) {
            return;
        }
        WindowManager manager = this.windowManager;
        if (manager == null) {
            return;
        }
        try {
            // Adds the view only when it has no window token, because adding an already-attached
            // view again throws; after reset the token is null, so the view is added back here.
            if (view.getWindowToken() == null) {
                WindowManager.LayoutParams params = view.windowParams;
                manager.addView(view, params == null ? null : params);
            }
        } catch (Throwable e) {
            // An addView failure is printed and swallowed, and the view is still set VISIBLE next
            // even though it may not be on screen.
            e.printStackTrace();
        }
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean attachView() {
        FloatingViewConfig config = this.config;
        // Registers a tracker again if reset removed it, so attaching after a reset restores
        // resume handling.
        if (config.enabled && this.lifecycleCallbacks == null) {
            ActivityTracker tracker = this.lifecycleCallbacks = new ActivityTracker(config, this);
            config.application.registerActivityLifecycleCallbacks(tracker);
        }

        // The current activity comes from a Reference held by DeviceUtils; a missing or cleared
        // reference makes attaching fail with false.
        Reference<?> activityRef = DeviceUtils.contextRef;
        Activity activity;
        if (activityRef != null) {
            activity = (Activity) activityRef.get();
        } else {
            activity = null;
        }

        if (activity == null) {
            return false;
        }
        // The view is built only once; when it already exists, the permission check is skipped and
        // the method returns true.
        if (this.containerView == null) {
            // Without overlay permission this starts a request and reports failure, and nothing is
            // created on this call.
            if (!Settings.canDrawOverlays(activity)) {
                this.requestOverlayPermission(activity);
                return false;
            }

            // The window manager and the view are both built on the application context, and
            // initView runs right after construction.
            this.windowManager = (WindowManager) config.application.getSystemService(AppHelper.removeMarkers("win(dow"));
            (this.containerView = new FxSystemContainerView(config, this.windowManager, config.application)).initView();
        }

        return true;
    }

    @Override
    public void reset() {
        // Hides the view first, then removes it immediately only while it is attached, because
        // removing a view that is not attached throws.
        this.detachView();
        WindowManager manager = this.windowManager;
        if (manager != null && this.containerView != null && this.containerView.getWindowToken() != null) {
            manager.removeViewImmediate(this.containerView);
        }

        Reference<?> activityRef = DeviceUtils.contextRef;
        Activity activity;
        if (activityRef != null) {
            activity = (Activity) activityRef.get();
        } else {
            activity = null;
        }

        FloatingViewConfig config = this.config;
        if (activity != null) {
            // Clears the permission fragment from the current activity, if there is one, through
            // AppUtils.
            AppUtils.removePermissionFragment(activity, config.logger);
        }

        config.application.unregisterActivityLifecycleCallbacks(this.lifecycleCallbacks);
        // Nulling the field lets the constructor-style guard in attachView register a new tracker
        // later.
        this.lifecycleCallbacks = null;
    }

    /**
     * Called by ActivityTracker on the first allowed resume and by attachView when permission is
     * missing. If permission is already granted, it asks the owner to show. Otherwise a configured
     * onPermissionDenied handler takes over entirely, and only when there is no handler does it
     * start the fragment-based request.
     */
    public final void requestOverlayPermission(Activity activity) {
        boolean canDrawOverlays = Settings.canDrawOverlays(activity);
        FloatingWindowImpl owner = this.owner;
        if (canDrawOverlays) {
            owner.show();
            return;
        }
        FloatingViewConfig config = this.config;
        Function2<Activity, Object, Unit> onPermissionDenied = config.onPermissionDenied;
        if (onPermissionDenied != null) {
            onPermissionDenied.invoke(activity, this);
            return;
        }
        // Captured before the request so the result callback knows whether the launch source was
        // SYSTEM_AUTO.
        boolean systemAuto = config.launchSource == LaunchSource.SYSTEM_AUTO;
        // No request is started while the overlay is already attached and visible.
        if (!this.getVisibleState()) {
            Logger logger = config.logger;
            PermissionRequester requester = null;
            String tag = config.tag;
            logger.logDebug(new StringBuilder().append(AppHelper.removeMarkers("tag(:[")).append(tag).append(AppHelper.removeMarkers("] r(equ)est*Per+mis,sio-n s.tar/t--0-->")).toString());
            if (Settings.canDrawOverlays(activity)) {
                owner.show();
            } else {
                if (activity instanceof FragmentActivity) {
                    FragmentActivity fragmentActivity = (FragmentActivity) activity;
                    // Looks up an existing fragment by a fixed tag first, so repeated requests
                    // reuse one fragment instead of stacking new ones.
                    Fragment fragment = fragmentActivity.getSupportFragmentManager().findFragmentByTag(AppHelper.removeMarkers("FxP(erm)iss*ion+Fra,gme-nt"));
                    if (fragment == null) {
                        fragment = new PermissionSupportFragment();
                        FragmentManager supportFragmentManager = fragmentActivity.getSupportFragmentManager();
                        androidx.fragment.app.FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                        // Container id 0 adds the fragment without placing it in any view.
                        transaction.add(0, fragment, AppHelper.removeMarkers("FxP(erm)iss*ion+Fra,gme-nt"));
                        // commitAllowingStateLoss lets the add go through even after the activity
                        // has saved its state.
                        transaction.commitAllowingStateLoss();
                        // Flushes the add right away, so the fragment is attached before
                        // requestPermission is called on it.
                        fragmentActivity.getSupportFragmentManager().executePendingTransactions();
                    }
                    if (fragment instanceof PermissionRequester) {
                        requester = (PermissionRequester) fragment;
                    }
                } else {
                    // Plain activities get the platform fragment variant, found or added and
                    // flushed the same way.
                    android.app.Fragment fragment = activity.getFragmentManager().findFragmentByTag(AppHelper.removeMarkers("FxP(erm)iss*ion+Fra,gme-nt"));
                    if (fragment == null) {
                        fragment = new PermissionFragment();
                        activity.getFragmentManager().beginTransaction().add(fragment, AppHelper.removeMarkers("FxP(erm)iss*ion+Fra,gme-nt")).commitAllowingStateLoss();
                        activity.getFragmentManager().executePendingTransactions();
                    }
                    // A fragment under the tag that is not a PermissionRequester leaves requester
                    // null, and then no request is made.
                    if (fragment instanceof PermissionRequester) {
                        requester = (PermissionRequester) fragment;
                    }
                }

                if (requester != null) {
                    // ShowDialogOnResult receives this manager and the SYSTEM_AUTO flag, and it
                    // handles the permission outcome.
                    requester.requestPermission(tag, new ShowDialogOnResult(this, systemAuto));
                }
            }
        }

    }
 }
