package com.alnera.lib.gartatia.largeimagemonitor

import android.graphics.drawable.Drawable
import android.os.MessageQueue
import android.widget.ImageView
import app.gartatia.init.GazeManager
import app.text.AppHelper
import java.lang.ref.WeakReference

/**
 * What a monitored image view (MonitorImageView, MonitorImageViewNormal) last showed: its image
 * and background drawables and the resource ids they came from. [check] runs the large-image
 * check (MonitorImageView.helper) on both; the views run it after each new drawable, and, as the
 * main queue's idle handler while attached, once the view has been laid out.
 */
class ImageMonitorState(private val viewRef: WeakReference<out ImageView>) : MessageQueue.IdleHandler {
    /** Whether the large-image monitor gaze was started when this state was made. */
    @JvmField
    val enabled: Boolean =
        GazeManager.getInstance()?.findGaze(LargeImageMemoryMonitor::class.java)?.isStarted() == true

    @JvmField
    var imageDrawable: Drawable? = null

    /** The resource the image came from; 0 when it was set as a drawable. */
    @JvmField
    var imageResId: Int = 0

    @JvmField
    var backgroundDrawable: Drawable? = null

    /** The resource the background came from; 0 when it was set as a drawable. */
    @JvmField
    var backgroundResId: Int = 0

    /**
     * Checks the image and the background against the view's size and the display. Nothing is
     * checked once the view is gone, nor a drawable that is not set. The picture's url is the one
     * ViewRecordRegistry recorded for the view, empty when none.
     */
    fun check() {
        val view = viewRef.get() ?: return
        val url = ViewRecordRegistry.getInstance().getRecord(view)?.url ?: AppHelper.removeMarkers("")
        imageDrawable?.let { MonitorImageView.helper.checkImage(view, url, it, "image", imageResId) }
        backgroundDrawable?.let { MonitorImageView.helper.checkImage(view, url, it, "background", backgroundResId) }
    }

    /** Checks once the queue is idle, then leaves the queue (the next attach adds it again). */
    override fun queueIdle(): Boolean {
        check()
        return false
    }
}
