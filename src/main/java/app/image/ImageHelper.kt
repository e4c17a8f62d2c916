package app.image

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource

/**
 * Compose image loading: [loadImage] draws the image at [model] through [NetworkImage], with the
 * [placeholder] resource (when given) until it arrives.
 */
object ImageHelper {

    @Composable
    fun loadImage(
        model: String?,
        placeholder: Int? = null,
        contentDescription: String? = null,
        modifier: Modifier = Modifier,
        contentScale: ContentScale = ContentScale.Fit
    ) {
        NetworkImage(
            model,
            placeholder?.let { painterResource(it) },
            modifier,
            contentDescription,
            contentScale
        )
    }
}
