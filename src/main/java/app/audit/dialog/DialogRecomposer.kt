/*
 * Re-runs MediaSlotItem with the captured modifier, onDismiss, onAction and slot by invoking its
 * composable lambda directly with the given composer. As in ContentRecomposer, changedBits has its
 * lowest bit set before AppUtils.mixBits.
 */
package app.audit.dialog

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import app.feedback2.AppUtils
import androidx.compose.ui.Modifier

class DialogRecomposer(
  val modifier: Modifier,
  val onDismiss: () -> Unit,
  val onAction: (DialogAction) -> Unit,
  val slot: MediaSelectionState,
  val changedBits: Int,
  val changedBits2: Int
) : (Composer, Int) -> Unit {
  public override fun invoke(p0: Composer, p1: Int) {
    val composer = p0
    // Called with this composer through a composable lambda.
    val item: @Composable () -> Unit = { MediaSlotItem(modifier, onDismiss, onAction, slot) }
    (item as (Composer, Int) -> Unit).invoke(composer, AppUtils.mixBits(changedBits or 1))
  }
}
