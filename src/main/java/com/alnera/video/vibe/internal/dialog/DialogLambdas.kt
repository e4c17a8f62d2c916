/*
 * Provides composable content for a dialog: a full-size image, a white 16 sp message line, and a
 * progress screen built on DialogContent. IconComposable and MessageComposable wrap the private
 * content objects through composableLambdaInstance, so they can be passed as composable slots.
 * ProgressContent is exposed directly. Every object composes its body unless the composer is
 * skipping and the changed bits report no change, and then skipToGroupEnd keeps the previous
 * output.
 */
package com.alnera.video.vibe.internal.dialog

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.alnera.video.vibe.R
import theme.currentLocalAppState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.internal.composableLambdaInstance

object DialogLambdas {

    /**
     * IconComposable takes a String argument because IconContent declares one, yet the image never
     * reads it.
     */
    val IconComposable = composableLambdaInstance(1794026528, false, IconContent)
    val MessageComposable = composableLambdaInstance(-718979499, false, MessageContent)

    private object IconContent : (String, Composer, Int) -> Unit {
        override fun invoke(text: String, composer: Composer, changed: Int) {
            // Mask 0x11 checks bits 0 and 4. With changed = 16, a skipping composer skips, while
            // 17 or 0 forces the image to draw.
            if (changed and 0x11 != 16 || !composer.skipping) {
                val icon: @Composable () -> Unit = {
                    Image(
                        painterResource(R.mipmap.swu),
                        null,
                        Modifier.fillMaxSize(),
                    )
                }
                (icon as (Composer, Int) -> Unit).invoke(composer, 0)
            } else {
                composer.skipToGroupEnd()
            }
        }
    }


    private object MessageContent : (Composer, Int) -> Unit {
        override fun invoke(composer: Composer, changed: Int) {
            // Same gate with mask 3: the message is skipped only when the low bits equal 2 and the
            // composer is skipping.
            if (changed and 0x03 != 2 || !composer.skipping) {
                // The title style with only color and size changed (mask 0xFFFFFC: every other
                // field kept).
                val titleStyle: TextStyle = currentLocalAppState(composer).titleStyle
                val message: @Composable () -> Unit = {
                    Text(stringResource(R.string.f_8), style = titleStyle.copy(color = Color.White, fontSize = 16.sp))
                }
                (message as (Composer, Int) -> Unit).invoke(composer, 0)
            } else {
                composer.skipToGroupEnd()
            }
        }
    }

    /**
     * This body is internal and unwrapped, so callers invoke it directly with a composer and
     * changed flags.
     */
    internal object ProgressContent : (Composer, Int) -> Unit {
        override fun invoke(composer: Composer, changed: Int) {
            if (changed and 0x03 != 2 || !composer.skipping) {
                // ProgressScreen is DialogScreen.kt's DialogContent (modifier, title, message, icon,
                // count, onDismiss): the first five left at their defaults (mask 31).
                val screen: @Composable () -> Unit = { DialogContent(onDismiss = EmptyAction) }
                (screen as (Composer, Int) -> Unit).invoke(composer, 0)
            } else {
                composer.skipToGroupEnd()
            }
        }
    }
}
