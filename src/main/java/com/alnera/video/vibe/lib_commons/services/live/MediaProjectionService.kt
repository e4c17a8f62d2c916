package com.alnera.video.vibe.lib_commons.services.live

import android.app.Activity
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.hardware.display.VirtualDisplay
import android.media.MediaRecorder
import android.media.projection.MediaProjection
import android.media.projection.MediaProjectionManager
import android.os.Binder
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import app.audio2.Logger
import app.audio2.ScreenRecordHelper
import app.call2.MediaRecordStart
import app.config8.RemoteConfig2
import app.eventbus.EventBus
import app.live3.ScreenRecordTask
import java.io.File

/**
 * Foreground service that records the screen of the live room: [onStartCommand] takes the user's
 * screen-capture consent (result code and data from [ScreenRecordHelper.requestScreenCapture]),
 * opens the [MediaProjection] and posts a [ScreenRecordTask], which feeds a [MediaRecorder] from a
 * virtual display and schedules [stopRecord] after the clip's length. When a clip ends it is added
 * to [ScreenRecordHelper.pendingRecords] and [callback] runs (the room shows the share dialog).
 */
class MediaProjectionService : Service() {

    /** Handed to the binding controller, which keeps [outer] as its record service. */
    inner class LocalBinder : Binder() {
        val outer: MediaProjectionService?
            get() = this@MediaProjectionService
    }

    private val binder = LocalBinder()

    /** Runs on the main thread each time a clip has been recorded. */
    var callback: (() -> Unit)? = null

    /** Folder the clips are written to; [ScreenRecordTask] resolves it on the first run. */
    @JvmField
    var outputPath: String? = null

    @JvmField
    var outputFile: File? = null

    @JvmField
    var mediaRecorder: MediaRecorder? = null

    @JvmField
    var mediaProjection: MediaProjection? = null

    @JvmField
    var virtualDisplay: VirtualDisplay? = null

    /** Video size of the clips, from cloud config ([RemoteConfig2]). */
    @JvmField
    var width: Int = RemoteConfig2.getRecordingWidth()

    @JvmField
    var height: Int = RemoteConfig2.getRecordingHeight()

    @JvmField
    var dpi: Int = 1

    @JvmField
    val handler = Handler(Looper.getMainLooper())

    override fun onCreate() {
        super.onCreate()
        dpi = resources.displayMetrics.densityDpi
    }

    override fun onBind(intent: Intent?): IBinder = binder

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // The projection may only be taken while the service is in the foreground.
        startInForeground()
        val resultCode = intent?.getIntExtra(EXTRA_RESULT_CODE, Activity.RESULT_CANCELED) ?: Activity.RESULT_CANCELED
        val data: Intent? = intent?.getParcelableExtra(EXTRA_RESULT_DATA)
        if (resultCode != Activity.RESULT_OK || data == null) {
            Logger.e(TAG, "onStartCommand no projection consent, resultCode=$resultCode")
            stopSelf(startId)
            return START_NOT_STICKY
        }
        if (mediaRecorder != null) {
            Logger.d(TAG, "onStartCommand already recording")
            return START_NOT_STICKY
        }
        val manager = getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
        mediaProjection = manager.getMediaProjection(resultCode, data)
        val duration = intent.getIntExtra(EXTRA_DURATION, DEFAULT_DURATION_SEC)
        handler.post(ScreenRecordTask(this, "${System.currentTimeMillis()}.mp4", duration))
        return START_NOT_STICKY
    }

    private fun startInForeground() {
        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_LOW),
            )
            Notification.Builder(this, CHANNEL_ID)
        } else {
            @Suppress("DEPRECATION")
            Notification.Builder(this)
        }
        val notification = builder.setSmallIcon(android.R.drawable.presence_video_online).build()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION)
        } else {
            startForeground(NOTIFICATION_ID, notification)
        }
    }

    /**
     * Ends the current clip: stops and releases the recorder, the virtual display and the
     * projection, adds the clip to the records to publish and runs [callback].
     */
    fun stopRecord() {
        val recorder = mediaRecorder ?: return
        mediaRecorder = null
        var recorded = true
        try {
            recorder.stop()
        } catch (e: RuntimeException) {
            // stop() throws when no valid data was written; the clip is then dropped.
            recorded = false
            Logger.e(TAG, "stopRecord stop failed", e)
        }
        recorder.release()
        virtualDisplay?.release()
        virtualDisplay = null
        mediaProjection?.stop()
        mediaProjection = null
        ScreenRecordHelper.capturing = false
        EventBus.post(MediaRecordStart(false))
        val file = outputFile
        Logger.d(TAG, "stopRecord file=${file?.absolutePath} recorded=$recorded")
        if (recorded && file != null && file.exists()) {
            ScreenRecordHelper.addLocalVideoRecord(file.absolutePath)
            callback?.invoke()
        }
    }

    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        stopRecord()
        mediaProjection?.stop()
        mediaProjection = null
        super.onDestroy()
    }

    companion object {
        private const val TAG = "MediaProjectionService"
        private const val CHANNEL_ID = "screen_record"
        private const val NOTIFICATION_ID = 102

        /** Extras the controller starts the service with: the consent result and the clip length. */
        const val EXTRA_RESULT_CODE = "result_code"
        const val EXTRA_RESULT_DATA = "result_data"
        const val EXTRA_DURATION = "duration"

        /** Clip length in seconds when the starter gives none (the example length in [ScreenRecordTask]). */
        const val DEFAULT_DURATION_SEC = 30
    }
}
