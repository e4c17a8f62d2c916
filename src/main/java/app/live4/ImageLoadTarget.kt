/*
 * Glide target that puts a loaded drawable into the holder's preview image and fades it in. On
 * success it cancels any running fade and records itself as the holder's pendingTarget. It then
 * starts an 800 ms alpha animation to 1, whose end action runs SwitchTask. On failure it asks the
 * holder to hide, and on clear it blanks both images only while it is still the pending target.
 */
package app.live4

import android.graphics.drawable.Drawable
import android.view.ViewPropertyAnimator
import android.widget.ImageView
import app.audio2.Logger
import app.dispatch.SwitchTask
import app.preview.PreviewViewHolder
import app.text.AppHelper
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class ImageLoadTarget(
    private val parent: PreviewViewHolder
) : CustomTarget<Drawable>() {
    override fun onResourceReady(resource: Drawable, glideAnimation: Transition<in Drawable>?) {
        val drawable = resource as Drawable
        val tag = AppHelper.removeMarkers("xhs(-Ga)lle*ryC+ont,rol-ler")
        val message = AppHelper.removeMarkers("pic( re)ady")
        Logger.info(tag, message)

        // Without a preview image view, nothing is shown and pendingTarget is left unchanged.
        val imgBg = parent.previewImage ?: return
        parent.fadeAnimator?.cancel()
        imgBg.setImageDrawable(drawable)
        parent.pendingTarget = this
        parent.fadeAnimator = imgBg.animate()
            .alpha(1.0f)
            .setDuration(800L)
            .apply {
                withEndAction(SwitchTask(parent, 1, drawable, imgBg))
            }
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        super.onLoadFailed(errorDrawable)
        parent.scheduleHide()
    }

    override fun onLoadCleared(placeholder: Drawable?) {
        if (parent.pendingTarget == this) {
            parent.coverView?.setImageDrawable(null)
            parent.previewImage?.setImageDrawable(null)
        }
    }
}
