/*
 * Shows a panel of options under a title and above a confirm button. AudienceOptions keeps the
 * pending choice in its own state, so tapping a row only highlights it, and its onSelect runs only
 * when the button is pressed. AudienceSheet puts that panel in a ContentBox. Confirming calls
 * onSelect and then onConfirm, while dismissing calls only onConfirm.
 */
package app.live.tools

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import badge.BadgeBox
import ui.boxing.ContentBox
import theme.appTypography
import com.alnera.video.vibe.R

/**
 * Draws one rounded, bordered row for state. Its look checks selected first, then enabled, so a
 * selected row keeps the selected look even when enabled is false.
 */
@Composable
fun AudienceOption(
    modifier: Modifier = Modifier,
    state: MicState,
    onSelect: (MicState) -> Unit,
    selected: Boolean,
    enabled: Boolean,
) {
    val primaryColor = Color(0xFFFF515C)
    val normalColor = Color(0xFF161824)
    val textColor = if (selected) primaryColor else if (!enabled) normalColor.copy(alpha = 0.5f) else normalColor

    Box(
        modifier = modifier
            .background(
                color = if (selected) primaryColor.copy(alpha = 0.1f) else if (enabled) Color.Transparent else colorResource(R.color.cqs),
                shape = RoundedCornerShape(12.dp),
            )
            .border(
                width = 1.dp,
                color = if (selected) primaryColor.copy(alpha = 0.5f) else Color(0xFFE1E1E1),
                shape = RoundedCornerShape(12.dp),
            )
            .padding(vertical = 15.dp)
            .clickable(enabled = enabled) { onSelect(state) },
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = when (state.value) {
                1 -> stringResource(R.string.fgf)
                2 -> stringResource(R.string.fgp)
                else -> ""
            },
            color = textColor,
            fontSize = 14.sp,
            maxLines = 1,
            style = if (selected) appTypography().semiBold else appTypography().medium,
        )
    }
}

/**
 * The selected argument seeds the local choice only on first composition, because remember keeps
 * selectedOption when later recompositions pass a different selected.
 */
@Composable
fun AudienceOptions(
    options: List<MicState>,
    selected: MicState?,
    onSelect: (MicState) -> Unit,
) {
    var selectedOption by remember { mutableStateOf(selected) }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(Color.White, RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)),
        horizontalAlignment = Alignment.Start,
    ) {
        Spacer(modifier = Modifier.height(16.dp))

        Text(
            text = stringResource(R.string.fhd),
            modifier = Modifier.align(Alignment.CenterHorizontally),
            color = Color.Black,
            fontSize = 15.sp,
            style = appTypography().semiBold,
        )

        Spacer(modifier = Modifier.height(12.dp))

        options.forEach { option ->
            AudienceOption(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 4.dp),
                state = option,
                onSelect = { selectedOption = option },
                selected = selectedOption == option,
                enabled = option.enabled,
            )
        }

        Spacer(modifier = Modifier.height(12.dp))

        BadgeBox(
            onClick = { selectedOption?.let { onSelect(it) } },
            content = {
                Text(
                    text = stringResource(R.string.fv9),
                    color = Color.White,
                )
            },
            enabled = selectedOption != null,
            modifier = Modifier
                .width(260.dp)
                .height(52.dp)
                .align(Alignment.CenterHorizontally),
        )

        Spacer(modifier = Modifier.height(24.dp))
    }
}

@Composable
fun AudienceSheet(
    onConfirm: () -> Unit,
    state: AudienceState,
    onSelect: (MicState) -> Unit,
) {
    // onSelect runs before onConfirm, so the choice is delivered before the closing callback.
    ContentBox(
        onDismissRequest = onConfirm,
        content = {
            AudienceOptions(
                options = state.options,
                selected = state.selected,
                onSelect = {
                    onSelect(it)
                    onConfirm()
                },
            )
        },
    )
}
