package config

import android.app.Activity
import android.app.Application
import android.content.pm.ApplicationInfo
import app.floating.mode.LaunchSource
import app.ui5.Logger
import callback.Callback

/**
 * Settings of a floating view that follows the app's activities ([LaunchSource.APP]) or lives in
 * a system overlay window ([LaunchSource.SYSTEM_AUTO]); registry.DialogFactory makes its node and
 * keeps it under [tag]. Made by [Builder].
 */
class FloatingViewConfig(builder: Builder) : FloatingNodeConfig(builder) {
    /** Key of the node in registry.DialogFactory.nodes. */
    @JvmField val tag: String = builder.tag

    /** Changed to [LaunchSource.APP] when the overlay permission is denied. */
    @JvmField var launchSource: LaunchSource = builder.launchSource

    @JvmField val application: Application = builder.application!!

    /** Writes under [tag], only in a debuggable build. */
    @JvmField val logger: Logger =
        Logger(application.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0, builder.tag)

    /** The view follows the activities: it is inserted into each allowed one as it resumes. */
    @JvmField var enabled: Boolean = builder.autoHide

    /** Activity classes the view is never inserted into. */
    @JvmField val ignoredClasses: List<Class<*>> = ArrayList(builder.ignoredClasses)

    /** Told when the view is prepared, attached, laid out, detached and released. */
    @JvmField val loadCallback: Callback<*>? = builder.loadCallback

    /** Least time in ms between two taps that reach the click listener. */
    @JvmField val clickInterval: Long = builder.delayMs

    @JvmField val enableAnimation: Boolean = builder.enableAnimation

    /**
     * Replaces the overlay permission request when set: called with the activity and the window
     * controller.
     */
    @JvmField val onPermissionDenied: Function2<Activity, Any, Unit>? = builder.onPermissionDenied

    /** Bottom navigation bar height in px, measured when the view is first attached. */
    @JvmField var navigationBarHeight: Int = 0

    /** Status bar height in px, measured when the view is first attached. */
    @JvmField var statusBarHeight: Int = 0

    /** Top system bar inset in px, kept in step by app.floating.InsetsChangeListener. */
    @JvmField var insetTop: Int = 0

    /** Whether the view may be inserted into activities of class [cls]. */
    fun isAllowed(cls: Class<*>): Boolean = cls !in ignoredClasses

    class Builder : FloatingNodeConfig.Builder() {
        var tag = ""
        var launchSource = LaunchSource.SYSTEM_AUTO
        var application: Application? = null
        /** Follow the activities (see [FloatingViewConfig.enabled]). */
        var autoHide = false
        val ignoredClasses = ArrayList<Class<*>>()
        var loadCallback: Callback<*>? = null
        var delayMs = 0L
        var enableAnimation = true
        var onPermissionDenied: Function2<Activity, Any, Unit>? = null

        override fun build(): FloatingViewConfig = FloatingViewConfig(this)
    }
}
