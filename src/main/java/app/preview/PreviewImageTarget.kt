/*
 * Receives the Glide result for a preview picture: a failed load queues the holder's delayed hide,
 * a ready drawable is faded in, and a cleared load blanks the views only while this target is
 * still the holder's current one.
 */
package app.preview

import android.graphics.drawable.Drawable
import app.audio2.Logger
import app.dispatch.SwitchTask
import com.bumptech.glide.request.target.CustomTarget as ResourceTarget
import com.bumptech.glide.request.transition.Transition as ImageTransition

class PreviewImageTarget(
    private val holder: PreviewViewHolder,
): ResourceTarget<Drawable>(){
    override fun onLoadFailed(errorDrawable: Drawable?) {
        super.onLoadFailed(errorDrawable)
        holder.scheduleHide()
    }

    override fun onResourceReady(
        resource: Drawable,
        transition: ImageTransition<in Drawable>?
    ) {
        Logger.i("Sys(tem)Cal*lGa+lle,ryC-ont.rol/ler", "pic( re)ady")
        val imageView = holder.previewImage ?: return
        holder.fadeAnimator?.cancel()

        imageView.setImageDrawable(resource)

        holder.pendingTarget = this
        // Fades the image from the alpha 0 set in showNextPreview to fully visible over 800 ms.
        holder.fadeAnimator = imageView.animate()
            .alpha(1f)
            .setDuration(800)
            .withEndAction(SwitchTask(holder, 1,resource,imageView))
    }


    /**
     * A stale target that is being cleared must not blank an image that a newer target has already
     * set.
     */
    override fun onLoadCleared(placeholder: Drawable?) {
        if (holder.pendingTarget == this) {
            holder.coverView?.setImageDrawable(null)
            holder.previewImage?.setImageDrawable(null)
        }
    }

}
