/*
 * Tracks live activities and app visibility for the whole process, using an ordered activity
 * stack, a list of identity keys, a count of tracked activities and foreground flags. When the
 * count of keyed activities falls to 0, onActivityDestroyed moves the app state to background,
 * resets dependent services and sends a background event. After that it may send a one-time
 * next-day event. The lookup helpers scan the stack from its last element downward and skip
 * finishing or destroyed activities, and can also skip picture-in-picture ones. Other helpers
 * search the stack by class identity or by class name. This object only reads and removes entries:
 * a destroy is counted only if the activity's key is already in activityKeys.
 */
package app.audio2

import android.app.Activity
import android.content.pm.ActivityInfo
import android.content.res.TypedArray
import android.os.Build
import android.text.TextUtils
import app.analytics2.EventRecord
import app.call3.AppState
import app.call3.RecentEvents
import app.collections.ListUtils
import app.eventkeys.RecordTime
import app.events4.EventReporter
import app.locator.Services
import app.log3.FlagDefaults
import app.logcount.CountLog
import app.logflag.FlagLog
import app.logging.ErrorLogHelper
import app.logtext.LongMessage
import app.network.NetworkQuality
import app.session3.ActivityHandler
import app.settings.store.AppSettings
import app.storage.ActivityUtils
import app.storage.KvStore
import app.text.AppHelper
import app.time.DateFormatter
import java.util.Date
import java.util.concurrent.CopyOnWriteArrayList

object ActivityTracker {
    /**
     * Start time in ms of the current visible span, set by onAppVisibilityChanged(true). A value
     * of 0 means no span is open, so a hidden call with no earlier visible call reports nothing.
     */
    var resumedAt = 0L
    @JvmField
    var activityCount = 0
    @JvmField
    var foregroundActivity: Activity? = null
    @JvmField
    var isAppForeground = false
    /**
     * Set to true when the last tracked activity is destroyed while a picture-in-picture activity
     * is still live; this object never sets it back to false.
     */
    var pipActive = false
    /**
     * The last element is treated as the top. Because the list is copy-on-write, the for-each
     * loops here iterate a snapshot, even while other threads or finish() callbacks change the
     * list.
     */
    val activityStack = CopyOnWriteArrayList<Activity>()
    var isFirstLaunch = false
    var isWarm = false
    /**
     * Keys built by activityKey; whether an activity's key is in this list decides if its destroy
     * is counted.
     */
    val activityKeys = CopyOnWriteArrayList<String>()


    /**
     * Joins hashCode and simple class name, e.g. 12345 and MainActivity give 12345-MainActivity.
     * Two live instances of one class therefore get different keys, and a removal must rebuild the
     * key from the same instance.
     */
    fun activityKey(activity: Activity): String {
        return "${activity.hashCode()}-${activity.javaClass.simpleName}"
    }

    /**
     * Calls come in pairs: true stamps resumedAt, and false measures the time elapsed since that
     * stamp and sends it in whole seconds. Example: a stamp of 1,000,000 and a hide at 1,125,500
     * give millis 125,500 and a parameter value of 125.
     */
    fun onAppVisibilityChanged(visible: Boolean) {
        if (visible) {
            resumedAt = System.currentTimeMillis()
            return
        } else {
            if (resumedAt > 0) {
                val millis = System.currentTimeMillis() - resumedAt
                Logger.debug(
                    AppHelper.decode("Act(ivi)tyU*til"),
                    LongMessage.build("inB(ack) ti*me=", StringBuilder(), millis)
                )
                // Cleared before reporting, so a repeated false call cannot report the same span
                // twice.
                resumedAt = 0L
                // Only durations from 0 ms up to one day are sent; a negative value from a clock
                // change is dropped.
                if (millis / 1000 < 86400L) {
                    if (millis >= 0) {
                        val event = EventRecord(AppHelper.decode("act(ion)_pa*ge_+sta,te"))
                        // The returned string is the parameter name under which the seconds are
                        // stored on the event.
                        val recordTimeConfig: String = RecordTime.recordTime(
                            "bac(k_s)tay*_ti+me",
                            event,
                            AppHelper.decode("sub(_ac)tio*n"),
                            "ts"
                        )
                        event.putParam(
                            recordTimeConfig,
                            ((millis / 1000).toString())
                        )
                        // Uses the same false, 3 arguments as the background event in
                        // onActivityDestroyed.
                        FlagDefaults.FlagDefaultsHelper.dispatchWithDefaults(
                            event,
                            false,
                            3
                        )
                    }
                }
            }
            return
        }
    }

    /**
     * The close type is stored and the trigger reported before any activity is finished, so both
     * happen even if finishing throws. Activities are finished from the bottom of the stack up,
     * and then the stack is cleared. activityKeys and activityCount are not changed here, so they
     * only drop as onActivityDestroyed runs for each finished activity. Any exception from finish
     * or clear is swallowed.
     */
    @JvmStatic
    fun closeAllActivities() {
        Logger.info(
            AppHelper.decode("Clo(seA)ppR*epo+rte,r"),
            AppHelper.decode("onU(ser)Clo*seM+anu,al")
        )
        KvStore.putValue(
            AppHelper.decode("man(ual"),
            AppHelper.decode("clo(se_)app*_ty+pe_,050-6")
        )
        EventReporter.report(AppHelper.decode("man(ual"), AppHelper.decode("tri(gge)r"))
        try {
            for (activity in activityStack) {
                activity.finish()
            }
            activityStack.clear()
        } catch (e: Exception) {
        }
    }

    /**
     * For an activity whose key is unknown, this logs an error and changes nothing. When the count
     * reaches 0 it sets background state, resets NetworkQuality.startTime and the ActivityHandler
     * service, marks pipActive if a picture-in-picture activity survives, and sends a background
     * event.
     */
    fun onActivityDestroyed(activity: Activity) {
        if (activityKeys.contains(activityKey(activity))) {
            activityCount -= 1
            CountLog.log(
                StringBuilder().append(AppHelper.decode("del( ")),
                activityCount,
                Logger,
                AppHelper.decode("Act(ivi)tyU*til")
            )
            // Example: with two tracked activities, the first destroy leaves 1 and skips this
            // block; the second leaves 0 and runs it.
            if (activityCount == 0) {
                isAppForeground = false
                AppState.setState(AppState.BACKGROUND)
                NetworkQuality.startTime = 0L
                Services.requireService(ActivityHandler::class.java).onReset()
                if (findPipActivity() != null) {
                    pipActive = true
                    FlagLog.log(
                        StringBuilder().append(AppHelper.decode("pip(Bac)kgr*oun+d ")),
                        pipActive,
                        Logger,
                        AppHelper.decode("Act(ivi)tyU*til")
                    )
                }
                // str, j and str4 keep their initial decoded values and are sent unchanged.
                var str: String = AppHelper.decode("ini(t")
                var j = AppHelper.decode("")
                var str4 = AppHelper.decode("")
                var str5 = AppHelper.decode("")
                try {
                    // Computed once; it is sent under two parameter names and also included in the
                    // log line.
                    val bool = (!OverlayPermission.needsOverlayPermission()).toString()
                    val event = EventRecord(AppHelper.decode("app(_pi)d_b*ack+gro,und"))
                    event.putParam(
                        AppHelper.decode("ext(0"),
                        android.os.Process.myPid().toString()
                    )
                    event.putParam(
                        AppHelper.decode("ove(rla)y"),
                        bool
                    )
                    event.putParam(AppHelper.decode("ove(rla)y_o*the+r"), str)
                    event.putParam(AppHelper.decode("loc(k"), j)
                    event.putParam(AppHelper.decode("bac(kgr)oun*d"), str4)
                    event.putParam(AppHelper.decode("win(dow"), bool)
                    FlagDefaults.FlagDefaultsHelper.dispatchWithDefaults(
                        event,
                        false,
                        3
                    )
                    Logger.info(
                        AppHelper.decode("Act(ivi)tyU*til"),
                        AppHelper.decode("app(_pi)d_b*ack+gro,und-, e.xt0/:") + android.os.Process.myPid() +
                            AppHelper.decode(", o(ver)lay*_ot+her,:") + str +
                            AppHelper.decode(", l(ock):") + j +
                            AppHelper.decode(", b(ack)gro*und+:") + str4 +
                            AppHelper.decode(", w(ind)ow:") + bool
                    )
                    RecentEvents.record(17)
                    // The next-day check runs only on this path, and only if nothing above it in
                    // the try block threw.
                    reportFirstOpenIfDue()
                } catch (e: Exception) {
                    // Failures while building or sending the event are logged and not rethrown, so
                    // the key below is still removed.
                    ErrorLogHelper.logError(
                        "app(Bac)kgr*oun+d ",
                        StringBuilder(),
                        e,
                        Logger,
                        AppHelper.decode("Act(ivi)tyU*til")
                    )
                }
            }
            // Removed last, so a second destroy report for the same activity falls into the error
            // branch and cannot lower the count twice.
            activityKeys.remove(activityKey(activity))
        } else {
            Logger.error(
                AppHelper.decode("Act(ivi)tyU*til"),
                AppHelper.decode("not( co)nta*in +act,ivi-ty ") + activity
            )
        }
    }

    /**
     * Reads the stored first-open time, which defaults to -1 when absent, and a done flag. In this
     * object the method runs only from onActivityDestroyed when the count reaches 0, so the event
     * is sent only if the app goes to background on that day.
     */
    fun reportFirstOpenIfDue() {
        val firstOpenMillis =
            AppSettings.getPrefs().getLong(AppHelper.decode("use(r_f)irs*t_o+pen,_ti-me"), -1L)
        if (!AppSettings.getPrefs().getBoolean(
                AppHelper.decode("rep(ort)_mo*rro+w_o,pen"), false
            )
        ) {
            // Reports once when today is the calendar day after the first open
            if ((DateFormatter.format(Date(System.currentTimeMillis())) == DateFormatter.format(
                    Date(
                        firstOpenMillis + 86400000L
                    )
                ))
            ) {
                val record = EventRecord(AppHelper.decode("mb_(mor)row*_vi+sit"))
                FlagDefaults.FlagDefaultsHelper.dispatchWithDefaults(
                    record,
                    true,
                    1
                )
                // Written only after the dispatch returns, so if dispatch throws, the flag stays
                // false and a later call tries again.
                AppSettings.getPrefs().putBoolean(
                    AppHelper.decode("rep(ort)_mo*rro+w_o,pen"), true
                )
            }
        }
    }

    /**
     * Walks the stack from the last index down to 0 and returns the first activity in
     * picture-in-picture mode that is neither finishing nor destroyed. Below API 26 the mode is
     * never checked, so the result is null, as it is for an empty stack. Example: with three
     * entries it tests index 2, then 1, then 0.
     */
    @JvmStatic
    fun findPipActivity(): Activity? {
        var activity: Activity? = null
        val activityStack = activityStack
        if (activityStack.size > 0) {
            var size = activityStack.size - 1
            while (true) {
                // i is the next index to test; a value below 0 means index 0 was the last
                // candidate.
                val i = size - 1
                val obj = activityStack[size]
                if (Build.VERSION.SDK_INT >= 26 && obj.isInPictureInPictureMode && !isFinishedOrDestroyed(
                        obj
                    )
                ) {
                    activity = obj
                    break
                } else if (i < 0) {
                    break
                } else {
                    size = i
                }
            }
        }
        return activity
    }

    /**
     * Used by the top-down scans to skip activities that are shutting down or already gone.
     */
    fun isFinishedOrDestroyed(activity: Activity) = activity.isFinishing || activity.isDestroyed

    /** The top activity, for callers that read it as a property. */
    @get:JvmName("topActivityValue")
    val topActivity: Activity?
        get() = getTopActivity()

    /** Same as [getTopActivity]. */
    fun topActivity(): Activity? = getTopActivity()

    /** True when the top activity is exactly of class c. */
    fun isTopActivity(c: Class<*>): Boolean = getTopActivity()?.javaClass == c

    /** Same as [isAppForeground]. */
    val isForeground: Boolean
        get() = isAppForeground

    /** Same as [isAppForeground]. */
    val isInFront: Boolean
        get() = isAppForeground

    /** This tracker, for Kotlin callers that name the object's INSTANCE. */
    val INSTANCE: ActivityTracker
        get() = this

    /** This tracker, for Java callers that name it instance. */
    @JvmField
    val instance: ActivityTracker = this

    fun getActivityCount(): Int = activityCount

    /** Same as [getTopActivity]. */
    val current: Activity?
        get() = getTopActivity()

    /** Same as [isAppForeground]. */
    val isFront: Boolean
        get() = isAppForeground

    /** Same as [findPipActivity]. */
    @JvmStatic
    fun getPipActivity(): Activity? = findPipActivity()

    /** Same as [closeAllActivities]. */
    @JvmStatic
    fun finishAll() = closeAllActivities()

    /** Same as [isActivityNamed]. */
    fun isActivityName(name: String): Boolean = isActivityNamed(name)

    /**
     * Passes false, so picture-in-picture activities can be the top; only finishing or destroyed
     * ones are skipped.
     */
    @JvmStatic
    fun getTopActivity(): Activity? {
        return findTopActivity(false)
    }

    // Returns the topmost live activity that the predicate rejects
    @JvmStatic
    fun findActivityMatching(matches: Function1<Activity, Boolean>): Activity? {
        var activity: Activity? = null
        val activityStack = activityStack
        if (activityStack.size > 0) {
            var size = activityStack.size - 1
            while (true) {
                val i = size - 1
                val activity2 = activityStack[size]

                // Example: for a stack [A, B, C] where the predicate accepts C and B is finishing,
                // A is returned. If every entry is skipped, the result is null.
                if (matches.invoke(activity2) || isFinishedOrDestroyed(activity2)) {
                    if (i < 0) {
                        break
                    }
                    size = i
                } else {
                    activity = activity2
                    break
                }
            }
        }
        return activity
    }

    fun getForegroundActivity(): Activity? {
        return this.foregroundActivity
    }

    /**
     * Walks the stack downward like findPipActivity, but returns the first entry to keep.
     * Finishing and destroyed entries are always skipped, and when isPip is true,
     * picture-in-picture entries on API 26+ are skipped too. Each visited entry is logged. The
     * result is null for an empty stack or when every entry is skipped.
     */
    @JvmStatic
    fun findTopActivity(isPip: Boolean): Activity? {
        val activityStack = activityStack
        var activity: Activity? = null
        if (!(activityStack.size > 0)) {
            return null
        }
        var size = activityStack.size - 1
        while (true) {
            val i = size - 1
            val activity2 = activityStack[size]
            Logger.info(AppHelper.decode("Act(ivi)tyU*til"), activity2.toString())
            if ((isPip && Build.VERSION.SDK_INT >= 26 && activity2.isInPictureInPictureMode) || isFinishedOrDestroyed(
                    activity2
                )
            ) {
                // activity is still null here, since keeping an entry would have broken out of the
                // loop.
                if (i < 0) {
                    return activity
                }
                size = i
            } else {
                activity = activity2
                break
            }
        }
        return activity
    }

    /**
     * Matches the exact class by reference, so subclasses are not returned, and skips entries that
     * ActivityUtils.isFinishing rejects. The first match in bottom-to-top order wins. Exceptions
     * during the scan are logged, and the result is then null.
     */
    @JvmStatic
    fun findActivity(c: Class<*>): Activity? {
        try {
            for (next in activityStack) {
                if (next.javaClass === c && !ActivityUtils.isFinishing(next)) {
                    return next
                }
            }
        } catch (e: Exception) {
            ErrorLogHelper.logError(
                "dq-(sec)uri*tyF+orE,ach- er.ror/ ",
                StringBuilder(),
                e,
                Logger,
                AppHelper.decode("xhs(-lo)g")
            )
        }
        return null
    }

    /**
     * Unlike getTopActivity, this returns whatever ListUtils.last gives for the stack, without
     * skipping finishing, destroyed or picture-in-picture entries.
     */
    val currentActivity: Activity?
        get() {
            return ListUtils.last(activityStack)
        }

    /**
     * Compares fully qualified class names rather than Class identity and ignores finishing state.
     * It can therefore return true for an activity that findActivity would skip.
     */
    @JvmStatic
    fun containsActivityClass(c: Class<*>): Boolean {
        try {
            for (next in activityStack) {
                if (c.name == next.javaClass.name) {
                    return true
                }
            }
        } catch (e: Exception) {
            ErrorLogHelper.logError(
                "dq-(sec)uri*tyF+orE,ach- er.ror/ ",
                StringBuilder(),
                e,
                Logger,
                AppHelper.decode("xhs(-lo)g")
            )
        }
        return false
    }

    /**
     * Checks each stack entry's class name against every given class; setting z in the inner loop
     * ends the outer loop at the first hit. No classes, an empty stack or any Throwable all give
     * false.
     */
    @JvmStatic
    fun anyActivityOf(vararg cls: Class<*>): Boolean {
        return try {
            var z = false
            for (next in activityStack) {
                val length = cls.size
                var i = 0
                while (true) {
                    if (i >= length) {
                        break
                    } else if (cls[i].name == next.javaClass.name) {
                        z = true
                        break
                    } else {
                        i++
                    }
                }
                if (z) {
                    break
                }
            }
            z
        } catch (th: Throwable) {
            false
        }
    }

    /**
     * Expects the fully qualified name as Class.name gives it, so a simple name alone matches
     * nothing. Empty input returns false without scanning.
     */
    fun isActivityNamed(name: String): Boolean {
        if (TextUtils.isEmpty(name)) {
            return false
        } else {
            try {
                for (next in activityStack) {
                    if (name == next.javaClass.name) {
                        return true
                    }
                }
            } catch (e: Exception) {
                ErrorLogHelper.logError(
                    "dq-(sec)uri*tyF+orE,ach- er.ror/ ",
                    StringBuilder(),
                    e,
                    Logger,
                    AppHelper.decode("xhs(-lo)g")
                )
            }
            return false
        }
    }

    // Reads the window style through the hidden framework API via reflection
    fun isTranslucent(activity: Activity): Boolean {
        // Stays false whenever any reflective step fails, including a missing class, field or
        // method.
        var booleanValue = false
        try {
            val styleable = Class.forName(AppHelper.decode("com(.an)dro*id.+int,ern-al..R\$s/tyl0eab1le"))
            // Reads the static int array field Window from the loaded class and uses it as the
            // attribute set for the activity's theme.
            val obtainStyledAttributes = activity.obtainStyledAttributes(
                styleable.getField("Window").get(null as Any?) as IntArray
            )
            try {
                // The static method is looked up on ActivityInfo with one TypedArray parameter and
                // is invoked with a null receiver.
                val method = ActivityInfo::class.java.getMethod(
                    AppHelper.decode("isT(ran)slu*cen+tOr,Flo-ati.ng"),
                    TypedArray::class.java
                )
                method.setAccessible(true)
                booleanValue = method.invoke(null, obtainStyledAttributes) as Boolean
                method.setAccessible(false)
            } finally {
                // Recycled in finally, so the TypedArray is released whether or not the reflective
                // call succeeds.
                obtainStyledAttributes.recycle()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return booleanValue
    }

}
