/*
 * Gives the platform ImageView the same monitoring as MonitorImageView: a lazily created
 * ImageMonitorState records each image and background, is registered as an idle handler on the
 * current thread's queue while attached, and drawable setters run a FloatingTaskRunnable over it,
 * at once on the main thread or through launchAsyncWithAuth from other threads.
 */
package com.alnera.lib.gartatia.largeimagemonitor

import android.graphics.drawable.Drawable
import android.os.Looper
import android.widget.ImageView
import app.ui.window.FloatingTaskRunnable as HostBonus
import app.dialog5.CommonDialogUtils
import app.ui.window.FloatingTaskRunnable
import app.util7.SuspendRunTask
import java.lang.ref.WeakReference

open class MonitorImageViewNormal protected constructor () : ImageView(null) {

    @JvmField
    var monitorState: ImageMonitorState? = null

    final override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val st = monitorState ?: ImageMonitorState(WeakReference(this))
        monitorState = st
        if (st.enabled) {
            // The empty catch covers threads without a looper, where reaching the queue fails.
            try {
                Looper.myQueue().apply {
                    // Removing first means repeated attaches leave a single registration.
                    removeIdleHandler(st)
                    addIdleHandler(st)
                }
            } catch (e: Exception) {}
        }
    }

    final override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        val st = monitorState ?: ImageMonitorState(WeakReference(this))
        monitorState = st
        if (st.enabled) {
            try {
                Looper.myQueue().removeIdleHandler(st)
            } catch (e: Exception) {}
        }
    }

    override fun setBackgroundDrawable(background: Drawable?) {
        super.setBackgroundDrawable(background)
        val st = monitorState ?: ImageMonitorState(WeakReference(this))
        monitorState = st
        st.backgroundDrawable = background
        // HostBonus aliases FloatingTaskRunnable, so this path matches setImageDrawable.
        val r = HostBonus(st, 2)
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run()
        } else {
            CommonDialogUtils.launchAsyncWithAuth(SuspendRunTask(r, null))
        }
    }

    override fun setBackgroundResource(resId: Int) {
        val st = monitorState ?: ImageMonitorState(WeakReference(this))
        monitorState = st
        // The id is stored before delegating, because the platform's setBackgroundResource then
        // passes the resolved drawable to setBackgroundDrawable above.
        st.backgroundResId = resId
        super.setBackgroundResource(resId)
    }

    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)
        val st = monitorState ?: ImageMonitorState(WeakReference(this))
        monitorState = st
        st.imageDrawable = drawable
        val r = FloatingTaskRunnable(st, 2)
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run()
        } else {
            CommonDialogUtils.launchAsyncWithAuth(SuspendRunTask(r, null))
        }
    }

    override fun setImageResource(resId: Int) {
        val st = monitorState ?: ImageMonitorState(WeakReference(this))
        monitorState = st
        // Only the id is recorded; no task runs for it here.
        st.imageResId = resId
        super.setImageResource(resId)
    }
}
