package app.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * A tappable pill of GameRoomPanel's rows: ModeListItem draws the room-mode tabs with it (content
 * ModeLabel), PlayerListItem the seat modes (content TitleText). Worked out from those two callers
 * and from game.ui.ActionRow, which draws the same pills in RoomSetupItems' MicPlayer/MemberItem:
 * [content] (a BoxScope lambda) is centred in a Box over [modifier], tinted and outlined while
 * [selected]; a tap runs [onClick]. [changed] and [default] are the compiled call's change and
 * default masks (both callers pass 3078 and 0); default bit 1 stands for [modifier] left out.
 */
fun SelectableItem(
    modifier: Modifier,
    onClick: () -> Unit,
    selected: Boolean,
    content: (BoxScope, Composer, Int) -> Any?,
    composer: Composer,
    changed: Int,
    default: Int
) {
    val boxModifier = if (default and 1 != 0) Modifier else modifier
    val item: @Composable () -> Unit = {
        val shape = RoundedCornerShape(16.dp)
        val accent = MaterialTheme.colorScheme.primary
        Box(
            boxModifier
                .background(if (selected) accent.copy(alpha = 0.2f) else Color.Transparent, shape)
                .border(1.dp, if (selected) accent else Color.Transparent, shape)
                .clickable(onClick = onClick),
            contentAlignment = Alignment.Center
        ) {
            content(this, currentComposer, 0)
        }
    }
    (item as (Composer, Int) -> Unit).invoke(composer, 0)
}
