/*
 * Two Glide helpers: one loads an image as a bitmap into ImageSaveTarget when storage permissions
 * are held, and the other fills one placeholder character of a SpannableStringBuilder with an
 * image span, taken from a drawable cache or loaded by Glide.
 */
package app.audio2

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import androidx.fragment.app.FragmentActivity
import app.permission.PermissionRequester
import app.richtext.CenteredBitmapSpan
import app.storage.ActivityUtils
import app.storage.AppUtils
import app.text.StringDecoder
import com.bumptech.glide.Glide
import com.alnera.video.vibe.R

object ImageUtils {

    fun loadImageWithPermission(fragment: FragmentActivity, imageUrl: String) {
        val missingPermissionRun: () -> Unit = {
            Glide.with(fragment)
                .asBitmap()
                .load(imageUrl)
                .into(ImageSaveTarget(fragment) as com.bumptech.glide.request.target.Target<android.graphics.Bitmap>)
        }

        val missingPermissionCancel = {
            Logger.info(
                StringDecoder.AppHelper.removeMarkers("sav(eIm)age*Fro+mGl,ide"),
                StringDecoder.AppHelper.removeMarkers("no (sto)rag*e p+erm,iss-ion")
            )
        }

        // If the permissions are held, the Glide load runs at once; otherwise a permission request
        // is shown and the load is not started here, and only a log line is written.
        if (PermissionRequester.hasPermissions(fragment, *AppUtils.storagePermissions)) {
            missingPermissionRun.invoke()
        } else {
            PermissionRequester.requestPermissions(
                fragment,
                ResourceUtils.getString(R.string.fee),
                6001,
                *AppUtils.storagePermissions
            )
            missingPermissionCancel.invoke()
        }
    }

    fun loadEmojiSpan(
        context: Context,
        url: String,
        drawableMap: LinkedHashMap<String, Drawable>,
        w: Int,
        h: Int,
        index: Int,
        ssb: SpannableStringBuilder,
        onResourceReady: (Any?) -> Unit
    ) {
        // 占位字符，之后以图片 span 覆盖
        val dot = StringDecoder.AppHelper.removeMarkers(".")
        ssb.append(dot)
        // The span covers one character at index, so index must be where the placeholder landed:
        // for example, with ssb length 5 and index 5, the dot sits at 5 and the span covers 5..6.
        val sStart = index
        val sEnd = sStart + 1
        val cache = drawableMap[url]
        if (cache != null) {
            // 以图代文
            val imageSpan = CenteredBitmapSpan(cache)
            ssb.setSpan(imageSpan, sStart, sEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        // On a cache miss the range, size, map, url and callback go to SpanImageTarget, and
        // nothing is loaded once the context is destroyed.
        if (cache == null && !ActivityUtils.isDestroyed(context)) {
            Glide.with(context).`as`(Drawable::class.java).load(url).into(SpanImageTarget(drawableMap, url, w, h, ssb, sStart, sEnd, onResourceReady) as com.bumptech.glide.request.target.Target<Drawable>)
        }

    }
}
