/*
 * Opens the category detail screen for a tapped lobby group.
 */
package app.game.click

import com.alnera.video.vibe.internal.activity.GameCategoryDetailActivity
import game.lobby.GameLobbyGroup

/** 分类条目点击 -> 打开分类详情。 */
class GameGroupOpener(private val host: GameRankFragment) : (GameLobbyGroup) -> Unit {
    override fun invoke(item: GameLobbyGroup) {
        // The item's group_id and group_name are passed through as they are, with no checks.
        GameCategoryDetailActivity.Launcher.start(
            host.requireActivity(),
            item.group_id,
            item.group_name,
        )
    }
}
