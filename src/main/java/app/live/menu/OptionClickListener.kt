/*
 * Handles a tap on a ChoiceDialog option. It marks that chip as the only checked one and shows the
 * loading contentDialog. It then launches GuessPlayCoroutine with the chosen chip and the channel
 * id, and reports an event with the user role and channel id. ChoiceDialog's observers close the
 * contentDialog when a result arrives.
 */
package app.live.menu

import android.view.View
import androidx.appcompat.app.EW
import androidx.lifecycle.viewModelScope
import analytics2.GarveFenUtils as UserInfoUtil
import app.analytics2.EventRecord
import app.privateroom.GuessPlayCoroutine
import app.report.EventReporter
import app.text.AppHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class OptionClickListener(private val dialog: ChoiceDialog) : (View, Int) -> Unit {
    override fun invoke(clickedView: View, selectedIndex: Int) {
        // An out-of-range index or null items returns null, and the tap is then ignored.
        val selectedChip = dialog.adapter.items?.getOrNull(selectedIndex)
        if (selectedChip != null) {
            // Single choice: at selectedIndex 2, only item 2 stays checked and all the others are
            // cleared.
            dialog.adapter.items?.onEachIndexed { index, textChip ->
                textChip.checked = index == selectedIndex
            }
            dialog.contentDialog?.show()
            val viewModel = dialog.viewModel
            viewModel.viewModelScope.launch(
                block = GuessPlayCoroutine(viewModel, dialog.channelId, selectedChip, null) as suspend CoroutineScope.() -> Unit
            )
            val userType = UserInfoUtil.getUserRoleKey()
            val record = EventRecord(AppHelper.decodeString("RPS(_do)ne"))
            EW.qD(
                "rol(e",
                record,
                userType,
                "cha(nne)l_i*d",
                dialog.channelId
            )
            EventReporter.report(record, false, 3)
        }
    }
}
