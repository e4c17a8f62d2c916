package app.splashimage

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Glide target for a still-image splash: shows the image in the splash view, then reports load or failure.
 */
class ImageSplashTarget(
    val view: ImageView?,
    val onLoaded: () -> Unit,
    val onLoadFailed: () -> Unit,
) : CustomTarget<Drawable>() {
    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        view?.setImageDrawable(resource)
        onLoaded()
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        onLoadFailed()
    }

    override fun onLoadCleared(placeholder: Drawable?) {
        view?.setImageDrawable(placeholder)
    }
}
