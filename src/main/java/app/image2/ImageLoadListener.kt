/*
 * Glide request listener that hands each successfully loaded drawable to a callback on the main
 * thread. When the runtime is initialized and sampling is on, it then sends a report carrying
 * index and the requested width. Both overrides return false, so Glide still goes on to update the
 * target itself.
 */
package app.image2

import android.graphics.drawable.Drawable
import android.os.Looper
import android.util.Size
import app.context.AppRuntime
import app.di3.ServiceLocator
import app.statistics.ReportBuilder
import app.text.AppHelper
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.target.ViewTarget
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.request.RequestListener
import java.lang.ref.WeakReference

class ImageLoadListener(
    private val viewRef: WeakReference<ViewTarget<*, *>>,
    private val index: Int,
    private val size: Size,
    private val callback: (Drawable) -> Unit
) : RequestListener<Drawable> {
    /**
     * Failures are not handled here; returning false leaves them to Glide's normal target
     * handling.
     */
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean) = false

    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
        // Off the main thread the callback is handed over to the target view's thread
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // If the view target was collected or has no view, the callback is skipped for this
            // load.
            val view = viewRef.get()?.view
            view?.post { callback(resource) }
        } else {
            callback(resource)
        }
        val url = index.toString()
        val width = size.width
        // Sampled statistics report
        if (AppRuntime.initialized && ReportConfig.sampleRate > 0) {
            val report = ServiceLocator.lookup(AppHelper.decode("gli(de_)enh*anc+e_p,lac-eho.lde/r")) as ReportBuilder
            report.put(AppHelper.decode("url"), url)
            report.put(AppHelper.decode("wid(th"), width.toString())
            report.sendWithPercent(ReportConfig.sampleRate)
        }
        return false
    }
}
