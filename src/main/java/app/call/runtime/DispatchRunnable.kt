/*
 * Runs one of five jobs picked by kind, casting target and payload to the types that branch
 * expects. Kinds 0 to 3 are fixed, and every other value goes to the sender branch. The branches
 * shut down a host's state machine and chain its shutdown future to a completer, hand an image
 * result to a callback's executor, start a game entrance animation, call a private report handler
 * by reflection, and pass a string to a sender's receiver.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.call.runtime

import app.format.CallbackDispatcher2
import app.logs.ChatUtils
import app.futures.FutureUtils
import app.sender.Sender
import com.google.common.util.concurrent.ListenableFuture
import com.alnera.video.vibe.internal.activity.login.ComInfoJsImp
import com.netease.nimlib.report.model.LoginEventModel
import com.netease.nimlib.report.ReportManager
import androidx.appcompat.app.AppCompatActivity
import androidx.camera.core.ImageProxy

/**
 * 按 [kind] 分发的 Runnable,[target] 与 [payload] 为各分支所需的对象。
 */
class DispatchRunnable(
    val kind: Int,
    val target: Any?,
    val payload: Any?,
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val host = target as HostBonus
                shutdownHost(host, payload as androidx.concurrent.futures.CallbackToFutureAdapter.Completer<Any?>)
            }
            1 -> {
                val request = target as SvgaItem.Request
                executeLoad(request, payload as ImageProxy)
            }
            2 -> {
                val activity = target as AppCompatActivity
                runGameEntrance(activity, payload as String)
            }
            3 -> {
                val reporter = target as ReportManager
                forwardReport(reporter, payload as LoginEventModel)
            }
            else -> {
                val sender = target as Sender
                applyToSender(sender, payload as String)
            }
        }
    }

    /**
     * Under stateLock it first drops handler callbacks and messages posted with the retry_token
     * object. From UNINITIALIZED it moves to SHUTDOWN with an already completed future, and from
     * INITIALIZED it starts the internal shutdown future. While INITIALIZING it throws, and any
     * other state reuses the stored shutdownInternalFuture, so repeated calls share one result.
     */
    private fun shutdownHost(host: HostBonus, completer: androidx.concurrent.futures.CallbackToFutureAdapter.Completer<Any?>) {
        val lock = host.stateLock
        val future: ListenableFuture<*>? = synchronized(lock) {
            host.handler.removeCallbacksAndMessages("retry_token")
            when (host.state) {
                HostBonus.InternalState.UNINITIALIZED -> {
                    host.state = HostBonus.InternalState.SHUTDOWN
                    FutureUtils.immediateFuture(null)
                }
                HostBonus.InternalState.INITIALIZING -> {
                    throw IllegalStateException("CameraX could not be shutdown when it is initializing.")
                }
                HostBonus.InternalState.INITIALIZED -> {
                    host.state = HostBonus.InternalState.SHUTDOWN
                    host.shutdownInternalFuture = androidx.concurrent.futures.CallbackToFutureAdapter.getFuture(
                        CallbackDispatcher2(
                            host,
                            2
                        )
                    )
                    host.shutdownInternalFuture
                }
                else -> host.shutdownInternalFuture
            }
        }
        // Propagation happens after the lock is released, so nothing the completer triggers runs
        // while stateLock is held.
        FutureUtils.propagate(
            true,
            future,
            completer,
            ChatUtils.getInstance()
        )
    }

    /**
     * The image is delivered on the callback owner's executor, not the calling thread, with its
     * rotation degrees read here. request.callback must be a CallbackImpl or the cast throws.
     */
    private fun executeLoad(request: SvgaItem.Request, result: ImageProxy) {
        val pending = request.callback
        val callback = pending as SvgaItem.CallbackImpl
        callback.owner.executor.execute(
            ResultDeliveryTask(
                result,
                callback.source,
                result.imageInfo.rotationDegrees,
                callback.listener,
                callback.options
            )
        )
    }

    private fun runGameEntrance(activity: AppCompatActivity, value: String) {
        ComInfoJsImp.runGameEntranceAnimation(activity, value)
    }

    private fun forwardReport(reporter: ReportManager, event: LoginEventModel) {
        // handleRecord is looked up by name and made accessible on every run. A missing method
        // throws NoSuchMethodException, and an exception from inside it arrives wrapped in
        // InvocationTargetException.
        ReportManager::class.java.getDeclaredMethod("handleRecord", LoginEventModel::class.java).apply { isAccessible = true }.invoke(reporter, event)
    }

    private fun applyToSender(sender: Sender, value: String) {
        kotlin.jvm.internal.EY_2.bb1(sender.receiver, value)
    }
}
