/*
 * Supplies drawables for images inside HTML shown in a TextView, loading them with Glide and
 * caching them by image URL. On a cache miss it starts a load and returns an empty 16dp
 * placeholder at once. When the load finishes and target.title still equals the HTML this getter
 * was built for, the drawable is cached. The HTML is then converted again with a fresh getter, so
 * the second pass finds the image in the cache.
 */
package app.config9

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.Html
import android.widget.TextView
import app.storage.ActivityUtils
import app.storage.AppUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget as ImageTarget
import com.bumptech.glide.request.transition.Transition as ImageTransition
import ui.holder.DrawableCache

class GlideImageGetter(
    val cache: DrawableCache<String>,
    val target: Settings2,
    val textView: TextView,
    val source: String,
    val size: Int,
    val tagCallback: HtmlTagHandler.TagCallback
) : Html.ImageGetter {

    override fun getDrawable(source: String?): Drawable {
        val context = textView.context
        // A null URL or a destroyed activity gets a placeholder without starting any Glide load.
        if (source == null || ActivityUtils.isActivityDestroyed(context)) {
            return BitmapDrawable(null as Resources?, null as Bitmap?).apply {
                val px = AppUtils.dpToPxRounded(16)
                setBounds(0, 0, px, px)
            }
        }
        val cached = cache.get(source)
        if (cached != null) {
            return cached
        }
        Glide.with(textView).`as`(Drawable::class.java).load(source)
            .into(object : ImageTarget<Drawable>() {
                override fun onLoadCleared(placeholder: Drawable?) {
                    // Removing the entry on clear makes a later getDrawable call load the image
                    // again.
                    cache.remove(source)
                }

                override fun onResourceReady(resource: Drawable, transition: ImageTransition<in Drawable>?) {
                    val drawable = resource
                    // Re-render the text only if it still shows the same content
                    if (target.title == this@GlideImageGetter.source) {
                        val px = AppUtils.dpToPxRounded(16)
                        drawable.setBounds(0, 0, px, px)
                        // DrawableCache.put takes the drawable first and the key second.
                        cache.put(drawable, source)
                        textView.text = HtmlTagHandler.HtmlConverter.fromHtml(
                            this@GlideImageGetter.source,
                            GlideImageGetter(
                                cache, target, textView,
                                this@GlideImageGetter.source, size, tagCallback
                            ),
                            tagCallback
                        )
                    }
                }
            })
        // The placeholder keeps a 16dp square slot in the layout until the reload replaces the
        // text.
        return BitmapDrawable(null as Resources?, null as Bitmap?).apply {
            val px = AppUtils.dpToPxRounded(16)
            setBounds(0, 0, px, px)
        }
    }
}
