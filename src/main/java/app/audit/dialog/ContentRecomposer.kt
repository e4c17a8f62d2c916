/*
 * Re-runs SelectableRow with the captured onDismiss, modifier and item. It does this by calling
 * the row's composable lambda directly with the composer it receives. The lowest bit of
 * changedBits is forced on before the value goes through AppUtils.mixBits.
 */
package app.audit.dialog

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import app.feedback2.AppUtils
import androidx.compose.ui.Modifier

class ContentRecomposer(
  val onDismiss: () -> Unit,
  val modifier: Modifier,
  val item: AuditReviewState,
  val changedBits: Int,
  val changedBits2: Int
) : (Composer, Int) -> Unit {
  public override fun invoke(p0: Composer, p1: Int) {
    val composer = p0
    // Called with this composer through a composable lambda.
    val row: @Composable () -> Unit = { SelectableRow(onDismiss, modifier, item) }
    (row as (Composer, Int) -> Unit).invoke(composer, AppUtils.mixBits(changedBits or 1))
  }
}
