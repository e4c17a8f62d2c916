/*
 * Runs one of several callbacks picked by an integer kind, casting the stored target and argument
 * to the types that kind expects before calling into camera preview, fragment transitions, batch
 * progress, the game engine's GL surface, a live room exit, or a trace route. The poster must pair
 * each kind with objects of the matching types, or run() fails with a ClassCastException. Any kind
 * outside 0 to 8 falls into the trace-route branch. The instance holds only its three constructor
 * fields and keeps no state between runs.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.call.runtime

import android.text.TextUtils
import android.util.Log
import android.util.Size
import android.view.View
import android.widget.ImageView
import androidx.camera.core.Preview
import androidx.camera.core.SurfaceRequest as PreviewRequest
import com.google.android.exoplayer2.drm.DrmSessionEventListener
import com.alnera.lib.game.engine.Cocos2dxGLSurfaceView
import com.alnera.lib.game.engine.Cocos2dxGLSurfaceView.DetachTask
import com.alnera.video.vibe.R
import com.facebook.GraphRequestBatch
import com.facebook.ProgressOutputStream
import com.netease.nimlib.net.trace.TraceRoute
import logtags.LogTags
import org.cocos2dx.lib.CanvasRenderingContext2DImpl
import org.cocos2dx.lib.Cocos2dxHelper
import org.cocos2dx.lib.Cocos2dxLib

/**
 * The kind alone decides how target and arg are read, so the same pair of objects means different
 * things under different kinds.
 */
class CallbackRunnable(
    @JvmField val type: Int,
    @JvmField val target: Any?,
    @JvmField val arg: Any?,
) : Runnable {

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (type) {
            0 -> {
                val provider = target as Preview.SurfaceProvider
                val request = arg as PreviewRequest
                provider.onSurfaceRequested(request)
            }
            1 -> {
                val relay = target as events.EventRelay
                val event = arg as events.Event
                relay.receiver.onEvent(event)
            }
            // Hands a new surface request to the SurfaceView implementation's callback and either
            // completes it at once or resizes the holder and waits, as the log line says.
            2 -> {
                val implementation = target as androidx.camera.view.SurfaceViewImplementation
                val request = arg as PreviewRequest
                val callback = implementation.mSurfaceRequestCallback
                // The earlier request is cancelled before the new one is stored, so only one
                // request is ever pending on this callback.
                callback.cancelPreviousRequest()
                callback.mSurfaceRequest = request
                val size: Size = request.resolution
                callback.mTargetSize = size
                // Clearing the provided flag lets tryToComplete give a surface to this new request
                // rather than treating it as already served.
                callback.mWasSurfaceProvided = false
                if (!callback.tryToComplete()) {
                    Log.d(LogTags.tag("SurfaceViewImpl"), "Wait for new Surface creation.", null)
                    // Fixing the holder to the requested resolution, for example 1280 by 720, asks
                    // the SurfaceView for a surface of that size so the request can be completed
                    // later.
                    implementation.mSurfaceView.holder.setFixedSize(size.width, size.height)
                }
            }
            3 -> {
                val operation = target as androidx.fragment.app.SpecialEffectsController.Operation
                val signal = arg as androidx.core.os.CancellationSignal
                // The message is built and written only when verbose logging is on for that tag;
                // the special effect is completed either way.
                if (Log.isLoggable("FragmentManager", Log.VERBOSE)) {
                    Log.v("FragmentManager", "Transition for operation $operation has completed")
                }
                operation.completeSpecialEffect(signal)
            }
            4 -> throw NullPointerException()
            5 -> {
                val callback = target as GraphRequestBatch.Callback
                // The lambda is looked up by name on every run and made accessible; it is invoked
                // with a null receiver because it is a static method taking the callback and the
                // stream.
                ProgressOutputStream::class.java.getDeclaredMethod("reportBatchProgress\$lambda-0", GraphRequestBatch.Callback::class.java, ProgressOutputStream::class.java).apply { isAccessible = true }.invoke(null, callback, arg as ProgressOutputStream)
            }
            6 -> {
                DrmSessionEventListener.EventDispatcher.`is`(
                    target as DrmSessionEventListener.EventDispatcher,
                    arg as DrmSessionEventListener
                )
            }
            7 -> {
                val view = target as Cocos2dxGLSurfaceView
                val detachedView = arg as Cocos2dxGLSurfaceView
                // The native release result decides both which branch runs and the flag handed to
                // DetachTask below.
                val released = Cocos2dxLib.nativeReleaseSyncGLThread()
                // Engine helpers, the canvas context and the render reference are released only
                // when the native release succeeded and this view is still the registry's current
                // one; otherwise only a warning naming the detached view is logged.
                if (released && view == Cocos2dxGLSurfaceView.Registry.current()) {
                    Cocos2dxHelper.release()
                    CanvasRenderingContext2DImpl.destroy()
                    val reference = Cocos2dxGLSurfaceView.renderReference
                    if (reference != null) {
                        reference.clear()
                    }
                } else {
                    Log.w(
                        "Cocos2dxGLSurfaceView",
                        app.text.StringDecoder.decode("onD(eta)che*dFr+omW,ind-ow .has/n't0 co1cos2 en3gin4e ") + detachedView
                    )
                }
                // The DetachTask is launched on the main context in both branches, so the detach
                // step always runs and learns through the flag whether the release happened.
                async.Launcher.launchDefault(
                    async.GlobalTaskScope.instance, async.TaskContexts.main, null,
                    DetachTask(detachedView, released, null), 2
                )
            }
            // Handles leaving a live room: records the exit time, may leave the RTC channel,
            // restores the overlay if there is one, shows the optional message and posts an app
            // event carrying the room id.
            8 -> {
                val session = target as liveroom.LiveRoomSession
                val message = arg as String?
                stats.Timestamps.lastExitTime = System.currentTimeMillis()
                val exitText = app.text.StringDecoder.decode("exi(tLi)veR*oom")
                val tag = liveroom.LiveRoomSession.TAG
                common.AppLogger.log(tag, exitText)
                // When either voice check reports busy, the channel is left as it is and only a
                // different log line is written.
                if (!voice.VoiceSessions.isBusy()) {
                    if (!voice.VoiceRouter.Provider.get().isBusy()) {
                        val activity = session.activity
                        // The channel is kept only when all three hold: audio may be kept for this
                        // activity and room, the session is joined, and keepAudio is set; if any
                        // one is false the channel is left and remote audio muted.
                        if (!liveroom.RoomRules.canKeepAudio(activity, session.currentRoom()) || !session.isJoined() || !liveroom.RoomFlags.keepAudio) {
                            val engine = app.rtc2.RtcManager
                            engine.leaveChannel()
                            engine.muteAllRemoteAudioStreams(true)
                        }
                    } else {
                        common.AppLogger.log(tag, app.text.StringDecoder.decode("exi(tLi)veR*oom+ ca,lli-ng"))
                    }
                } else {
                    common.AppLogger.log(tag, app.text.StringDecoder.decode("exi(tLi)veR*oom+ ca,lli-ng"))
                }
                val overlay = session.overlay
                if (overlay != null) {
                    val entered = session.entered
                    val exitLog = textutil.TextJoin.append("roo(mEx)it ", StringBuilder(), entered)
                    common.AppLogger.log(liveroom.RoomOverlay.TAG, exitLog)
                    // Two tasks start on the overlay's scopes: the show task on the activity scope
                    // with no context given, the load task on the owner scope with the io context.
                    async.Launcher.launchDefault(
                        scopes.ScopeProvider.of(overlay.activity), null, null,
                        liveroom.OverlayShowTask(overlay, null), 3
                    )
                    async.Launcher.launchDefault(
                        scopes.ScopeProvider.of(overlay.owner), async.TaskContexts.io, null,
                        liveroom.OverlayLoadTask(overlay, null), 2
                    )
                    // The overlay's container must be set here; a null container throws before
                    // tracking or click binding.
                    overlay.container!!.visibility = View.VISIBLE
                    // Which analytics event is tracked depends only on whether the session had
                    // been entered.
                    if (entered) {
                        analytics.Tracker.track(app.text.StringDecoder.decode("ent(er_)sho*w"))
                    } else {
                        analytics.Tracker.track(app.text.StringDecoder.decode("sho(w"))
                    }
                    val view = overlay.contentView.findViewById<ImageView>(R.id.o_n)
                    if (view != null) {
                        common.Clicks.bind(view, liveroom.OverlayClickListener(overlay))
                    }
                }
                // TextUtils.isEmpty is true for both null and "", so a missing message shows no
                // notice.
                if (!TextUtils.isEmpty(message)) {
                    common.Notices.show(message)
                }
                // The session's room must be non-null at this point, or the event is never posted.
                bus.AppEvents.post(busevents.AppEvent(4109, session.room!!.info.roomId()))
            }
            else -> {
                TraceRoute.c3(target as TraceRoute, arg as Array<String>)
            }
        }
    }
}
