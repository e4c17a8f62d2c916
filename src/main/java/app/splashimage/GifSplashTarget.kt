package app.splashimage

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Glide target for a GIF splash: shows and starts the GIF in the splash view, then reports load or failure.
 */
class GifSplashTarget(
    val view: ImageView?,
    val onLoaded: () -> Unit,
    val onLoadFailed: () -> Unit,
) : CustomTarget<GifDrawable>() {
    override fun onResourceReady(resource: GifDrawable, transition: Transition<in GifDrawable>?) {
        view?.setImageDrawable(resource)
        resource.start()
        onLoaded()
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        onLoadFailed()
    }

    override fun onLoadCleared(placeholder: Drawable?) {
        view?.setImageDrawable(placeholder)
    }
}
