/*
 * Draws the list item at a given index as an ActionRow containing GameInfoRow, highlights it when
 * it equals selected, and reports taps through onSelect.
 */
package game.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.alnera.video.vibe.lib_commons.model.live.GameInfo

/** 一覧の各ゲーム項目を描画する */
class GameItemRenderer(
    val items: List<GameInfo>,
    val selected: GameInfo,
    val onSelect: (GameInfo) -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within items, or the lookup throws.
        val info = items[index]
        val modifier = Modifier.fillMaxWidth()
        val isSelected = info == selected
        ActionRow(
            modifier = modifier,
            onClick = { onSelect(info) },
            isHighlighted = isSelected,
        ) {
            GameInfoRow(info)
        }
    }
}
