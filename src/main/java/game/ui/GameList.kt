/*
 * Shows a section title above a horizontally scrolling row of games. Each game is wrapped in an
 * ActionRow that is highlighted when the game equals selected, and a tap passes that game to
 * onSelect. The scroll state is built from both items and selected through
 * rememberListScrollState.
 */
package game.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.list.rememberListScrollState
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.model.live.GameInfo

@Composable
fun GameList(
    items: List<GameInfo>,
    selected: GameInfo?,
    onSelect: (GameInfo) -> Unit
) {
    Column {
        SectionTitle(
            text = stringResource(R.string.fgv),
            modifier = Modifier.padding(start = 12.dp)
        )
        Spacer(modifier = Modifier.height(10.dp))
        // The 12dp horizontal content padding matches the title's start padding, and items sit 6dp
        // apart from the start.
        LazyRow(
            modifier = Modifier.fillMaxWidth(),
            state = rememberListScrollState(items, selected),
            contentPadding = PaddingValues(horizontal = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(6.dp, Alignment.Start)
        ) {
            // Keys must be unique within the row, so gameId values need to be distinct; every null
            // gameId maps to the same key.
            items(items, key = { it.gameId.orEmpty() }) { item ->
                val isSelected = item == selected
                ActionRow(
                    modifier = Modifier.fillMaxWidth(),
                    onClick = { onSelect(item) },
                    isHighlighted = isSelected
                ) {
                    GameInfoRow(item)
                }
            }
        }
    }
}
