package app.listener

import android.view.View
import app.game.ui.GameActivity
import app.live.dialog2.ItemPickerSheet
import app.text.AppHelper
import com.alnera.video.vibe.lib_commons.model.live.GameInfo
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener

/**
 * Item click of the game grid in [ItemPickerSheet] (the sheet's GameAdapter holds [GameInfo]s that
 * GameListObserver put there). Picking a game marks the sheet as answered (so its dismiss listener
 * logs no close event), logs a click with the game id, opens the game through
 * GameActivity.GameLauncher.launch the way GameLauncherKt and WebPayActivity.onGameOpen do, with the
 * source the opener put under "key_from" (JoinClickListener), and closes the sheet.
 */
class ChronometerTickListener(private val sheet: ItemPickerSheet) : OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Positions past the current data (after a data swap) are ignored.
        val game = adapter.getItemOrNull(position) as? GameInfo ?: return
        val context = sheet.context ?: return
        sheet.resultReceived = true
        sheet.logEvent(AppHelper.removeMarkers("cli(ck"), game.gameId ?: AppHelper.removeMarkers(""))
        GameActivity.GameLauncher.launch(
            context,
            game.gameUrl ?: AppHelper.removeMarkers(""),
            game.type,
            game.gameName ?: AppHelper.removeMarkers(""),
            game.gameId ?: AppHelper.removeMarkers(""),
            sheet.arguments?.getString(AppHelper.removeMarkers("key(_fr)om")) ?: AppHelper.removeMarkers(""),
            game.showMinifyIcon
        )
        sheet.dismiss()
    }
}
