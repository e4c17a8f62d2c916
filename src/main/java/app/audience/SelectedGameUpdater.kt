/*
 * Writes the chosen GameInfo into the view model's currentGame value, replacing any earlier
 * selection.
 */
package app.audience

import app.viewmodel.PartyRoomViewModel
import com.alnera.video.vibe.lib_commons.model.live.GameInfo

class SelectedGameUpdater(
    private val viewModel: PartyRoomViewModel
) : (GameInfo) -> Unit {
    override fun invoke(p1: GameInfo) {
        viewModel.currentGame.value = p1
    }
}
