/*
 * Runs one of several cleanup or follow-up callbacks picked by an integer kind, reading a typed
 * target and argument for each. The kinds finish a camera capture result, pass an audio sink error
 * to a listener, start a pending billing job, decide whether to kill the app's process while it is
 * in the background, load new data into a list fragment, and reset a gift image view. The camera
 * kind works on references held by the listener and checks each with get() before use, so any of
 * them may already be empty. Any kind outside 0 to 5 falls into the last branch.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.call.runtime

import android.app.ActivityManager
import android.view.View
import android.widget.ImageView
import app.background.ActivityHook
import com.google.android.exoplayer2.audio.AudioRendererEventListener
import com.alnera.lib.gartatia.lifecycle.supervisor.ProcessToken
import com.alnera.lib.gartatia.lifecycle.supervisor.Supervisor
import com.alnera.video.vibe.lib_commons.model.gift.MicMagicAnimData
import com.luck.picture.lib.camera.CustomCameraView
import com.luck.picture.lib.camera.view.CaptureLayout
import com.luck.picture.lib.config.PictureSelectionConfig
import com.luck.picture.lib.tools.SdkVersionUtils
import com.netease.nimlib.net.download.d
import com.netease.nimlib.net.download.e_2
import java.io.File

class CleanupRunnable(
    @JvmField val type: Int,
    @JvmField val target: Any?,
    @JvmField val arg: Any?,
) : Runnable {

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (type) {
            0 -> {
                // The camera listener is reached through two casts: from the task's callback to
                // the capture result callback, then to the listener type.
                val listener = ((target as ResultDeliveryTask).callback as CaptureResultCallback).cameraListener as CustomCameraView.ox
                val config = listener.c1
                // The config is read through its reference, and the single-thread task is
                // scheduled only on Android Q or later when the config is present and its camera
                // path passes the check.
                if (config.get() != null && SdkVersionUtils.checkedAndroid_Q()
                    && kotlin.jvm.internal.EY_2.ayx((config.get() as PictureSelectionConfig).cameraPath)
                ) {
                    com.luck.picture.lib.thread.PictureThreadUtils.executeBySingle(com.luck.picture.lib.camera.iq(listener))
                }
                val loader = listener.qD
                val image = listener.`is`
                // The image is loaded only when the loader, the file and the image view are all
                // still present.
                if (loader.get() != null) {
                    val file = listener.c3
                    if (file.get() != null && image.get() != null) {
                        (loader.get() as com.luck.picture.lib.camera.listener.ImageCallbackListener).onLoadImage(file.get() as File, image.get() as ImageView)
                    }
                }
                // The image view is made visible whenever it is present, even if the load above
                // was skipped.
                if (image.get() != null) {
                    (image.get() as ImageView).visibility = View.VISIBLE
                }
                val captureLayout = listener.n0
                if (captureLayout.get() != null) {
                    (captureLayout.get() as CaptureLayout).ajF()
                }
            }
            1 -> {
                // ExoPlayer's EventDispatcher.audioSinkError posts this: its listener hears the
                // audio sink error (the dispatcher's other Exception lambda, audioCodecError, is
                // DispatchTask's kind 3).
                (target as AudioRendererEventListener.EventDispatcher).listener!!.onAudioSinkError(
                    arg as Exception
                )
            }
            // Starts a billing job only while it is pending; in any other state this kind does
            // nothing.
            2 -> {
                val runner = target as billing.query.BaseJob<scheduler.JobBase, Any?>
                val request = arg as scheduler.JobContext<scheduler.JobBase>
                if (runner.isPending()) {
                    runner.reset()
                    val lock = billing.query.BaseJob.LOCK
                    // The start time and the Running state are written together under the shared
                    // LOCK, so a reader holding that lock never sees one without the other.
                    synchronized(lock) {
                        runner.startedAt = System.currentTimeMillis()
                        runner.state = billing.query.ActivityStateTracker.Running
                    }
                    runner.logger.verbose(
                        app.text.StringDecoder.decode("Sta(rte)d a*t ") + runner.getDurationSeconds()
                            + app.text.StringDecoder.decode(" se(con)ds *sin+ce ,SDK- st.art/ an0d ") + app.fileutil.FileUtils.elapsedSeconds(runner.createdAt)
                            + app.text.StringDecoder.decode(" se(con)ds *sin+ce ,cre-ate.d")
                    )
                    // onStart is called outside the lock, so its work does not hold LOCK while it
                    // runs.
                    runner.onStart(request.params)
                    synchronized(lock) {
                        // The timeout task from scheduleResume is stored under the same lock as
                        // the state above.
                        runner.timeoutTask = runner.scheduleResume(request, billing.query.BillingManager.Start)
                    }
                }
            }
            3 -> {
                val process = target as ActivityHook
                val token = arg as ProcessToken
                // The process is killed only when the app is not visible, the service hook is
                // inactive and the overlay window monitor is inactive; if any check fails, control
                // drops to the skip path below.
                if (!app.call3.AppState.visibility.isVisible()) {
                    if (!app.background.ServiceHook.isActive()) {
                        if (!app.background.OverlayWindowMonitor.isActive()) {
                            Supervisor.getProcessTag()
                            app.text.StringDecoder.decode("")
                            // Any throwable from the supervisor's onKill is swallowed, so a
                            // failing listener cannot stop the kill.
                            try {
                                val supervisor = Supervisor.listener
                                if (supervisor != null) {
                                    supervisor.onKill(token)
                                }
                            } catch (e: Throwable) {
                            }
                            logging.AppLog.e(
                                Supervisor.tag,
                                "actual kill !!! supervisor = " + Supervisor.listener
                            )
                            val taskKey = logging.ProcessNames.taskKey(process.processName)
                            // The activity manager must be set before tasks can be listed; without
                            // it this kind throws instead of killing.
                            if (app.call3.AppState.activityManager == null) {
                                throw IllegalStateException(app.text.StringDecoder.decode("NOT( in)iti*ali+zed, ye-t"))
                            }
                            var tasks = emptyArray<ActivityManager.AppTask>()
                            app.text.StringDecoder.decode("")
                            // Only tasks whose info matches the key built from the process name
                            // are kept; if listing throws, tasks stays empty and the process is
                            // still killed.
                            try {
                                val appTasks: Iterable<ActivityManager.AppTask> = app.call3.AppState.activityManager!!.appTasks
                                val list = ArrayList<ActivityManager.AppTask>()
                                for (task in appTasks) {
                                    val taskInfo = task.taskInfo
                                    if (app.call3.AppState.matches(taskInfo, taskKey)) {
                                        list.add(task)
                                    }
                                }
                                tasks = list.toTypedArray()
                            } catch (e: Throwable) {
                            }
                            for (task in tasks) {
                                logging.AppLog.e(Supervisor.tag, "removed task " + task.taskInfo)
                                // Each matching task is finished and removed from recents before
                                // the process ends.
                                task.finishAndRemoveTask()
                            }
                            android.os.Process.killProcess(android.os.Process.myPid())
                            // The return skips the onSkip notice, which is sent only when the kill
                            // did not happen.
                            return
                        }
                    }
                }
                Supervisor.getProcessTag()
                app.text.StringDecoder.decode("")
                // As with onKill, a throwing onSkip listener is ignored.
                try {
                    val supervisor = Supervisor.listener
                    if (supervisor != null) {
                        supervisor.onSkip(token)
                    }
                } catch (e: Throwable) {
                }
                logging.AppLog.d(Supervisor.tag, "ee43d0")
            }
            4 -> {
                val fragment = target as itemlist.ItemListFragment
                val items = arg as List<Nothing>?
                if (fragment.isAdded) {
                    fragment.listAdapter().setNewData(items)
                }
            }
            5 -> {
                val data = arg as MicMagicAnimData
                app.audio2.AppLogger.d(
                    app.text.StringDecoder.decode("Sup(erL)uck*yGi+ftM,agi-cAn.imV/iew"),
                    app.text.StringDecoder.decode("res(etI)mag*ePo+sit,ion")
                )
                val giftImageView = data.giftImageView
                // Scale and alpha are set back to 1 and the view is hidden; a null giftImageView
                // leaves nothing to reset.
                if (giftImageView != null) {
                    giftImageView.scaleY = 1.0f
                    giftImageView.scaleX = 1.0f
                    giftImageView.alpha = 1.0f
                    giftImageView.visibility = View.GONE
                }
            }
            else -> {
                d.up(target as d, arg as e_2)
            }
        }
    }
}
