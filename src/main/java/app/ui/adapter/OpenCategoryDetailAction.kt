/*
 * Logs a lobby switch and opens the category detail screen for this lobby entry's group, using the
 * owning binder's context.
 */
package app.ui.adapter

import app.analytics3.Analytics
import app.text.AppHelper
import com.alnera.video.vibe.internal.activity.GameCategoryDetailActivity
import game.lobby.GameLobbyList

class OpenCategoryDetailAction(
    private val category: GameLobbyList,
    private val owner: NestedListBinder,
) : Function0<Unit> {
    override fun invoke() {
        val group = category.group
        Analytics.EventTracker.logGameLobbySwitchRight(group?.group_name.toString())

        // A missing group id or name falls back to AppHelper.removeMarkers("").
        GameCategoryDetailActivity.Launcher.start(
            owner.context,
            category.group?.group_id ?: AppHelper.removeMarkers(""),
            category.group?.group_name ?: AppHelper.removeMarkers("")
        )
    }
}
