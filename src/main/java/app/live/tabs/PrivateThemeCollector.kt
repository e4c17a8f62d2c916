/*
 * Pushes each event's theme list into the fragment's view model and logs whether it equals the
 * current value.
 */
package app.live.tabs

import app.audio2.Logger
import app.events3.PrivateListEvent
import app.text.StringDecoder as ResourceBuilderHelper
import kotlinx.coroutines.flow.FlowCollector

internal class PrivateThemeCollector(
    private val repo: LiveTabFragment,
) : FlowCollector<PrivateListEvent?> {
    override suspend fun emit(value: PrivateListEvent?) {
        // Null events are dropped without logging.
        val event = value ?: return
        val fragment = repo
        val current = fragment.viewModel.themes.value
        val themes = event.themes
        // The check uses equality, not identity, so a new list with the same contents counts as
        // the same.
        val same = themes == current
        Logger.info(
            ResourceBuilderHelper.getString("Pri(vat)eWa*llF+rag,men-t"),
            ResourceBuilderHelper.getString("onP(riv)ate*Lis+tRe,fre-shE.ven/t i0sSa1me=")
                + same
                + " "
                + fragment.viewModel.themes.value
        )
        // The themes value is only assigned when the content differs.
        if (!same) {
            fragment.viewModel.themes.value = themes
        }
    }
}
