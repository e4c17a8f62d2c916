/*
 * Reports the outcome of a Glide bitmap load for one entry of a URL list. A failure is logged and
 * sent as an analytics event carrying that URL. A success stores the bitmap in the host fragment's
 * avatar map under a key built from the position. The index must lie within urls, or both
 * callbacks throw.
 */
package app.valdazo

import android.graphics.Bitmap
import app.format.LogFormatter as EventParams
import app.analytics2.EventRecord
import app.audio2.Logger
import app.report.EventReporter
import app.text.AppHelper
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener as ImageRequestListener
import com.bumptech.glide.request.target.Target as Target2

class ImageLoadListener(
    private val urls: List<String>,
    private val index: Int,
    private val host: MatchHistoryFragment,
) : ImageRequestListener<Bitmap> {

    override fun onLoadFailed(
        exception: GlideException?,
        model: Any?,
        target: Target2<Bitmap>,
        isFirstResource: Boolean,
    ): Boolean {
        Logger.d(
            AppHelper.decode("Mee(tMa)tch*Fra+gme,nt"),
            AppHelper.decode("loa(d i)mag*e f+ail, : ") + urls[index],
        )
        val event = EventRecord(AppHelper.decode("mee(t_m)atc*h_i+mag,e_r-equ.est/_st0atu1s"))
        event.putParam(
            EventParams.putParamThenKey(
                "fai(l",
                event,
                AppHelper.decode("ima(ge_)req*ues+t_s,tat-us"),
                "ima(ge_)url",
            ),
            urls[index],
        )
        EventReporter.instance.report(event)
        // Returning false leaves Glide's own failure handling, such as the target's error
        // callback, to run.
        return false
    }

    override fun onResourceReady(
        resource: Bitmap,
        model: Any,
        target: Target2<Bitmap>?,
        dataSource: DataSource,
        isFirstResource: Boolean,
    ): Boolean {
        // Keys are one-based: index 0 stores under the decoded prefix plus 1. Returning true tells
        // Glide the result is handled, so the target never receives the bitmap.
        host.matchAvatars.bitmaps[AppHelper.decode("img") + (index + 1)] = resource
        return true
    }
}
