/*
 * Click action that hands its stored RoomMode to the view model's selectTab.
 */
package app.live.room2

import app.viewmodel.LiveRoomViewModel as RoomViewModel

class SelectModeAction(
    private val viewModel: RoomViewModel,
    private val mode: RoomMode,
) : () -> Unit {
    override fun invoke() {
        viewModel.selectTab(mode)
    }
}
