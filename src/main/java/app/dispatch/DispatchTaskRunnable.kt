/*
 * Runs one of several unrelated camera, fragment, reporting, media and view actions, chosen by
 * kind, with target and payload cast to whatever that branch expects. The creator must pair each
 * kind with matching objects, because a wrong pair fails with ClassCastException only when run
 * executes. Each run performs its action once on the calling thread and keeps no state between
 * calls. Kind 0 builds its use-case key from name plus hashCode, the same format
 * LifecycleTaskRunnable kind 0 uses to deactivate it. Any kind without its own branch, 3 included,
 * falls to the final media event branch.
 */
package app.dispatch

import app.fileutil.LogFacade as AnalyticsLog
import app.mime.Reporter as EventTracker
import android.content.Context
import android.os.Build
import android.util.Log
import androidx.fragment.app.strictmode.Violation
import com.opensource.svgaplayer.SVGADrawable as EntityDrawable
import apputil.PackageUtils
import androidx.camera.camera2.internal.Camera2CameraImpl as CameraSession
import androidx.camera.core.impl.UseCaseAttachState as UseCaseRegistry
import androidx.camera.core.UseCase as CameraUseCase
import androidx.camera.core.SurfaceRequest as SurfaceHandle
import com.alnera.video.vibe.live.view.GiftWonFloatAnimView
import com.opensource.svgaplayer.SVGAVideoEntity
import kotlin.Pair as KeyValue
import androidx.camera.view.PreviewViewImplementation.OnSurfaceNotInUseListener as PendingCompletion
import app.live.room.LiveRoomController2 as LiveRoomController
import media.MediaEvent
import app.lifecycle7.LifecycleObserver as StateUpdate
import playback.PlayerEvents
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage as RoomUpdate
import app.offline.GarveFenManager
import app.text.StringDecoder
import app.audio2.AudioRecorder2 as LoadRequest

/**
 * target and payload are untyped and are only checked by the casts in run, so one class can carry
 * every action's arguments.
 */
class DispatchTaskRunnable(
    val kind: Int,
    val target: Any?,
    val payload: Any?
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val camera = target as CameraSession
                val useCase = payload as CameraUseCase
                val attachState = camera.mUseCaseAttachState
                camera.debugLog("Use case $useCase ACTIVE", null)
                try {
                    // The key is the name followed by the hash code, for example name "Preview"
                    // and hash 12345 give "Preview12345". Activation and deactivation only meet if
                    // both build it the same way.
                    val id = useCase.getName() + useCase.hashCode()
                    val sessionSettings = useCase.sessionConfig
                    val entries = attachState.mAttachedUseCasesToInfoMap
                    // Reuses the stored attach info or creates one, so activation works whether or
                    // not the use case was registered before.
                    var entry = entries[id] as UseCaseRegistry.UseCaseAttachInfo?
                    if (entry == null) {
                        entry = UseCaseRegistry.UseCaseAttachInfo(sessionSettings)
                        entries[id] = entry
                    }
                    // The flag is set before updateUseCase and updateCaptureSessionConfig, so the
                    // rebuilt session config already counts this use case as active.
                    entry.mActive = true
                    attachState.updateUseCase(useCase.getName() + useCase.hashCode(), useCase.sessionConfig)
                    camera.updateCaptureSessionConfig()
                } catch (e: NullPointerException) {
                    // A NullPointerException here is treated as the use case having been detached,
                    // so it is logged and not rethrown.
                    camera.debugLog("Failed to set already detached use case active", null)
                }
            }
            1 -> {
                val repeatListener = target as androidx.camera.view.TextureViewImplementation
                val request = payload as SurfaceHandle
                val current = repeatListener.mSurfaceRequest
                // The request is cleared only if it is the same object (===), so a newer request
                // that has already replaced it is left alone.
                if (current != null && current === request) {
                    repeatListener.mSurfaceRequest = null
                    repeatListener.mSurfaceReleaseFuture = null
                }

                // The listener is fired once and then set to null, so a later run does not notify
                // it again.
                val pending = repeatListener.mOnSurfaceNotInUseListener
                if (pending != null) {
                    (pending as PendingCompletion).onSurfaceNotInUse()
                    repeatListener.mOnSurfaceNotInUseListener = null
                }
            }
            2 -> {
                val message = target as String
                val violation = payload as Violation
                // Logs the violation and then rethrows it, which ends the executing thread with
                // that violation.
                Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in $message", violation)
                throw violation
            }
            // Kinds 3 and 9, library lambdas that the app does not post, stand in the kept-out
            // RunnableLibraryInternals.kt.
            4 -> (target as (StateUpdate?) -> Unit).invoke(payload as StateUpdate?)
            5 -> {
                val context = target as Context
                val ua = payload as String
                try {
                    val map = GarveFenManager.instance
                    // The flag read through StringDecoder defaults to true, so the report is sent
                    // on the first run when no value is stored yet.
                    if (map.getBoolean(StringDecoder.decode("fir(st_)ini*t"), true)) {
                        // If package info is null, nothing is reported and the flag stays set, so
                        // a later run tries again.
                        PackageUtils.getPackageInfo(context)?.let { packageInfo ->
                            val params = arrayOfNulls<KeyValue<String, String>>(4)
                            params[0] = KeyValue(
                                StringDecoder.decode("ver(sio)n_c*ode"),
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                                    packageInfo.longVersionCode.toString()
                                } else {
                                    packageInfo.versionCode.toString()
                                }
                            )
                            params[1] = KeyValue(StringDecoder.decode("ver(sio)n_n*ame"), packageInfo.versionName)
                            params[2] = KeyValue(StringDecoder.decode("pac(kag)e_n*ame"), packageInfo.packageName)
                            params[3] = KeyValue(StringDecoder.decode("ua"), ua)
                            // All four slots are filled above, so requireNoNulls passes and the
                            // array is spread as vararg parameters.
                            EventTracker.reportParams(StringDecoder.decode("fl_(web)_in*it"), *params.requireNoNulls())
                            // The flag is cleared only after reporting succeeds. If reporting
                            // throws, the catch below logs it and the next run repeats the
                            // attempt.
                            map.putValue(java.lang.Boolean.FALSE, StringDecoder.decode("fir(st_)ini*t"))
                        }
                    }
                } catch (e: Exception) {
                    AnalyticsLog.instance.e("75375c2c", e.message + "d426b75", e)
                }
            }
            6 -> {
                val request = target as LoadRequest
                val error = payload as Exception
                // A request with no onError handler drops the error silently.
                request.onError?.invoke(error)
            }
            7 -> {
                val update = target as RoomUpdate?
                val controller = payload as LiveRoomController
                // A null update is skipped. The safe calls also skip it when the controller has no
                // room holder or room info.
                if (update != null) {
                    controller.roomHolder?.roomInfo?.addChatMsg(update)
                }
            }
            8 -> {
                val svga = target as SVGAVideoEntity
                val callback = payload as GiftWonFloatAnimView.SvgaCallback
                val drawable = EntityDrawable(svga)
                // The view is held weakly; if it has already been collected, the new drawable is
                // dropped.
                callback.svgaRef.get()?.run {
                    setImageDrawable(drawable)
                    up()
                }
            }
            else -> {
                val dispatcher = target as PlayerEvents.Dispatcher
                val result = payload as MediaEvent
                // Every registered listener gets the same event, in the dispatcher's list order.
                for (callback in dispatcher.listeners) {
                    callback.onMediaEvent(result)
                }
            }
        }
    }
}
