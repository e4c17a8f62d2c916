package app.image

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * Shows the image at [url], loaded through Glide; [placeholder] (if any) is drawn until it arrives.
 * Both are scaled into [modifier]'s bounds as [contentScale] says.
 */
@Composable
fun NetworkImage(
    url: String?,
    placeholder: Painter?,
    modifier: Modifier = Modifier,
    contentDescription: String? = null,
    contentScale: ContentScale = ContentScale.Fit
) {
    val context = LocalContext.current
    var bitmap by remember(url) { mutableStateOf<ImageBitmap?>(null) }
    DisposableEffect(url) {
        val target = object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                bitmap = resource.asImageBitmap()
            }

            override fun onLoadCleared(placeholder: Drawable?) {
                bitmap = null
            }
        }
        if (!url.isNullOrEmpty()) {
            Glide.with(context.applicationContext).asBitmap().load(url).into(target)
        }
        onDispose { Glide.with(context.applicationContext).clear(target) }
    }
    val image = bitmap
    when {
        image != null -> Image(bitmap = image, contentDescription = contentDescription, modifier = modifier, contentScale = contentScale)
        placeholder != null -> Image(painter = placeholder, contentDescription = contentDescription, modifier = modifier, contentScale = contentScale)
        else -> Box(modifier)
    }
}
