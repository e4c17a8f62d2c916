package com.alnera.video.vibe.internal.dialog

import androidx.annotation.DrawableRes
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.painterResource
import kotlinx.coroutines.delay

/**
 * The icon drawn inline in DialogScreen's text: the local resource [localPlayResources], whose
 * flash is played again every [intervalMillis] ms (the image fades out and back in once).
 */
@Composable
fun FlashImageBox(
    modifier: Modifier = Modifier,
    @DrawableRes localPlayResources: Int,
    intervalMillis: Long
) {
    val alpha = remember { Animatable(1f) }
    LaunchedEffect(intervalMillis) {
        while (true) {
            delay(intervalMillis)
            alpha.animateTo(0f, tween(FLASH_HALF_MILLIS))
            alpha.animateTo(1f, tween(FLASH_HALF_MILLIS))
        }
    }
    Box(modifier = modifier) {
        Image(
            painter = painterResource(id = localPlayResources),
            contentDescription = null,
            modifier = Modifier.fillMaxSize().alpha(alpha.value)
        )
    }
}

/** Length of each half (fade out, fade in) of one flash. */
private const val FLASH_HALF_MILLIS = 300
