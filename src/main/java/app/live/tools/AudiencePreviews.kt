/*
 * Previews AudienceOptions with one enabled and one disabled option, with the first one
 * preselected.
 */
package app.live.tools

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Preview
@Composable
fun PreviewAudienceT() {
    val options = listOf(
        MicState(1, true),
        MicState(2, false),
    )
    AudienceOptions(
        options = options,
        selected = options[0],
        onSelect = {},
    )
}
