/*
 * Supplies two composable bodies: a white title line and a full DialogScreen. TitleComposable
 * wraps the private title body with composableLambdaInstance, and BodyContent is used directly as
 * a (Composer, Int) function. Both compose unless the composer is skipping and the low two bits of
 * changed equal 2.
 */
package com.alnera.video.vibe.internal.dialog

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.res.stringResource
import com.alnera.video.vibe.R
import theme.currentLocalAppState
import theme.dpToPxComposable
import androidx.compose.ui.graphics.Color
import androidx.compose.material3.Text
import androidx.compose.runtime.internal.composableLambdaInstance

internal object TitleLambdas {

    val TitleComposable = composableLambdaInstance(-797406341, false, TitleContent)

    private object TitleContent : (Composer, Int) -> Unit {
        override fun invoke(composer: Composer, changed: Int) {
            if (changed and 3 != 2 || !composer.skipping) {
                // Invoked right away with changed 0, so the Text always composes once the gate
                // lets it through. Its size and line height come from dpToPxComposable with 16 and
                // 19.
                val title: @Composable () -> Unit = {
                    Text(stringResource(R.string.imi), color = Color.White, fontSize = dpToPxComposable(16, composer), lineHeight = dpToPxComposable(19, composer), style = currentLocalAppState(composer).titleStyle)
                }
                (title as (Composer, Int) -> Unit).invoke(composer, 0)
            } else {
                composer.skipToGroupEnd()
            }
        }
    }


    internal object BodyContent : (Composer, Int) -> Unit {
        override fun invoke(composer: Composer, changed: Int) {
            if (changed and 3 != 2 || !composer.skipping) {
                // DialogScreen receives EmptyUnitAction, so its callback does nothing here.
                val screen: @Composable () -> Unit = { DialogScreen(EmptyUnitAction) }
                (screen as (Composer, Int) -> Unit).invoke(composer, 0)
            } else {
                composer.skipToGroupEnd()
            }
        }
    }
}
