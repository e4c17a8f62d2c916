/*
 * Pushes the game list of each LiveGameInfo2 update into the picker sheet's adapter as a new
 * mutable copy; a null update or an empty list leaves the adapter as it was.
 */
package app.live.dialog2

import app.live.model.LiveGameInfo2
import com.alnera.video.vibe.lib_commons.model.live.GameInfo

class GameListObserver(private val f: ItemPickerSheet) : (LiveGameInfo2?) -> Unit {
    override fun invoke(v: LiveGameInfo2?) {
        if (!v?.list.isNullOrEmpty() && v != null) {
            val list: List<GameInfo>? = v.list
            if (list != null) {
                f.adapter.setNewData(list.toMutableList())
            }
        }
    }
}
