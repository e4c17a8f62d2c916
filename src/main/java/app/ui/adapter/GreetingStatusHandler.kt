/*
 * Handles the response of a greeting request for one recommended video. On success it sets
 * entity.greetingStatus to 1, swaps the static placeholder for the SVGA view and starts its
 * animation. A failure with status 0 shows the same toast as success and changes the placeholder
 * image, and any other failure shows a different toast.
 */
package app.ui.adapter

import android.view.View
import android.widget.ImageView
import app.audio2.ToastUtils
import app.net4.BaseResponse
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.model.video.RecoVideoEntity
import com.opensource.svgaplayer.SVGAImageView

internal class GreetingStatusHandler(
    private val entity: RecoVideoEntity,
    private val placeholderView: ImageView,
    private val svgaView: SVGAImageView
) : (BaseResponse<*>) -> Unit {
    override fun invoke(response: BaseResponse<*>) {
        if (response.isSuccess()) {
            entity.greetingStatus = 1
            ToastUtils.showLongToastRes(R.string.fv1)
            placeholderView.visibility = View.INVISIBLE
            svgaView.visibility = View.VISIBLE
            svgaView.startAnimation()
        } else {
            if (response.status == 0) {
                ToastUtils.showLongToastRes(R.string.fv1)
                placeholderView.setImageResource(R.mipmap.i0o)
            } else {
                ToastUtils.showLongToastRes(R.string.ffi)
            }
        }
    }
}
