/*
 * Binds rank popup data to the controller's game-rank float view. It returns null when that view
 * is absent or of another type, and Unit after binding.
 */
package app.liveroom.ui

import app.live.model.RankPopupConfig
import com.alnera.video.vibe.live.view.GameRankFloatAnimView

class GameRankBinder(private val source: FloatScreenController, private val data: Any) : () -> Any?{
    override fun invoke(): Any? {
        val view = source.gameRankView as? GameRankFloatAnimView ?: return null
        val obtainData = data as RankPopupConfig
        view.setData(obtainData)
        return Unit
    }
}
