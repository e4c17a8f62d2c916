/*
 * Draws an image at a fixed 102 by 69 dp, chosen by an integer icon type. Types 0 and 2 through 6
 * each pick a mipmap, while 1 or any other value falls back to the same image as 0.
 */
package ui.icon

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import androidx.compose.foundation.Image as PainterImage
import androidx.compose.ui.unit.dp

import androidx.compose.ui.res.painterResource as loadPainter

@Composable
fun renderIcon(modifier: Modifier = Modifier, iconType: Int) {
    val drawableRes = when (iconType) {
        0 -> com.alnera.video.vibe.R.mipmap.sve
        2 -> com.alnera.video.vibe.R.mipmap.svw
        3 -> com.alnera.video.vibe.R.mipmap.svx
        4 -> com.alnera.video.vibe.R.mipmap.svn
        5 -> com.alnera.video.vibe.R.mipmap.svi
        6 -> com.alnera.video.vibe.R.mipmap.svm
        else -> com.alnera.video.vibe.R.mipmap.sve
    }

    PainterImage(
        loadPainter(drawableRes),
        null,
        modifier.size(102.dp, 69.dp),
    )
}
