package app.relationship

import androidx.compose.runtime.Composer
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Lambda
import androidx.compose.runtime.LaunchedEffect

class ConfirmDialogContent(private val data: ConfirmDialogData, private val onConfirm: Function0<Unit>, private val onDismiss: Function0<Unit>) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, flags: Int) {
        // Skips only when the low two bits equal 2 and the composer allows skipping.
        if (((flags and 3) == 2) && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val fn0: Function0<Unit> = onDismiss
            // Draws the card before the call with Unit and ShowPopupCoroutine.
            RelationshipScreens.RelationshipCard(0, composer, data, onConfirm, fn0)

            LaunchedEffect(Unit, (ShowPopupCoroutine(2, null) as suspend CoroutineScope.() -> Unit))
        }
    }
}
