package com.alnera.video.vibe.internal.dialog

import androidx.compose.runtime.Composer
import com.alnera.video.vibe.R
import theme.currentLocalAppState
import theme.dpToPxComposable
import androidx.compose.ui.graphics.Color

internal object TitleLambdas {

    val TitleComposable = duD.ox(-797406341, TitleContent, false)

    private object TitleContent : (Composer, Int) -> Unit {
        override fun invoke(composer: Composer, changed: Int) {
            // This reads (changed and 3) != 2. When that is false and the composer can skip, the
            // earlier title output is kept.
            if (changed and 3 != 2 || !composer.skipping) {
                cZU.zX_2.c1(
                    GMV.is_2.Kw(R.string.imi, composer), null,
                    Color.c3, dpToPxComposable(16, composer), null, null, null, 0L, null, null,
                    dpToPxComposable(19, composer), 0, false, 0, 0, null,
                    currentLocalAppState(composer).titleStyle, composer, 0x180, 0, 0x0000FBF2
                )
            } else {
                composer.skipToGroupEnd()
            }
        }
    }


    internal object BodyContent : (Composer, Int) -> Unit {
        override fun invoke(composer: Composer, changed: Int) {
            if (changed and 3 != 2 || !composer.skipping) {
                // DialogScreen gets EmptyUnitAction, so the callback it fires does nothing.
                DialogScreen(EmptyUnitAction, composer, 6)
            } else {
                composer.skipToGroupEnd()
            }
        }
    }
}
