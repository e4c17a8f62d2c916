/*
 * Runs UI, camera, font, WorkManager, network and dialog actions, choosing one by kind and casting
 * target and payload to the types that branch expects. Each branch acts once on the thread
 * executing run. The Suppress annotation allows access to library members that are normally not
 * visible, such as the camera callback's listener set. The final branch differs from the rest
 * because it turns the executing thread into a looper thread and blocks there.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.dispatch

import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.hardware.camera2.TotalCaptureResult
import android.os.Looper
import app.util6.Logger as AppLog
import androidx.camera.camera2.internal.Camera2CameraControlImpl
import androidx.fragment.app.SpecialEffectsController
import com.google.common.base.Supplier
import com.google.common.util.concurrent.Callables
import com.alnera.video.vibe.internal.dialog.GuideDialogHelper as GuideDialogs
import com.alnera.video.vibe.lib_commons.model.GuideData
import com.alnera.video.vibe.live.view.GameWonFloatAnimView
import com.netease.nimlib.net.trace.TraceRoute
import androidx.core.provider.FontsContractCompat as FontRequests
import androidx.work.impl.utils.futures.AbstractFuture as ResultFuture
import androidx.work.impl.utils.futures.SettableFuture as SettableResult
import app.request2.ApiRequest as NetworkCall
import org.acra.builder.ReportExecutor as MessageNotifier
import app.text.StringDecoder
import androidx.work.impl.utils.WorkForegroundRunnable as PendingWork
import java.io.IOException
import java.util.HashSet
import androidx.fragment.app.FragmentActivity
import androidx.work.ForegroundInfo

class UiTaskRunnable(
    val kind: Int,
    val target: Any?,
    val payload: Any?
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val dispatcher = target as Camera2CameraControlImpl.CameraControlSessionCallback
                val totalCaptureResult = payload as TotalCaptureResult
                // Listeners that report completion for this result are removed afterwards.
                val completed = HashSet<Camera2CameraControlImpl.CaptureResultListener>()
                val listeners = dispatcher.mResultListeners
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
                val controller = target as SpecialEffectsController
                val listener = payload as SpecialEffectsController.FragmentStateManagerOperation
                // The operation is removed from both the pending and running lists, so it ends up
                // in neither regardless of where it was.
                controller.pendingOperations.remove(listener)
                controller.runningOperations.remove(listener)
            }
            3 -> {
                val work = target as PendingWork
                val future = payload as SettableResult<ForegroundInfo>
                // If the work's own future was cancelled, the returned future is cancelled with
                // interruption instead of being chained to the worker's foreground info.
                if (work.mFuture.value !is ResultFuture.Cancellation) {
                    future.setFuture(work.mWorker.foregroundInfoAsync)
                } else {
                    future.cancel(true)
                }
            }
            4 -> {
                val call = target as NetworkCall
                val e = payload as IOException
                try {
                    // If the listener throws, that exception is logged and the original
                    // IOException's stack trace is printed; nothing propagates.
                    call.listener.onError(e)
                } catch (e1: Exception) {
                    AppLog.error(NetworkCall.logger, StringDecoder.decode("net(wor)k o*nFa+ilu,re -exc.ept/ion0=") + e1.message)
                    e.printStackTrace()
                }
            }
            // Kinds 5 and 6, library lambdas that the app does not post, stand in the kept-out
            // RunnableLibraryInternals.kt.
            7 -> Callables.threadRenaming(payload as Runnable, target as Supplier<String>).run()
            8 -> {
                (target as GameWonFloatAnimView).titleText.setCompoundDrawables(null, null, payload as Drawable?, null)
            }
            // The dialog is built with an empty callback, so nothing reacts to its result.
            9 -> GuideDialogs.buildGuideDialog(target as FragmentActivity, payload as GuideData) {}
            10 -> TraceRoute.iZ(target as TraceRoute, payload as TraceRoute.b)
            else -> {
                val notifier = target as MessageNotifier
                val toastText = payload as String
                // Looper.prepare throws if this thread already has a looper, so this branch needs
                // a thread without one.
                Looper.prepare()
                kotlin.jvm.internal.EY_2.bb1(notifier.context, toastText)
                // Blocks this thread in the message loop until the looper is quit.
                Looper.loop()
            }
        }
    }
}
