/*
 * Measures how long the app's activities stay in front and adds each measured span to a total kept
 * in SharedPreferences. A count of started activities decides when a span ends, and a
 * configuration-change flag keeps rotations from disturbing that count. A screen-on flag, set on
 * resume only if the device is interactive, gates the saving done when another activity starts.
 * The first resume also starts an advertising id fetch or reports the channel active.
 */
package app.session4

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.PowerManager
import android.text.TextUtils
import androidx.appcompat.app.EW
import app.payment.report.PayReporter
import app.socket.MessageLogFilter
import app.text.AppHelper
import app.transaction.PaySdk
import app.util6.DeviceInfo2
import app.util6.IdFetcher
import app.util6.Logger.LogTag
import app.util6.Logger

/**
 * All tracking state lives in these fields and changes only through the lifecycle callbacks and
 * resetPausedActivity.
 */
class SessionTimeTracker(val app: String) : Application.ActivityLifecycleCallbacks {
    var checkStarted = false
    /**
     * Counts started activities, leaving out configuration changes; reaching 0 in
     * onActivityStopped ends a visible span.
     */
    var startedCount = 0
    /**
     * Set when an activity stops for a configuration change, so the next start skips its increment
     * just as that stop skipped its decrement.
     */
    var configChanging = false
    /**
     * True after a start that saved no time; the next resume then checks whether the screen is
     * interactive.
     */
    var wasBackgrounded = false
    var pausedActivityHash: Int? = null
    /**
     * Wall-clock millisecond mark from which the next saved duration is measured.
     */
    var startTime: Long = 0
    var screenOn = false
    var pausedActivityName: String? = null
    var sessionDuration: Long = 0
    var firstLaunch = true

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {}

    /**
     * While any activity is still started, saves the time since startTime and restarts the
     * measurement from now, so that span is not counted twice.
     */
    override fun onActivityDestroyed(activity: Activity) {
        if (startedCount != 0) {
            val currentTimeMillis = System.currentTimeMillis()
            sessionDuration = currentTimeMillis - startTime
            saveSessionTime(sessionDuration)
            startTime = System.currentTimeMillis()
        }
    }

    
    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {
    }

    override fun onActivityStarted(activity: Activity) {
        // Time is saved only when another activity is already started and the screen was seen on.
        // For example, with A counted since 10000, B starting at 15000 saves 5000 and counting
        // restarts from 15000.
        if (startedCount != 0 && screenOn) {
            sessionDuration = System.currentTimeMillis() - startTime
            System.currentTimeMillis()
            saveSessionTime(sessionDuration)
        } else {
            wasBackgrounded = true
        }
        startTime = System.currentTimeMillis()
        // Skipping the increment here balances the decrement skipped in onActivityStopped, so a
        // rotation leaves startedCount unchanged.
        if (configChanging) {
            configChanging = false
            return
        }
        startedCount++
    }

    override fun onActivityPaused(activity: Activity) {
        pausedActivityName = activity.localClassName
        pausedActivityHash = activity.hashCode()
        System.currentTimeMillis()
    }

    /**
     * Called from resume and stop, and always ends with the hash at -1 and the name at null.
     */
    fun resetPausedActivity(activity: Activity) {
        if (activity.localClassName == pausedActivityName) {
            val hashCode = activity.hashCode()
            val integer = pausedActivityHash

            if (integer != null && hashCode == integer.toInt()) {
                val currentTimeMillis = System.currentTimeMillis()
            }
        }
        pausedActivityHash = -1
        pausedActivityName = null
    }

    override fun onActivityResumed(activity: Activity) {
        // Runs once per tracker. With no advertising id yet, it starts an IdFetcher with this
        // tracker as its callback; otherwise it reports the channel active for app at once.
        if (firstLaunch) {
            firstLaunch = false
            if (TextUtils.isEmpty(DeviceInfo2.advertisingId)) {
                checkStarted = true
                val fetcher = IdFetcher(activity)
                fetcher.callback = this
                fetcher.start()
            } else {
                PayReporter.reportChannelActive(app)
            }
        }
        System.currentTimeMillis()
        resetPausedActivity(activity)
        // After a start that saved nothing, the screen counts as on only if the system service,
        // cast to PowerManager, reports it interactive; a missing service throws
        // NullPointerException.
        if (wasBackgrounded) {
            val systemService = activity.getSystemService(AppHelper.removeMarkers("pow(er"))
            if (systemService == null) {
                throw NullPointerException(AppHelper.removeMarkers("nul(l c)ann*ot +be ,cas-t t.o n/on-0nul1l t2ype3 an4dro5id.6os.7Pow8erM9ana:ger"))
            }
            if ((systemService as PowerManager).isInteractive) {
                screenOn = true
            }
        }
        // While the screen stays off, wasBackgrounded remains set, so the check repeats on the
        // next resume.
        if (screenOn) {
            wasBackgrounded = false
        }
    }

    override fun onActivityStopped(activity: Activity) {
        resetPausedActivity(activity)
        // A configuration-change stop keeps the count and only flags the following start to skip
        // its increment.
        if (activity.isChangingConfigurations) {
            configChanging = true
            return
        }
        val i = startedCount - 1
        startedCount = i
        // When the last started activity stops, the screen flag is cleared and the span since
        // startTime is saved; the next start sets a new startTime.
        if (i == 0) {
            screenOn = false
            sessionDuration = System.currentTimeMillis() - startTime
            saveSessionTime(sessionDuration)
            System.currentTimeMillis()
        }
    }

    companion object {
        @JvmField
        val TAG = LogTag(AppHelper.removeMarkers("Tra(nLi)feC*ycl+e"))

        /**
         * Reads the stored total under one key from a private preferences file, adds duration,
         * logs the old, added and new values, and writes the sum back.
         */
        @JvmStatic
        fun saveSessionTime(duration: Long) {
            val sessionTimeKey = AppHelper.removeMarkers("app(_se)ssi*on_+tim,e")
            val key = AppHelper.removeMarkers("key")
            val mzPreferences = PaySdk.application
            val fileName = AppHelper.removeMarkers("app(_sp)_fi*le")
            // Durations accumulate: 60000 stored plus 1500 gives 61500.
            val oldTime = mzPreferences.getSharedPreferences(fileName, Context.MODE_PRIVATE).getLong(sessionTimeKey, 0L)
            val newTime = oldTime + duration
            val sb = StringBuilder()
            MessageLogFilter.appendLongWithText("old( ti)me:* ", sb, oldTime, " ad(d t)ime*: ")
            EW.zo(sb, duration, " ne(w t)ime*: ")
            sb.append(newTime)
            Logger.debug(TAG, sb.toString())
            val mzPreferences2 = PaySdk.application
            val fileName2 = AppHelper.removeMarkers("app(_sp)_fi*le")
            val editor = mzPreferences2.getSharedPreferences(fileName2, Context.MODE_PRIVATE).edit()
            editor.putLong(sessionTimeKey, newTime)
            // apply updates the in-memory preferences at once and writes to disk in the
            // background, so the next read already sees the new total.
            editor.apply()
        }
    }
}
