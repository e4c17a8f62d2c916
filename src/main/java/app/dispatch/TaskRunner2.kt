/*
 * Runs one of several unrelated deferred jobs on a given target, chosen by taskId, so a single
 * Runnable type can be posted for camera reopen, text input flushing, worker cancellation, cache
 * trimming, UI tweaks and similar work. Each branch casts target to the type it expects and then
 * acts on it, so a mismatched pairing of target and id throws ClassCastException. Ids 0 through 14
 * other than 4 have their own branches. Id 4 and any unlisted id fall to the NtpDaemon branch. The
 * suppression at the top lets the branches reach internal members of library classes directly.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.dispatch

import android.widget.FrameLayout

import androidx.work.CoroutineWorker

import task.Action
import app.splash2.DeferredAction
import app.relation.view.FunctionEntrance as LayoutHost
import camera.CameraThread as CameraSession
import androidx.camera.camera2.internal.Camera2CameraImpl.InternalState as CameraState
import androidx.camera.camera2.internal.Camera2CameraImpl.StateCallback as CameraStateCallback
import androidx.core.util.Preconditions
import com.alnera.video.vibe.internal.activity.login.ComInfoJsImp
import com.alnera.video.vibe.live.view.LiveGameFloatAnimView
import com.luck.picture.lib.PictureSelectorActivity
import com.netease.nimlib.ntp.NtpDaemon
import app.crash.CrashLogger as CrashGuard
import com.facebook.internal.FileLruCache as CacheTrimmer
import floatwindow.FloatWindowManager
import androidx.work.impl.utils.futures.AbstractFuture as CompletionFuture
import guarded.GuardedTask
import app.lifecycle.LifecycleScopes
import pending.PendingLaunch
import app.text.StringDecoder as StringCipher
import androidx.compose.ui.text.input.TextInputServiceAndroid.TextInputCommand
import androidx.compose.ui.text.input.TextInputServiceAndroid.TextInputCommand.HideKeyboard
import androidx.compose.ui.text.input.TextInputServiceAndroid.TextInputCommand.ShowKeyboard
import androidx.compose.ui.text.input.TextInputServiceAndroid.TextInputCommand.StartInput
import androidx.compose.ui.text.input.TextInputServiceAndroid.TextInputCommand.StopInput
import androidx.compose.ui.text.input.TextInputServiceAndroid as TextInputService

import java.util.PriorityQueue
import com.facebook.FacebookSdk

class TaskRunner2(val target: Any, val taskId: Int) : Runnable {
    override fun run() {
        when(taskId) {
            0-> {
                this.target as DeferredAction
                this.target.run()
            }
            1-> {
                this.target as CameraStateCallback.ScheduledReopen
                // A reopen that was cancelled after being scheduled does nothing.
                if (!this.target.mCancelled) {
                    // checkState throws IllegalStateException unless the camera is still in
                    // REOPENING when this runs.
                    Preconditions.checkState(
                        this.target.`this$1`.`this$0`.mState == CameraState.REOPENING, null)
                    this.target.`this$1`.`this$0`.tryOpenCameraDevice(true)
                }
            }
            2-> {
                this.target as TextInputService
                // The pending frame callback is cleared first, so that reference is already null
                // by the time the queue is examined.
                this.target.frameCallback = null
                val view = this.target.view
                val commands = this.target.textInputCommandQueue
                // Another text editor already holds focus: drop the queued commands.
                if (!view.isFocused) {
                    val focused = view.rootView.findFocus()
                    if (focused != null && focused.onCheckIsTextEditor()) {
                        commands.clear()
                        return
                    }
                }
                var startInput: Boolean? = null
                var showKeyboard: Boolean? = null
                // Only the first size slots of content hold commands, so the loop is bounded by
                // size rather than by the backing array's length.
                val content = commands.content
                val size = commands.size
                // Commands fold into two flags, and the last relevant command wins. For example,
                // [StartInput, HideKeyboard] gives startInput true and showKeyboard false, while
                // [StopInput, ShowKeyboard] keeps showKeyboard false because keyboard changes are
                // ignored once input has been stopped.
                for (index in 0 until size) {
                    val command = content[index] as TextInputCommand
                    when (command) {
                        StartInput -> {
                            startInput = true
                            showKeyboard = true
                        }
                        StopInput -> {
                            startInput = false
                            showKeyboard = false
                        }
                        ShowKeyboard, HideKeyboard -> {
                            if (startInput != false) {
                                showKeyboard = command == ShowKeyboard
                            }
                        }
                        else -> {}
                    }
                }
                // The queue is emptied before any input-method call, so commands added during
                // those calls are kept for a later run.
                commands.clear()
                // When starting, input is restarted before the keyboard is shown. When stopping,
                // the keyboard is hidden first and input is restarted afterwards, on the later
                // line.
                if (startInput == true) {
                    this.target.inputMethodManager.restartInput()
                }
                val keyboard = showKeyboard
                if (keyboard != null) {
                    if (keyboard) {
                        this.target.inputMethodManager.showSoftInput()
                    } else {
                        this.target.inputMethodManager.hideSoftInput()
                    }
                }
                if (startInput == false) {
                    this.target.inputMethodManager.restartInput()
                }
            }
            3-> {
                this.target as Action
                this.target.execute()
            }
            5-> {
                this.target as CoroutineWorker
                // job is cancelled only when future holds a Cancellation value. Any other completion
                // leaves job alone.
                if (this.target.future.value is CompletionFuture.Cancellation) {
                    this.target.job.cancel(null)
                }
            }
            6-> {
                this.target as GuardedTask
                // The task is skipped entirely once GuardedTask has been recorded in
                // crashingObjects.
                if (!CrashGuard.crashingObjects.contains(GuardedTask::class.java)) {
                    try {
                        this.target.execute()
                    } catch (e: Throwable) {
                        // Any throwable, errors included, is handed to the crash logger and not
                        // rethrown.
                        CrashGuard.handleThrowable(GuardedTask::class.java, e)
                    }
                }
            }
            7-> {
                this.target as CacheTrimmer
                val stateLock = this.target.lock
                // isTrimPending is cleared under the lock before the trim begins, not after it
                // ends.
                stateLock.lock()
                try {
                    this.target.isTrimPending = false
                } finally {
                    stateLock.unlock()
                }
                try {
                    // The decoded strings and the debug flag check here and in the loops are
                    // evaluated but their results are discarded, so they do not affect the trim.
                    StringCipher.decode("tri(m s)tar*ted")
                    FacebookSdk.isDebugEnabled()
                    // Files leave the queue in ModifiedFile's natural order.
                    val queue = PriorityQueue<CacheTrimmer.ModifiedFile>()
                    // Buffer files are excluded from the listing. If listFiles returns null, both
                    // totals stay zero and the loop below returns at once.
                    val files = this.target.directory.listFiles(CacheTrimmer.BufferFile.excludeBufferFiles())
                    var totalBytes = 0L
                    var fileCount = 0L
                    if (files != null) {
                        for (file in files) {
                            queue.add(CacheTrimmer.ModifiedFile(file))
                            StringCipher.decode("  t(rim) co*nsi+der,ing- ti.me=")
                            StringCipher.decode(" na(me=")
                            file.name
                            FacebookSdk.isDebugEnabled()
                            // fileCount always equals the number of queued entries, so the loop
                            // below only removes from a non-empty queue while the count limit is
                            // exceeded.
                            totalBytes += file.length()
                            fileCount += 1L
                        }
                    }
                    // Removes queued files until the cache is within 1 MiB and 1024 files.
                    while (true) {
                        // For example, 1,100 files totalling 800 KiB exceed only the count limit,
                        // so 76 files are removed in queue order.
                        if (totalBytes <= 1048576L && fileCount <= 1024L) {
                            return
                        }
                        val next = queue.remove().file
                        StringCipher.decode("  t(rim) re*mov+ing, ")
                        next.name
                        FacebookSdk.isDebugEnabled()
                        // The totals are reduced by the size read just before deletion, and the
                        // totals change even if delete fails.
                        totalBytes -= next.length()
                        fileCount += -1L
                        next.delete()
                    }
                } finally {
                    // condition is signalled on every exit, including the early return and any
                    // exception.
                    val signalLock = this.target.lock
                    signalLock.lock()
                    try {
                        this.target.condition.signalAll()
                    } finally {
                        signalLock.unlock()
                    }
                }
            }
            8-> {
                ComInfoJsImp.handlePosted(this.target as ComInfoJsImp)
            }
            9-> {
                this.target as CameraSession
                val ai = this.target
                // The capture session is closed before the device. A null session or device is
                // skipped.
                ai.captureSession?.close()
                ai.cameraDevice?.close()
            }
            10-> {
                this.target as PendingLaunch
                val handler = this.target.findHandler()
                // No handler found means the pending launch is silently dropped.
                if (handler != null) {
                    val activity = this.target.activity
                    // The handler receives the activity, a coroutine scope tied to that activity,
                    // and the stored request.
                    handler.handle(activity, LifecycleScopes.scopeOf(activity), this.target.request)
                }
            }
            11-> {
                val view = (this.target as LiveGameFloatAnimView).marqueeText
                // Both the view's selected state and its marquee flag are set.
                view.isSelected = true
                view.marquee = true
            }
            12-> {
                this.target as FrameLayout
                // The float window is detached only when it is active and hosted in this layout,
                // so another container is left alone.
                if (FloatWindowManager.active.get() && FloatWindowManager.isHostedIn(this.target))
                            FloatWindowManager.detach()
            }
            13-> {
                this.target as LayoutHost
                // A null container makes this a no-op.
                this.target.containerView?.requestLayout()
            }
            14-> {
                this.target as PictureSelectorActivity.iq
                val ww : PictureSelectorActivity.iq = this.target
                // The target's is field is passed to cD5 on its outer instance.
                ww.`this$0`.cD5(ww.`is`)
            }
            else-> {
                this.target as NtpDaemon
                // Id 4 and any other id with no listed branch reach this branch, which requires an
                // NtpDaemon target.
                this.target.pushNtpUpdate()
            }
        }
    }

}
