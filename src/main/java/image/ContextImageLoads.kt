package image

import android.content.Context
import android.widget.ImageView
import app.image.target.ImageLoader
import app.storage.ActivityUtils
import com.bumptech.glide.Glide

/**
 * Loads [url] into [imageView], showing [placeholder] while it loads and when the url is empty
 * (VideoRecoAdapter's video cover). Goes through ImageLoader.loadPlaceholder, the project's
 * url-with-placeholder load, which also skips destroyed contexts.
 */
fun Context.loadWithFallback(imageView: ImageView, url: String?, placeholder: Int) {
    ImageLoader.loadPlaceholder(this, imageView, url, placeHolder = placeholder)
}

/**
 * Loads [url] into [imageView] cropped to a circle (VideoRecoAdapter's anchor avatar). Nothing is
 * loaded for a destroyed activity, since Glide rejects it.
 */
fun Context.loadCircle(imageView: ImageView, url: String?) {
    if (ActivityUtils.isDestroyed(this)) {
        return
    }
    Glide.with(this).load(url).circleCrop().into(imageView)
}
