package app.audience

import androidx.compose.runtime.Composer
import app.compose.collectAsState
import app.game.list.GameListContent
import app.game.list.LiveRoomState
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.fillMaxSize

class PartyContentLambda(
    private val state: PartyProfileFragment
) : (Composer, Int) -> Unit {
    override fun invoke(fv: Composer, changed: Int) {
        // Tests the low two bits of changed. When they equal 2 and zo() is true, ax0 runs and
        // nothing below is emitted.
        if ((changed and 3) == 2 && fv.zo()) {
            fv.ax0()
            return
        }
        
val viewModel = state.partyViewModel
val uiState = collectAsState(viewModel.uiState, fv)
// The cast throws if uiState holds anything other than a LiveRoomState.
GameListContent(
    modifier = Modifier.fillMaxSize(),
    state = uiState.getValue() as LiveRoomState,
    onAnnouncement = run {
    fv.aOY(1643835603)
    val isChanged = fv.ayx(viewModel)
    var value = fv.anr()
    // A new AnnouncementBinder is built only when ayx reports a different viewModel or the slot
    // holds the Composer.iZ.iZ marker. Otherwise the stored one is reused.
    if (isChanged || value == Composer.iZ.iZ) {
        value = AnnouncementBinder(viewModel)
        fv.ab1(value)
    }
    fv.aGb()
    value as AnnouncementBinder
},
    onClickBanner = run {
    fv.aOY(1643837982)
    // Keyed on the fragment, not the view model.
    val isChanged = fv.ayx(state)
    var value = fv.anr()
    if (isChanged || value == Composer.iZ.iZ) {
        value = BannerUpdater(state)
        fv.ab1(value)
    }
    fv.aGb()
    value as BannerUpdater
},
    clickGameListener = run {
    fv.aOY(1643840498)
    val isChanged = fv.ayx(viewModel)
    var value = fv.anr()
    if (isChanged || value == Composer.iZ.iZ) {
        value = SelectedGameUpdater(viewModel)
        fv.ab1(value)
    }
    fv.aGb()
    value as SelectedGameUpdater
},
    fv,
    6,
    0)
        
    }
}
