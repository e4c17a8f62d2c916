/*
 * Copies each announcement string it receives into the view model's roomName, replacing the
 * previous value.
 */
package app.audience

import app.viewmodel.PartyRoomViewModel

class AnnouncementBinder(val viewModel: PartyRoomViewModel) : Function1<String, Unit> {
    override fun invoke(announcement: String) {
        viewModel.roomName.value = announcement
    }
}
