package image

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import app.image.AppImage

/**
 * The image at [url] (an avatar address, as DialogScreen's two circles pass), loaded through the
 * app's [AppImage]; the [placeHolder] resource is drawn until it arrives, or [errorPlaceHolder]
 * when none is given.
 */
@Composable
fun Image(
    url: String?,
    @DrawableRes placeHolder: Int?,
    @DrawableRes errorPlaceHolder: Int?,
    modifier: Modifier = Modifier,
    contentScale: ContentScale = ContentScale.Fit
) {
    AppImage(
        url,
        placeHolder?.let { painterResource(it) },
        errorPlaceHolder?.let { painterResource(it) },
        null,
        modifier,
        contentScale
    )
}
