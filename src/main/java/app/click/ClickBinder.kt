package app.click

import android.view.View
import android.widget.ImageView
import app.image.target.ImageLoader
import app.storage.AppUtils

/**
 * View helpers the gift list binds its items with: an icon load with a fallback image, and show or
 * hide by a flag.
 */
object ClickBinder {

    /** Loads [url] into [view] with [defaultRes] as its placeholder, as the gift adapters do. */
    @JvmStatic
    fun loadIconImage(view: ImageView, url: String?, defaultRes: Int?) {
        ImageLoader.loadWithCallback(view.context, view, url, defaultRes)
    }

    /** Shows [view] when [visible] is true, else hides it without keeping its space (GONE). */
    @JvmStatic
    fun setVisibleByFlag(view: View, visible: Boolean) {
        AppUtils.setVisible(view, visible)
    }
}
