/*
 * Runs PagedListScreen for one RelationActionViewModel on the supplied composer. It ignores the
 * caller's flag argument and instead passes the stored changed value, with its lowest bit set,
 * through AppUtils.mixBits.
 */
package app.relationship

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import app.feedback2.AppUtils
import app.relation2.RelationActionViewModel

internal class ListItemContentLambda(
    private val item: RelationActionViewModel,
    private val changed: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(
        composer: Composer,
        unused: Int,
    ) {
        val mixed = AppUtils.mixBits(changed or 1)
        // Called with this composer through a composable lambda.
        val screen: @Composable () -> Unit = { PagedListScreen(item) }
        (screen as (Composer, Int) -> Unit).invoke(composer, mixed)
    }
}
