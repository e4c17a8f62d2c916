/*
 * Runs one deferred action chosen by kind, casting target and arg to what that branch expects. The
 * branches detach camera use cases and reset the capture template, or run a queued work item and
 * advance its queue. Others deliver video size or config update events, or emit a bound event to a
 * subscriber that is still live. The last ones report this process's foreground services that
 * match a component, or set a label's text. Where one step must follow another even on failure,
 * finally keeps that order.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.dispatch

import android.app.ActivityManager
import android.content.ComponentName
import android.os.Process
import com.google.android.exoplayer2.video.VideoRendererEventListener
import com.google.android.exoplayer2.video.VideoSize
import com.google.firebase.remoteconfig.ConfigUpdate
import com.google.firebase.remoteconfig.ktx.`RemoteConfigKt$configUpdates$1$registration$1`
import delivery.Delivery
import events.Event
import holder.LabelHolder
import logging.Logger
import com.facebook.internal.WorkQueue as Operation
import services.ForegroundMonitor
import app.text.StringDecoder as StringCipher
import subscription.Subscriber
import kotlinx.coroutines.channels.ProducerScope as UpdateScope
import androidx.camera.core.UseCase
import androidx.camera.camera2.internal.Camera2CameraImpl
import java.util.ArrayList

class TaskRunnable(val kind: Int, val target: Any?, val arg: Any?) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val controller = target as Camera2CameraImpl
                val fullUseCases = arg as Collection<UseCase>
                // resetTemplate runs in finally, so the template is reset even when detachUseCases
                // throws.
                val control = controller.mCameraControlInternal
                try {
                    controller.detachUseCases(fullUseCases)
                } finally {
                    control.resetTemplate()
                }
            }
            1 -> {
                val task = target as Operation.WorkNode
                val operation = arg as Operation
                try {
                    // finishItemAndStartNew runs even when the callback throws, so the queue moves
                    // on; the exception still leaves run.
                    task.callback.run()
                } finally {
                    operation.finishItemAndStartNew(task)
                }
            }
            2 -> {
                // Calls a private lambda method through reflection; an exception thrown inside it
                // arrives wrapped in InvocationTargetException.
                VideoRendererEventListener.EventDispatcher::class.java.getDeclaredMethod("lambda\$videoSizeChanged\$5", VideoSize::class.java).apply { isAccessible = true }.invoke(
                    target as VideoRendererEventListener.EventDispatcher,
                    arg as VideoSize
                )
            }
            3 -> {
                `RemoteConfigKt$configUpdates$1$registration$1`.iZ(target as UpdateScope<*>, arg as ConfigUpdate)
            }
            4 -> {
                target as Delivery
                arg as Event
                val onChanged = target.subscriber as Subscriber
                // Disposal is checked before binding and again before emitting, so a subscription
                // disposed during bind receives no onNext.
                if (onChanged.isDisposed()) return
                arg.bind(target.source.value, target.index)
                if (onChanged.isDisposed()) return
                onChanged.downstream().onNext(arg)
            }
            5 -> {
                arg as ComponentName
                ForegroundMonitor.instance
                StringCipher.decode("")
                // Any Throwable inside this block is swallowed, so a failing lookup ends the check
                // without notice.
                try {
                    val activityManager = ForegroundMonitor.activityManager
                    if (activityManager == null) return
                    // Int.MAX_VALUE asks for every running service; a missing manager or a null
                    // list ends the check.
                    val serviceInfoList = activityManager.getRunningServices(Int.MAX_VALUE)
                    if (serviceInfoList == null) return
                    val runningForegroundServices = ArrayList<ActivityManager.RunningServiceInfo>()
                    for (serviceInfo in serviceInfoList) {
                        // Only services in this process and uid, whose component equals arg and
                        // that run in the foreground, are kept.
                        if (serviceInfo.pid == Process.myPid() && serviceInfo.uid == Process.myUid() &&
                            serviceInfo.service == arg && serviceInfo.foreground
                        ) {
                            runningForegroundServices.add(serviceInfo)
                        }
                    }
                    for (serviceInfo in runningForegroundServices) {
                        Logger.d(ForegroundMonitor.logTag, "service turned fg when create: " + serviceInfo.service)
                        val listener = ForegroundMonitor.listener
                        // Each match is logged, and the listener is told only when one is set.
                        if (listener != null) {
                            listener.onForeground(serviceInfo.service)
                        }
                    }
                } catch (t: Throwable) {
                }
            }
            else -> {
                // Fallback for every other kind: arg must be a String, which becomes the label's
                // text.
                target as LabelHolder
                target.textView.text = (arg as String)
            }
        }
    }
}
