/*
 * Keeps the shared ActivityTracker state in step with the lifecycle of every activity in the
 * application. Created activities are pushed onto its activityStack and destroyed ones are
 * removed. Resumes update the foreground activity and a set of activity keys, and stops hand the
 * activity to ActivityTracker.onActivityDestroyed. Pauses in picture-in-picture mode do the same.
 * When the stack empties on destroy, a close-app type is stored in KvStore and reported. On the
 * next create with an empty stack, any stored type is removed and reported again. The first new
 * key seen on resume marks the app as foreground and dispatches an app-enter event.
 */
package app.audio2

import android.app.Activity
import android.app.Application
import android.os.Build
import android.os.Bundle
import android.os.Process
import app.analytics2.EventRecord
import app.call3.AppState
import app.call3.RecentEvents
import app.eventbus.EventBus
import app.events4.EventReporter
import app.live3.LiveRoomController
import app.locator.ResourceHelper
import app.log3.FlagDefaults
import app.offline.resource.LogUtil
import app.session3.ActivityHandler
import app.settings.store.AppSettings
import app.storage.KvStore
import app.text.AppHelper
import offline.bridge.JsBridgeUtils

class ActivityLifecycleTracker : Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        Logger.info(
            AppHelper.removeMarkers("Act(ivi)tyU*til"),
            AppHelper.removeMarkers("onA(cti)vit*yCr+eat,ed ") + activity
        )
        val instance = ActivityTracker
        val list = instance.activityStack
        // An empty stack on create means no tracked activity is alive, so any type stored at the
        // last close is still pending; the key is removed before reporting so later creates find
        // nothing to resend.
        if (list.isEmpty()) {
            val closeAppEventType = AppHelper.removeMarkers("clo(se_)app*_ty+pe_,050-6")
            val value = KvStore.getStringOrEmpty(closeAppEventType)
            if (value != null && value.length > 0) {
                val key2 = AppHelper.removeMarkers("clo(se_)app*_ty+pe_,050-6")
                KvStore.mmkv().remove(key2)
                EventReporter.report(value, AppHelper.removeMarkers("nex(t_s)tar*t"))
                LogUtil.logWarning("rep(ort) ", value, AppHelper.removeMarkers("Clo(seA)ppR*epo+rte,r"))
            }
        }
        // For a restored activity, one matching earlier entry is dropped so the add below leaves
        // it once, at the end of the stack.
        if (savedInstanceState != null) {
            list.remove(activity)
        }
        list.add(activity)
        // requireService is cast directly, so every created activity is handed to the registered
        // ActivityHandler.
        val handler = ResourceHelper.requireService(ActivityHandler::class.java) as ActivityHandler
        handler.attachActivity(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        Logger.d(
            AppHelper.removeMarkers("Act(ivi)tyU*til"),
            AppHelper.removeMarkers("onA(cti)vit*yDe+str,oye-d ") + activity
        )
        val instance = ActivityTracker
        val list = instance.activityStack
        list.remove(activity)
        // Stack now empty: a default type is written only when no type is already stored, so a
        // type stored earlier is kept and reported on the next create instead of being
        // overwritten.
        if (list.isEmpty()) {
            Logger.info(
                AppHelper.removeMarkers("Clo(seA)ppR*epo+rte,r"),
                AppHelper.removeMarkers("onA(llA)cti*vit+yCl,ose")
            )
            val closeAppEventType = AppHelper.removeMarkers("clo(se_)app*_ty+pe_,050-6")
            val value = KvStore.getStringOrEmpty(closeAppEventType)
            if (value == null || value.length == 0) {
                val key2 = AppHelper.removeMarkers("clo(se_)app*_ty+pe_,050-6")
                KvStore.putValue(AppHelper.removeMarkers("oth(er"), key2)
                EventReporter.report(AppHelper.removeMarkers("oth(er"), AppHelper.removeMarkers("tri(gge)r"))
            }
        }
    }

    override fun onActivityPaused(activity: Activity) {
        Logger.d(
            AppHelper.removeMarkers("Act(ivi)tyU*til"),
            AppHelper.removeMarkers("onA(cti)vit*yPa+use,d ") + activity
        )
        val instance = ActivityTracker
        // Cleared only when this activity is still the foreground one, so a late pause does not
        // wipe an activity that has already resumed.
        if (instance.foregroundActivity == activity) {
            instance.foregroundActivity = null
        }
        // isInPictureInPictureMode exists only from API 24; a pausing activity in
        // picture-in-picture mode gets the same tracker handling as onActivityStopped, without
        // waiting for the stop.
        if (Build.VERSION.SDK_INT >= 24 && activity.isInPictureInPictureMode) {
            instance.onActivityDestroyed(activity)
        }
    }

    override fun onActivityResumed(activity: Activity) {
        val instance = ActivityTracker
        val className = ActivityTracker.activityKey(activity)
        val foregroundSet = instance.activityKeys
        // activityCount rises only for keys not yet in the set; resuming A, then B, then A again
        // gives counts 1, 2, and no change.
        if (!foregroundSet.contains(className)) {
            instance.activityCount++
            Logger.info(
                AppHelper.removeMarkers("Act(ivi)tyU*til"),
                AppHelper.removeMarkers("fro(nt ") + instance.activityCount
            )
            // First activity coming to the foreground
            if (instance.activityCount == 1) {
                // Runs only when the count first reaches 1: marks the app foreground, starts
                // AppState, stamps the bridge start time and dispatches the enter event with the
                // process id as a parameter.
                instance.isAppForeground = true
                AppState.start(AppState)
                JsBridgeUtils.startTime = System.currentTimeMillis()
                val appOpenEventName = AppHelper.removeMarkers("app(_pi)d_e*nte+r")
                val builder = EventRecord(appOpenEventName)
                val pid = Process.myPid()
                builder.putParam(
                    AppHelper.removeMarkers("ext(0"),
                    pid.toString()
                )
                FlagDefaults.FlagDefaultsHelper.dispatchWithDefaults(
                    builder, false, 3
                )
                RecentEvents.record(18)
                val firstOpenKey = AppHelper.removeMarkers("use(r_f)irs*t_o+pen,_ti-me")
                val prefs = AppSettings.getPrefs()
                val firstOpenTime = prefs.getLong(firstOpenKey, -1L)
                // -1 marks a missing value, so the first-open time is written once and later
                // foregrounds keep the earliest time; putLong takes the value before the key.
                if (firstOpenTime == -1L) {
                    val now = System.currentTimeMillis()
                    prefs.putLong(now, firstOpenKey)
                }
                instance.reportFirstOpenIfDue()
            }
            // Added after the block above so each key counts as new exactly once.
            foregroundSet.add(className)
        }
        // A warm flag is consumed by the next resume, which resets the refresh state through
        // AppState.update.
        if (instance.isWarm) {
            instance.isWarm = false
            AppState.needsRefresh = false
            AppState.update(false, false)
        }
        Logger.info(
            AppHelper.removeMarkers("Act(ivi)tyU*til"),
            AppHelper.removeMarkers("onA(cti)vit*yRe+sum,ed ") + activity + " " + className + " " + foregroundSet.size
        )
        instance.foregroundActivity = activity
        // The alarm notify request is posted on the first resume only, since the flag is cleared
        // before posting.
        if (instance.isFirstLaunch) {
            instance.isFirstLaunch = false
            EventBus.post(AlarmNotifyRequest())
        }
        // Picture-in-picture state is dropped as soon as an activity with any other simple class
        // name resumes.
        if (instance.pipActive &&
            activity.javaClass.simpleName != "LiveRoomActivity"
        ) {
            instance.pipActive = false
        }
        (ResourceHelper.requireService(LiveRoomController::class.java) as LiveRoomController).refreshRoom()
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
        Logger.d(
            AppHelper.removeMarkers("Act(ivi)tyU*til"),
            AppHelper.removeMarkers("onA(cti)vit*ySt+opp,ed ") + activity
        )
        // Stops leave activityStack untouched here; only create and destroy change it.
        ActivityTracker.onActivityDestroyed(activity)
    }
}
