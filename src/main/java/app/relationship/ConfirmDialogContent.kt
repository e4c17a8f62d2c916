/*
 * Composable lambda body that shows the relationship card for one ConfirmDialogData with its
 * confirm and dismiss callbacks, and starts a popup coroutine once when it enters composition.
 */
package app.relationship

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Lambda
import androidx.compose.runtime.LaunchedEffect

class ConfirmDialogContent(private val data: ConfirmDialogData, private val onConfirm: Function0<Unit>, private val onDismiss: Function0<Unit>) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, flags: Int) {
        // Low two bits equal to 2 with a skipping composer means nothing needs redrawing; flags of
        // 3 fail the test and always recompose.
        if (((flags and 3) == 2) && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val fn0: Function0<Unit> = onDismiss
            val content: @Composable () -> Unit = {
                RelationshipScreens.RelationshipCard(data, onConfirm, fn0)

                LaunchedEffect(Unit, (ShowPopupCoroutine(2, null) as suspend CoroutineScope.() -> Unit))
            }
            (content as (Composer, Int) -> Unit).invoke(composer, 0)
        }
    }
}
