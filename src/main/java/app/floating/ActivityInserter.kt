/*
 * Keeps one floating view, owned by the FloatingWindowController of hostInserter, on the decor
 * layout of the allowed activity that was resumed last, and takes it off an activity's decor
 * layout when that activity is destroyed. Every callback returns at once when config.enabled is
 * false. On resume, the activity class is checked against config through a per-class cache. The
 * view is then shown for the first time, moved from its old parent, or left alone if it is already
 * there, and each outcome is logged through config.logger. The other callbacks never touch the
 * view.
 */
package app.floating

import android.app.Activity
import android.app.Application
import android.os.Bundle
import config.FloatingViewConfig
import dialog.Dialog2
import app.text.AppHelper
import app.ui5.ViewAttacher
import java.lang.ref.WeakReference
import kotlin.LazyThreadSafetyMode

class ActivityInserter(
    val config: FloatingViewConfig,
    val hostInserter: Dialog2
) : Application.ActivityLifecycleCallbacks {
    // Remembers per activity class whether the floating view may be inserted
    val cache by lazy(LazyThreadSafetyMode.NONE) { mutableMapOf<Class<*>, Boolean>() }

    /**
     * The first answer for an activity class is kept for good, so all instances of one class share
     * it and later changes behind config.isAllowed are not seen for a class already looked up; the
     * lazy map has no locking.
     */
    fun isInsertionAllowed(activity: Activity): Boolean {
        val key = activity.javaClass
        return cache.getOrPut(key) { config.isAllowed(key) }
    }

    fun ensureAttached() {
        config.javaClass
    }

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
        if (!config.enabled) return
        ensureAttached()
    }

    override fun onActivityDestroyed(activity: Activity) {
        if (!config.enabled) return
        ensureAttached()
        val view = hostInserter.currentView()
        // If the current view is null and the activity has no decor layout, both sides are null
        // and isParent is true; the null checks below then return early.
        val isParent = view?.parent == ViewAttacher.getDecorLayout(activity)
        val logger = config.logger
        // The text joins marker-stripped literals with the allowed flag, the enabled flag and
        // isParent. Calling isInsertionAllowed here can fill the cache for this class, and the !!
        // below requires config.logger to be set.
        val action = AppHelper.removeMarkers("fxA(pp-)>de*tac+h? ,isC-ont.ain/Act0ivi1ty-") +
                isInsertionAllowed(activity) +
                AppHelper.removeMarkers("--e(nab)leF*x-") +
                config.enabled +
                AppHelper.removeMarkers("---(isP)are*nt-") +
                isParent
        logger!!.log(action)
        if (isParent) {
            val controller = hostInserter.controller as FloatingWindowController
            val controllerView = controller.view ?: return
            val parentGroup = controller.getParentGroup() ?: return
            // Removal needs the view to be attached to a window and its recorded parent group to
            // be this activity's decor layout, so destroying an activity that does not hold the
            // view leaves the view in place.
            if (controllerView.isAttachedToWindow) {
                val decorLayout = ViewAttacher.getDecorLayout(activity) ?: return
                if (decorLayout == parentGroup) {
                    parentGroup.removeView(controller.view)
                }
            }
        }
    }

    override fun onActivityPaused(activity: Activity) {
        if (!config.enabled) return
        ensureAttached()
    }

    override fun onActivityResumed(activity: Activity) {
        if (!config.enabled) return
        // x is the last segment of the class name and is used only in log text.
        val parts = activity.javaClass.name.split(AppHelper.removeMarkers("."))
        val x = parts.last()
        val logger = config.logger
        val action = AppHelper.removeMarkers("fxA(pp-)>in*ser+t, ,ins-ert. [") +
                x +
                AppHelper.removeMarkers("] S(tar)t -*---+---,---->")
        logger!!.log(action)
        if (isInsertionAllowed(activity)) {
            ensureAttached()
            val parent = hostInserter.currentView()
            // The view is already on this decor layout, so nothing moves and only a failure line
            // is logged.
            if (parent?.parent == ViewAttacher.getDecorLayout(activity)) {
                val logger = config.logger
                val action = AppHelper.removeMarkers("fxA(pp-)>in*ser+t, ,ins-ert. [") +
                        x +
                        AppHelper.removeMarkers("] F(ail) ,T*he +cur,ren-t A.cti/vit0y h1as 2bee3n i4nse5rte6d.")
                logger!!.log(action)
            } else {
                val hostCtrl = hostInserter.controller as FloatingWindowController
                val decorLayout = ViewAttacher.getDecorLayout(activity) ?: return
                // On first insertion, parentRef is pointed at this decor layout before show() is
                // called.
                if (hostCtrl.view == null) {
                    hostCtrl.parentRef = WeakReference(decorLayout)
                    hostInserter.show()
                } else if (decorLayout != hostCtrl.getParentGroup()) {
                    hostCtrl.getParentGroup()?.removeView(hostCtrl.view)

                    ViewAttacher.attachView(decorLayout, hostCtrl.view, null)
                    hostCtrl.parentRef = WeakReference(decorLayout)
                }
            }
        } else {
            // A class that is not allowed only gets a log line, and the view stays wherever it
            // was.
            val logger = config.logger
            val action = AppHelper.removeMarkers("fxA(pp-)>in*ser+t, ,ins-ert. [") +
                    x +
                    AppHelper.removeMarkers("] F(ail) ,T*his+ ac,tiv-ity. is/ no0t i1n t2he 3lis4t o5f a6llo7wed8 in9ser:ts.")
            logger!!.log(action)
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {
        if (!config.enabled) return
        ensureAttached()
    }

    override fun onActivityStarted(activity: Activity) {
        if (!config.enabled) return
        config.javaClass
    }

    override fun onActivityStopped(activity: Activity) {
        if (!config.enabled) return
        ensureAttached()
    }
}
