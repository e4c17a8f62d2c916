/*
 * Runs when game data arrives. It always clears the owner's loaded flag first, even for null data.
 * For non-null data it logs a debug line, then posts a launch event carrying gameInfo, gameConfig
 * and force as fromUser.
 */
package app.liveroom.ui

import app.audio2.Logger
import app.eventbus.EventBus
import app.live.model.GameData
import app.text.AppHelper
import app.upload2.LiveStartGameEvent as GameLaunchEvent
import kotlin.jvm.internal.Lambda

class GameLaunchCallback(
    private val owner: RoomViewHolder,
    private val force: Boolean
) : Lambda<Unit>(1), (GameData?) -> Unit {

    override fun invoke(data: GameData?) {
        owner.loaded = false
        data?.let {
            val mgr = Logger
            val tag = AppHelper.removeMarkers("Roo(mGa)meC*lic+kCo,ntr-oll.er")
            val msg = AppHelper.removeMarkers("ope(nGa)me")
            mgr.d(tag, msg)
            val info = it.gameInfo
            // Data without gameInfo is logged but posts no event.
            if (info != null) {
                EventBus.post(
                    GameLaunchEvent(info, it.gameConfig, fromUser = force)
                )
            }
        }
    }
}
