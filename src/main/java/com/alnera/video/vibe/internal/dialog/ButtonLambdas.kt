/*
 * Holds Compose content bodies: a button label and two RatingDialog setups. Each body runs the
 * same gate: it composes unless the composer is skipping and the low two bits of changed equal 2,
 * and in that case it calls skipToGroupEnd so the earlier output stays. ButtonComposable wraps the
 * private label body with composableLambdaInstance, while the two option bodies are used directly
 * as (Composer, Int) functions.
 */
package com.alnera.video.vibe.internal.dialog

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import com.alnera.video.vibe.R
import theme.currentLocalAppState
import theme.dpToPxComposable
import androidx.compose.material3.Text
import androidx.compose.runtime.internal.composableLambdaInstance

internal object ButtonLambdas {

    val ButtonComposable = composableLambdaInstance(-274229562, false, ButtonLabelContent)

    private object ButtonLabelContent : (Composer, Int) -> Unit {
        override fun invoke(composer: Composer, changed: Int) {
            // Example: changed = 6 gives 6 and 3 = 2, so a skipping composer skips. changed = 0
            // gives 0, so the label is always drawn.
            if (changed and 3 != 2 || !composer.skipping) {
                // The label lambda is invoked at once with the current composer and changed 0, so
                // nothing inside it is skipped once the gate lets it through.
                val label: @Composable () -> Unit = {
                    Text(stringResource(R.string.fim), color = colorResource(R.color.cex), fontSize = dpToPxComposable(14, composer), lineHeight = dpToPxComposable(17, composer), style = currentLocalAppState(composer).labelStyle)
                }
                (label as (Composer, Int) -> Unit).invoke(composer, 0)
            } else {
                composer.skipToGroupEnd()
            }
        }
    }


    internal object PrimaryOptionsContent : (Composer, Int) -> Unit {
        override fun invoke(composer: Composer, changed: Int) {
            if (changed and 3 != 2 || !composer.skipping) {
                // The two option setups differ only in the flag (true or false), the count (3 or
                // 4) and the first two callbacks. The remaining callbacks, the null and the
                // trailing numbers match.
                RatingDialog(
                    true,
                    3,
                    SelectionAction,
                    NoOpRunnable,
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


    internal object SecondaryOptionsContent : (Composer, Int) -> Unit {
        override fun invoke(composer: Composer, changed: Int) {
            if (changed and 3 != 2 || !composer.skipping) {
                RatingDialog(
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
