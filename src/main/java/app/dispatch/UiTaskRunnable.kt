package app.dispatch

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.hardware.camera2.TotalCaptureResult
import android.os.Looper
import appevents.AppEvents
import appevents.EventSender
import app.filter.AppLog
import com.google.android.exoplayer2.drm.DrmSessionEventListener
import com.google.common.base.Supplier
import com.google.common.util.concurrent.Callables
import com.alnera.video.vibe.internal.dialog.GuideDialogHelper as GuideDialogs
import com.alnera.video.vibe.lib_commons.model.GuideData
import com.alnera.video.vibe.live.view.GameWonFloatAnimView
import com.netease.nimlib.net.trace.TraceRoute
import androidx.core.provider.FontsContractCompat as FontRequests
import futures.ResultFuture
import futures.SettableResult
import network.NetworkCall
import notify.MessageNotifier
import app.crash.CrashLogger as CrashGuard
import app.text.StringDecoder
import workers.PendingWork
import java.io.IOException
import java.util.HashSet
import androidx.fragment.app.FragmentActivity

class UiTaskRunnable(
    val kind: Int,
    val target: Any?,
    val payload: Any?
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val dispatcher = target as CaptureCallbacks.ResultDispatcher
                val totalCaptureResult = payload as TotalCaptureResult
                // Listeners that report completion for this result are removed afterwards.
                val completed = HashSet<CaptureCallbacks.ResultListener>()
                // Removal waits until iteration ends, because removing from the list inside the
                // for loop would break iteration over standard collections.
                val listeners = dispatcher.listeners
                for (resultListener in listeners) {
                    if (resultListener.onCaptureResult(totalCaptureResult)) {
                        completed.add(resultListener)
                    }
                }
                if (!completed.isEmpty()) {
                    listeners.removeAll(completed)
                }
            }
            1 -> (target as FontRequests.FontRequestCallback).onTypefaceRetrieved(payload as Typeface)
            2 -> {
                val controller = target as androidx.fragment.app.bb1_2
                val listener = payload as androidx.fragment.app.bb1_2.iq
                // The listener is dropped from both collections, and removing one that is absent
                // has no effect.
                controller.c1.remove(listener)
                controller.c3.remove(listener)
            }
            3 -> {
                val work = target as PendingWork
                val future = payload as SettableResult
                // If the work's own future was cancelled, the producer never runs and the result
                // is cancelled with interrupt set to true.
                if (work.future.value !is ResultFuture.Cancelled) {
                    future.set(work.producer.produce())
                } else {
                    future.cancel(true)
                }
            }
            4 -> {
                val call = target as NetworkCall
                val e = payload as IOException
                // An exception from the callback is logged rather than rethrown. The stack trace
                // printed is the original IOException's, not the callback's.
                try {
                    call.callback.onFailure(e)
                } catch (e1: Exception) {
                    AppLog.error(NetworkCall.LOG_TAG, StringDecoder.decode("net(wor)k o*nFa+ilu,re -exc.ept/ion0=") + e1.message)
                    e.printStackTrace()
                }
            }
            5 -> {
                val event = target as AppEvents.Event
                val context = payload as Context
                // This uses the same crash guard as the other event paths, so a class that has
                // crashed before is no longer called.
                if (!CrashGuard.crashingObjects.contains(EventSender::class.java)) {
                    try {
                        EventSender.INSTANCE.send(event, context.packageName)
                    } catch (e: Throwable) {
                        CrashGuard.handleThrowable(EventSender::class.java, e)
                    }
                }
            }
            6 -> DrmSessionEventListener.EventDispatcher.c3(
                target as DrmSessionEventListener.EventDispatcher,
                payload as DrmSessionEventListener
            )
            7 -> Callables.c1(target as Supplier<*>, payload as Runnable)
            8 -> {
                (target as GameWonFloatAnimView).titleText.setCompoundDrawables(null, null, payload as Drawable?, null)
            }
            9 -> GuideDialogs.buildGuideDialog(target as FragmentActivity, payload as GuideData) {}
            10 -> TraceRoute.iZ(target as TraceRoute, payload as TraceRoute.b)
            else -> {
                val notifier = target as MessageNotifier
                val toastText = payload as String
                // This makes the current thread a looper thread so a toast can be shown from it.
                // prepare throws if the thread already has a looper, and loop blocks, so run does
                // not return until that looper quits.
                Looper.prepare()
                kotlin.jvm.internal.EY_2.bb1(notifier.context, toastText)
                Looper.loop()
            }
        }
    }
}
