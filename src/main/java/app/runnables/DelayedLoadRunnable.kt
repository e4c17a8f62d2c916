package app.runnables

import android.view.View
import app.event.LiveEventPoster
import app.live.model.EnterRoomEventInfo
import app.live.room.LiveWallHolder
import app.logs.ChatUtils
import app.text.AppHelper

/**
 * The live wall's posted jobs, one Runnable type chosen by [type] (LiveWallHolder posts all
 * three): 7 on a View is the wall view's delayed layout pass after its first room info; 7 on a
 * LiveWallHolder switches to the room the wall selected; 10 is the holder's delayed automatic
 * load of the next page. Other types do nothing.
 */
class DelayedLoadRunnable(private val target: Any, private val type: Int) : Runnable {

    override fun run() {
        when (type) {
            7 -> if (target is View) target.requestLayout() else switchRoom(target as LiveWallHolder)
            10 -> (target as LiveWallHolder).loadMore(true)
        }
    }

    /**
     * Like the room's other switches (gift float, float screen): the selected user becomes the
     * anchor, the current room is left with an entry request for the new one (its source stays
     * the wall's own, so the next room keeps loading wall pages), then 4117 is posted. A wall
     * with no current model stays where it is.
     */
    private fun switchRoom(holder: LiveWallHolder) {
        val model = holder.roomListView.getCurModel() ?: return
        holder.roomViewModel.anchorUserId.value = model.uid
        val from = holder.roomParams?.from ?: AppHelper.removeMarkers("")
        ChatUtils.exitSession(holder.host, EnterRoomEventInfo(from, model), false)
        LiveEventPoster.post(4117, null)
    }
}
