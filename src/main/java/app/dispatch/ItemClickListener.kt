package app.dispatch

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import app.game.click.GameRankFragment
import app.game.ui.GameActivity
import app.recycler.BaseAdapter
import app.text.AppHelper
import app.viewmodel.GameRankViewModel
import game.lobby.GameProfile

/**
 * Click on a game card of a category page: the record is deleted, the click is tracked and the
 * game opens in [GameActivity], as a click on the lobby's category rows does. A card without a
 * game is ignored.
 */
class ItemClickListener(private val activity: FragmentActivity) : BaseAdapter.OnItemClickListener {
    override fun onItemClick(adapter: BaseAdapter<*, *>, view: View, position: Int) {
        val game = (adapter.getItem(position) as? GameProfile)?.game ?: return
        // The page's view model is the activity's, so this is the instance the page created.
        ViewModelProvider(activity).get(GameRankViewModel::class.java).deleteRecord(game.id)
        GameRankFragment.trackGameEvent(game.id, AppHelper.decode("cat(ego)ry"))
        GameActivity.GameLauncher.launch(
            activity,
            url = game.url,
            gameType = game.type.value,
            gameName = game.name,
            gameId = game.id,
            source = AppHelper.decode("my_(gam)e"),
            showMinifyIcon = game.show_minify_icon,
        )
    }
}
