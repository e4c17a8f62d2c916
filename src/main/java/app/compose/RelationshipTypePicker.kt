/*
 * Draws a horizontal row of relationship-type chips that can be selected. RelationshipTypeRow
 * gives each RelationKind a localized label and builds one TypeChip for each entry. It marks the
 * chip whose type equals selected. The row keeps no selection state of its own, so the caller must
 * update selected from onSelect for the highlight to move.
 */
package app.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.dialog.RelationKind
import com.alnera.video.vibe.R

/** Row of equally weighted chips, one per relationship type; tapping a chip reports its type. */
@Composable
fun RelationshipTypeRow(
    modifier: Modifier = Modifier,
    types: List<RelationKind>,
    selected: RelationKind,
    onSelect: (RelationKind) -> Unit,
) {
    // Chips sit 10dp apart and are centered. Each has weight 1f, so the width left after spacing
    // is split evenly: three chips share the full width minus 20dp.
    Row(
        modifier,
        horizontalArrangement = Arrangement.spacedBy(10.dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        types.forEach { type ->
            val labelRes = when (type) {
                // The when has no else branch and covers every RelationKind, so adding a kind
                // means adding a label here.
                RelationKind.Couple -> R.string.fzj
                RelationKind.Bestie -> R.string.fz0
                RelationKind.Soulmate -> R.string.v49
            }
            TypeChip(
                modifier = Modifier.weight(1f),
                label = stringResource(labelRes),
                isSelected = type == selected,
                onClick = { onSelect(type) },
            )
        }
    }
}

/**
 * Selection swaps the colors: selected chips have a heartTint fill with WarmGold text, and
 * unselected chips have a translucent WarmGold fill with heartTint text.
 */
@Composable
fun TypeChip(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    isSelected: Boolean,
    label: String,
) {
    // Clipping comes before background so the fill takes the rounded shape. Padding comes before
    // clickable, so the 12dp vertical padding is outside the tappable area.
    Box(
        contentAlignment = Alignment.Center,
        modifier = modifier
            .clip(RoundedCornerShape(40))
            .background(if (isSelected) heartTint else WarmGold.copy(alpha = 0.2f))
            .padding(vertical = 12.dp)
            .clickable(onClick = onClick)
    ) {
        // Long labels are cut to one line with an ellipsis.
        Text(
            label,
            modifier = Modifier.wrapContentSize(),
            color = if (isSelected) WarmGold else heartTint,
            fontSize = 14.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}
