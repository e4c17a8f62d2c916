/*
 * Applies one loaded idol rank page to UserTopIdolRankActivity. It records the rank type, relabels
 * the switch button, refills the list adapter and reads two settings from the first list entry's
 * JSON extension string. One setting is handed with the lifecycle scope to
 * FlowTimer.launchCollect, whose updates reach IdolCoinTotalUpdater. The other becomes
 * isRefreshing, which the popup and dialog handlers read later.
 */
package app.gift.wall

import androidx.lifecycle.coroutineScope
import app.audio2.FlowTimer
import app.audio2.getString3
import app.storage.setVisibleOrInvisible
import app.storage.setVisible
import app.text.removeMarkers
import com.google.gson.JsonParser
import com.alnera.video.vibe.R
import com.alnera.video.vibe.internal.activity.user.UserTopIdolRankActivity
import com.alnera.video.vibe.lib_commons.model.UserGiftRankInfo

internal class IdolRankDataHandler(
    private val activity: UserTopIdolRankActivity,
    private val rankType: Int
) : (UserGiftRankInfo?) -> Unit {
    override fun invoke(result: UserGiftRankInfo?) {
        // Results without a first data list entry are ignored, leaving the screen as it was.
        if (result != null && result.dataList.getOrNull(0) != null) {
            activity.pageSize = rankType
            activity.rankButton!!.text =
                if (rankType == 0) getString3(R.string.fco) else getString3(R.string.fc7)
            setVisibleOrInvisible(activity.subtitleView, rankType == 0)
            activity.rankList!!.removeAllViews()
            activity.getAdapter().data.clear()
            activity.getAdapter().setNewData(null)
            activity.getAdapter().setNewData(result.dataList[0]!!.itemList)
            setVisible(activity.countView!!, result.dataList[0]!!.itemList.size <= 0)
            val extraStr = result.dataList[0]!!.extendStr
            // extendStr must be a JSON object holding both keys read below; otherwise Gson throws
            // here.
            val extraObject = JsonParser.parseString(extraStr).asJsonObject
            val refreshFlow = extraObject.get(removeMarkers("cou(ntd)own*_se+c")).asInt
            activity.pendingRequest = FlowTimer.launchCollect(
                refreshFlow,
                activity.lifecycle.coroutineScope,
                IdolCoinTotalUpdater(activity)
            )
            activity.isRefreshing = extraObject.get(removeMarkers("sho(w_r)ank")).asBoolean
        }
    }
}
