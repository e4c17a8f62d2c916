package app.lifecycle4

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.PowerManager
import android.text.TextUtils
import app.support.AdIdThread
import app.support.AppInfo
import app.support.Logger
import app.text.AppHelper
import com.base.paysdk.pay.util.PayUtils

class ForegroundTimeTracker(
    @JvmField val appId: String
) : Application.ActivityLifecycleCallbacks, AdIdThread.OnFinishListener {

    @JvmField
    var firstResume = true
    @JvmField
    var pendingCallback = false

    @JvmField
    var sessionStartTime: Long = 0

    // computed session duration
    @JvmField
    var sessionDuration: Long = 0

    // number of started activities
    @JvmField
    var startedCount = 0

    // set while a stopped activity is changing configuration
    @JvmField
    var changingConfig = false

    @JvmField
    var inBackground = false

    @JvmField
    var isForeground = false

    @JvmField
    var lastActivityName: String? = null

    @JvmField
    var lastActivityHash: Int? = null

    fun resetLastActivity(activity: Activity) {
        if (activity.localClassName == lastActivityName) {
            if (activity.hashCode() == lastActivityHash) {
                System.currentTimeMillis()
            }
        }
        lastActivityHash = -1
        lastActivityName = null
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityDestroyed(activity: Activity) {
        if (startedCount != 0) {
            sessionDuration = System.currentTimeMillis() - sessionStartTime
            saveSessionTime(sessionDuration)
            sessionStartTime = System.currentTimeMillis()
        }
    }

    override fun onActivityPaused(activity: Activity) {
        lastActivityName = activity.localClassName
        lastActivityHash = activity.hashCode()
        System.currentTimeMillis()
    }

    override fun onActivityResumed(activity: Activity) {
        if (firstResume) {
            firstResume = false
            if (TextUtils.isEmpty(AppInfo.advertisingId)) {
                pendingCallback = true
                val t: AdIdThread = AdIdThread(activity)
                t.listener = this
                t.start()
            } else {
                PayUtils.activateChannel(appId)
            }
        }
        System.currentTimeMillis()
        resetLastActivity(activity)
        //track that app is in foreground
        if (inBackground) {
            val powerManager = activity.getSystemService(AppHelper.removeMarkers("pow(er")) as PowerManager
            if (powerManager.isInteractive) {
                isForeground = true
            }
        }
        if (isForeground) {
            inBackground = false
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityStarted(activity: Activity) {
        if (startedCount != 0 && isForeground) {
            sessionDuration = System.currentTimeMillis() - sessionStartTime
            System.currentTimeMillis()
            saveSessionTime(sessionDuration)
        } else {
            inBackground = true
        }
        sessionStartTime = System.currentTimeMillis()
        if (changingConfig) {
            changingConfig = false
            return
        }
        startedCount++
    }

    override fun onActivityStopped(activity: Activity) {
        resetLastActivity(activity)
        //stopped activity is changing configuration
        if (activity.isChangingConfigurations()) {
            //track it to avoid session inc/dec
            changingConfig = true
            return
        }
        startedCount--
        //count of the started activities is zero
        if (startedCount == 0) {
            //App went background
            isForeground = false
            sessionDuration = System.currentTimeMillis() - sessionStartTime
            saveSessionTime(sessionDuration)
            System.currentTimeMillis()
        }
    }

    override fun onFinish() {
        if (pendingCallback) {
            pendingCallback = false
            PayUtils.activateChannel(appId)
        }
    }

    companion object {
        @JvmField
        val LOG_TAG = Logger.LogTag(AppHelper.removeMarkers("Pay(Lif)eCy*cle"))

        // adds the given duration to the total session time kept in the shared prefs
        @JvmStatic
        fun saveSessionTime(t: Long) {
            val key = AppHelper.removeMarkers("app(_se)ssi*on_+tim,e")
            val prefs = PaySdk.getApplication().getSharedPreferences(AppHelper.removeMarkers("app(_sp)_fi*le"), Context.MODE_PRIVATE)
            val sessionTime = prefs.getLong(key, 0)
            val totalTime = sessionTime + t
            Logger.logDebug(LOG_TAG, "old time: $sessionTime add time: $t new time: $totalTime")
            val editor = PaySdk.getApplication().getSharedPreferences(AppHelper.removeMarkers("app(_sp)_fi*le"), Context.MODE_PRIVATE).edit()
            editor.putLong(AppHelper.removeMarkers("app(_se)ssi*on_+tim,e"), totalTime)
            editor.apply()
        }

    }

}
