package com.alnera.video.vibe.internal.dialog

import androidx.compose.runtime.Composer
import com.alnera.video.vibe.R
import theme.currentLocalAppState
import theme.dpToPxComposable

internal object ButtonLambdas {

    val ButtonComposable = duD.ox(-274229562, ButtonLabelContent, false)

    private object ButtonLabelContent : (Composer, Int) -> Unit {
        override fun invoke(composer: Composer, changed: Int) {
            // The label is redrawn unless the flags show nothing changed and skipping is allowed.
            // Otherwise skipToGroupEnd keeps the previous label.
            if (changed and 3 != 2 || !composer.skipping) {
                cZU.zX_2.c1(
                    GMV.is_2.Kw(R.string.fim, composer),
                    null,
                    e7N.iZ.iZ(R.color.cex, composer),
                    dpToPxComposable(14, composer),
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    dpToPxComposable(17, composer),
                    0,
                    false,
                    0,
                    0,
                    null,
                    currentLocalAppState(composer).labelStyle,
                    composer,
                    0,
                    0,
                    0x0000FBF2,
                )
            } else {
                composer.skipToGroupEnd()
            }
        }
    }


    internal object PrimaryOptionsContent : (Composer, Int) -> Unit {
        override fun invoke(composer: Composer, changed: Int) {
            if (changed and 3 != 2 || !composer.skipping) {
                // Every callback passed here is a no-op. Taps and selections on this screen change
                // no state, whatever the flag and count arguments are.
                ResultScreen(
                    true,
                    3,
                    SelectionAction,
                    NoOpRunnable,
                    NoOpAction3,
                    NoOpStringAction,
                    NoOpTask,
                    null,
                    composer,
                    0x1B6DB6,
                    128,
                )
            } else {
                composer.skipToGroupEnd()
            }
        }
    }


    internal object SecondaryOptionsContent : (Composer, Int) -> Unit {
        override fun invoke(composer: Composer, changed: Int) {
            if (changed and 3 != 2 || !composer.skipping) {
                // This differs from PrimaryOptionsContent only in the flag and count arguments.
                // Its callbacks are also no-ops, so nothing reacts to input.
                ResultScreen(
                    false,
                    4,
                    IndexSelectedAction,
                    NoOpAction2,
                    NoOpAction,
                    EmptyStringConsumer,
                    DismissAction,
                    null,
                    composer,
                    0x1B6DB6,
                    128,
                )
            } else {
                composer.skipToGroupEnd()
            }
        }
    }
}
