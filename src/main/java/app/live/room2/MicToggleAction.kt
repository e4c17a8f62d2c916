/*
 * Toggles the view model's seat selection: it selects micUser, or clears the selection to null
 * when micUser is already selected.
 */
package app.live.room2

import app.live.model.LiveModeType
import app.viewmodel.LiveRoomViewModel as RoomViewModel

class MicToggleAction(
    private val viewModel: RoomViewModel,
    private val micUser: LiveModeType,
) : () -> Unit {
    override fun invoke() {
        val flow = viewModel.seatSelection
        flow.value = if (flow.value == micUser) {
            null
        } else {
            micUser
        }
    }
}
