package app.audience

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.collectAsState
import app.game.list.GameListContent
import app.game.list.LiveRoomState
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.fillMaxSize

class PartyContentLambda(
    private val state: PartyProfileFragment
) : (Composer, Int) -> Unit {
    override fun invoke(fv: Composer, changed: Int) {
        // Tests the low two bits of changed. When they equal 2 and the composer is skipping, the group
        // is skipped and nothing below is emitted.
        if ((changed and 3) == 2 && fv.skipping) {
            fv.skipToGroupEnd()
            return
        }
        
val viewModel = state.partyViewModel
val onAnnouncement = run {
    fv.startReplaceableGroup(1643835603)
    val isChanged = fv.changedInstance(viewModel)
    var value = fv.rememberedValue()
    // A new AnnouncementBinder is built only when changed reports a different viewModel or the slot
    // holds the Composer.Empty marker. Otherwise the stored one is reused.
    if (isChanged || value == Composer.Empty) {
        value = AnnouncementBinder(viewModel)
        fv.updateRememberedValue(value)
    }
    fv.endReplaceableGroup()
    value as AnnouncementBinder
}
val onClickBanner = run {
    fv.startReplaceableGroup(1643837982)
    // Keyed on the fragment, not the view model.
    val isChanged = fv.changedInstance(state)
    var value = fv.rememberedValue()
    if (isChanged || value == Composer.Empty) {
        value = MicStatusUpdater(state)
        fv.updateRememberedValue(value)
    }
    fv.endReplaceableGroup()
    value as MicStatusUpdater
}
val clickGameListener = run {
    fv.startReplaceableGroup(1643840498)
    val isChanged = fv.changedInstance(viewModel)
    var value = fv.rememberedValue()
    if (isChanged || value == Composer.Empty) {
        value = SelectedGameUpdater(viewModel)
        fv.updateRememberedValue(value)
    }
    fv.endReplaceableGroup()
    value as SelectedGameUpdater
}
// Collected and drawn through a composable lambda invoked with this composer; GameListContent's
// callbacks take the remembered handlers above.
val content: @Composable () -> Unit = {
    val uiState = viewModel.uiState.collectAsState()
    // The cast throws if uiState holds anything other than a LiveRoomState.
    GameListContent(
        modifier = Modifier.fillMaxSize(),
        commonUiState = uiState.value as LiveRoomState,
        categoryClick = onAnnouncement,
        gameClick = onClickBanner,
        gameClickWithPriceJudge = clickGameListener
    )
}
(content as (Composer, Int) -> Unit).invoke(fv, 0)
        
    }
}
