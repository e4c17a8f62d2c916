package com.alnera.video.vibe.internal.dialog

import androidx.compose.runtime.Composer
import com.alnera.video.vibe.R
import theme.currentLocalAppState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.internal.composableLambdaInstance

object DialogLambdas {

    val IconComposable = composableLambdaInstance(1794026528, false, IconContent)
    val MessageComposable = composableLambdaInstance(-718979499, false, MessageContent)

    /**
     * The text argument is never read, so the same image is drawn for any input.
     */
    private object IconContent : (String, Composer, Int) -> Unit {
        override fun invoke(text: String, composer: Composer, changed: Int) {
            // Drawing is skipped only when the flags say nothing changed and the composer allows
            // skipping. In that case skipToGroupEnd keeps the output from the last pass.
            if (changed and 0x11 != 16 || !composer.skipping) {
                chz.br8.iZ(
                    e7N.iq.iZ(R.mipmap.swu, composer, 6),
                    null,
                    Modifier.fillMaxSize(),
                    null,
                    null,
                    0.0f,
                    null,
                    composer,
                    432,
                    0x78,
                )
            } else {
                composer.skipToGroupEnd()
            }
        }
    }


    private object MessageContent : (Composer, Int) -> Unit {
        override fun invoke(composer: Composer, changed: Int) {
            // Parsed as (changed and 3) != 2, because infix and binds tighter than !=. A value of
            // 2 means the inputs are unchanged.
            if (changed and 0x03 != 2 || !composer.skipping) {
                Text(GMV.is_2.Kw(R.string.f_8, composer), style = TextStyle.c1(16777212, Color.c3, EXE.ox.ag2(16), 0L, 0L, null, null, currentLocalAppState(composer).titleStyle, null, null, null))
            } else {
                composer.skipToGroupEnd()
            }
        }
    }

    internal object ProgressContent : (Composer, Int) -> Unit {
        override fun invoke(composer: Composer, changed: Int) {
            // The same skip rule applies; ProgressScreen receives EmptyAction, so its callback has
            // no effect.
            if (changed and 0x03 != 2 || !composer.skipping) {
                ProgressScreen(null, null, null, 0, 0, EmptyAction, composer, 0x30000, 31)
            } else {
                composer.skipToGroupEnd()
            }
        }
    }
}
