package game.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import app.live.tools.AudienceSheet
import app.live.tools.AudienceState
import app.live.tools.MicState
import com.alnera.video.vibe.R

/**
 * The take-mic way button of the game panel. A tap reads the current [options], lets
 * [onSelected] pick the preselected one from them (null: nothing chosen) and opens the
 * AudienceSheet on them; a confirmed choice goes to [onClicked], and dismissing or confirming
 * closes the sheet.
 */
@Composable
fun MicWaySelector(
    modifier: Modifier = Modifier,
    options: () -> List<MicState>,
    onSelected: (List<MicState>) -> MicState?,
    onClicked: (MicState) -> Unit,
) {
    // Non-null only while the sheet is open; it holds the options read at the tap.
    var sheetState by remember { mutableStateOf<AudienceState?>(null) }
    IconButton(R.mipmap.mic_way_selector, modifier) {
        val items = options()
        sheetState = AudienceState(items, onSelected(items))
    }
    sheetState?.let { state ->
        AudienceSheet(
            onConfirm = { sheetState = null },
            state = state,
            onSelect = onClicked,
        )
    }
}
