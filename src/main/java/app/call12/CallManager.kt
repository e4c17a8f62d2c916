/*
 * Coordinates call launching: it gates work on NIM SDK readiness, reports call funnel events and,
 * after a launch, checks whether the call screen appeared, logging and recovering when it did not.
 * recoverLaunchFailure drives the others in order: reportCallEvent through logCallEvent, then
 * checkCallStatus. callWait in the same package relies on canDrawOverlays and the same reporting.
 * Shared state lives in this singleton: the pending call map, the session job and two volatile
 * flags that any thread can read.
 */
package app.call12

import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import app.analytics2.EventRecord
import app.audio2.ActivityTracker
import app.audio2.Logger
import app.call.activity.CallActivity
import app.call3.AppState
import app.call3.CallStateTracker
import app.config8.PageSource
import app.push.ChatPushProvider
import app.push.RecentDigest
import app.report.EventReporter
import com.alnera.video.vibe.DatingApplication
import com.alnera.video.vibe.R
import com.alnera.video.vibe.internal.dialog.PermissionDialogs
import com.netease.nim.base.common.NimSdkInitGate
import com.netease.nim.uikit.api.NimUIKit
import com.netease.nim.uikit.api.UIKitOptions
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

object CallManager {
    var callSession: Job? = null
    /**
     * Jobs keyed by string. RemovePendingCall deletes entries by key. It is a plain HashMap, so
     * use from several threads needs outside synchronization.
     */
    val pendingCalls = HashMap<String, Job>()
    @Volatile
    @JvmField
    var nimReady = false
    /**
     * Bound to the main looper, so runWhenNimReady callbacks run on the UI thread whatever thread
     * the gate fires on.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    @Volatile
    var uikitInitialized = false

    /**
     * Returns true at once if the gate is already ready. Otherwise it blocks an IO thread in
     * awaitReady for up to timeoutMs instead of the caller's dispatcher, and returns that call's
     * result.
     */
    suspend fun awaitNimReady(timeoutMs: Long): Boolean {
        if (NimSdkInitGate.INSTANCE.isReady()) return true
        return withContext(Dispatchers.IO) {
            NimSdkInitGate.INSTANCE.awaitReady(timeoutMs)
        }
    }

    fun runWhenNimReady(runnable: () -> Unit) {
        NimSdkInitGate.INSTANCE.runWhenReady {
            mainHandler.post(runnable)
        }
    }

    /**
     * Sends one call_funnel event with eventKey as ext0. When updateCallActivityState is true, it
     * first sets the AV chat state to false, labelled with the page source value, or with a fixed
     * fallback label when pageSource is null.
     */
    fun reportCallEvent(
        eventKey: String,
        chatId: String,
        callTagId: String,
        pageSource: PageSource? = null,
        updateCallActivityState: Boolean = false
    ) {
        if (updateCallActivityState) {
            CallStateTracker.instance.setAvChatState(
                pageSource?.value ?: "CallUserActivity_startCall1",
                callTagId,
                false
            )
        }

        val event = EventRecord("call_funnel")
        event.putParam("ext0", eventKey)
        event.putParam("chat_id", chatId)
        event.putParam("call_tag_id", callTagId)
        // String templating turns a null pageSource into the text "null" rather than omitting the
        // parameter.
        event.putParam("CallScene", "$pageSource")
        EventReporter.report(event, false, 3)
    }

    /**
     * Waits six seconds after a launch. If no CallActivity is tracked by then, it reports
     * kill_in_launch_fail, logs funnel step 3-3 and runs checkCallStatus. Cancellation during the
     * delay raises CancellationException, which this catch swallows before returning.
     */
    suspend fun recoverLaunchFailure(
        flagName: String,
        chatId: String,
        pageSource: PageSource
    ) {
        try {
            delay(6000L)
            if (ActivityTracker.findActivity(CallActivity::class.java) == null) {
                Logger.info(
                    "NimEntrance",
                    "dq-call kill_in_launch_fail"
                )
                // Read before checkCallStatus, because that method resets the AV chat state before
                // it uses this value as checkLast.
                val avChatActive = CallStateTracker.instance.avChatActive.get()
                val event = EventRecord("kill_in_launch_fail")
                event.putParam("chat_id", chatId)
                event.putParam("call_tag_id", flagName)
                event.putParam("ext0", pageSource.value)
                EventReporter.report(event, false, 3)
                logCallEvent("3-3", chatId, flagName, false)
                checkCallStatus("kill_in_launch_fail", flagName, avChatActive)
            }
        } catch (ignored: Exception) {
            ignored.printStackTrace()
            return
        }
        // Reached whenever the first block did not throw, including after the failure branch ran,
        // so this log does not prove the screen launched.
        try {
            Logger.info(
                "NimEntrance",
                "dq-call checkLaunchCallActivity ok"
            )
        } catch (ignored: Exception) {
            ignored.printStackTrace()
        }
    }

    /**
     * Passes a null pageSource, so the state label uses reportCallEvent's fallback and CallScene
     * is sent as "null".
     */
    fun logCallEvent(
        value: String,
        chatId: String,
        flagName: String,
        updateCallActivityState: Boolean
    ) {
        reportCallEvent(value, chatId, flagName, null, updateCallActivityState)
    }

    /**
     * Always sets the AV chat state with enter_reset_time first. Only when checkLast is true, no
     * activity is tracked and shouldShowSettings() is true does it suspend until AppState reports
     * foreground, wait one more second and report recovery under type.
     */
    suspend fun checkCallStatus(
        type: String,
        flagName: String,
        checkLast: Boolean
    ) {
        try {
            CallStateTracker.instance.setAvChatState(
                "enter_reset_time",
                flagName,
                false
            )
            val isBackground = ActivityTracker.activityCount == 0
            val isManufacturerPermissionRestricted = PermissionDialogs.shouldShowSettings()
            Logger.info(
                "NimEntrance",
                "type:" + type +
                        ", checkLaunchCallActivity last:" + checkLast +
                        ", isBackground:" + isBackground +
                        ", isMandatoryPermissions:" + isManufacturerPermissionRestricted
            )
            // For example, checkLast=true with activityCount=0 but shouldShowSettings()=false
            // returns here without waiting.
            if (!checkLast || !isBackground || !isManufacturerPermissionRestricted) {
                return
            }
            AppState.awaitForeground()
        } catch (ignored: Exception) {
            ignored.printStackTrace()
            return
        }
        try {
            // Runs only if awaitForeground returned normally; an exception there returns early
            // from the first catch.
            delay(1000L)
            AppState.reportLaunchRecovered(type)
        } catch (ignored: Exception) {
            ignored.printStackTrace()
        }
    }

    // True while a call screen cannot be launched: Android 10+, no overlay
    // permission and no activity in the foreground.
    @JvmStatic
    fun canDrawOverlays(): Boolean {
        return try {
            val overlays = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
                    !Settings.canDrawOverlays(DatingApplication.instance) &&
                    ActivityTracker.activityCount == 0
            overlays
        } catch (ignored: Throwable) {
            // Any failure reports false, which makes callWait stop polling and continue as if the
            // screen can be launched.
            false
        }
    }

    /**
     * Initialises the NIM UI kit only while uikitInitialized is false. If NimUIKit.init throws,
     * the flag stays false and a later call retries. The flag is set on every successful call,
     * including ones that skip the body.
     */
    @JvmStatic
    fun initUiKit(context: Context, cachePath: String) {
        Logger.info(
            "NimEntrance",
            "initNimUI " + uikitInitialized
        )
        if (!uikitInitialized) {
            val options = UIKitOptions()
            // The cache goes under an "app" subfolder of cachePath, for example /cache plus app
            // gives /cache/app.
            options.appCacheDir = File(cachePath, "app").path
            options.messageLeftBackground = R.drawable.message_left_bg
            options.messageRightBackground = R.drawable.message_right_bg
            options.loadSticker = false
            NimUIKit.init(context, options)

            NimUIKit.setRecentCustomization(RecentDigest())
            NimUIKit.setCustomPushContentProvider(ChatPushProvider())
        }
        uikitInitialized = true
    }
}
