package app.image

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource

/**
 * The app's image composable for either kind of source: a drawable or mipmap resource id is drawn
 * directly; anything else is taken as an image address and loaded through NetworkImage, which
 * draws [placeholder] (or else [error]) until the image arrives and when it cannot be loaded.
 */
@Composable
fun AppImage(
    model: Any?,
    placeholder: Painter?,
    error: Painter?,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    contentScale: ContentScale = ContentScale.Fit
) {
    if (model is Int) {
        Image(
            painter = painterResource(model),
            contentDescription = contentDescription,
            modifier = modifier,
            contentScale = contentScale
        )
    } else {
        NetworkImage(model?.toString(), placeholder ?: error, modifier, contentDescription, contentScale)
    }
}
