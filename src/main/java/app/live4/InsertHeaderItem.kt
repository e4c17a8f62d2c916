/*
 * Reacts to a game-list result. When its list is non-empty, it puts one R.string.f1a header at the
 * front of the shared item list and then logs a show event.
 */
package app.live4

import app.analytics3.Analytics
import app.audio2.ResourceUtils
import app.live.model.GiftItem
import app.live.model.LiveGameInfo2
import app.text.AppHelper
import com.alnera.video.vibe.R

class InsertHeaderItem(
    private val itemsRef: MutableList<GiftItem>,
    private val settings: ToolboxPanel,
) : (LiveGameInfo2?) -> Unit {
    override fun invoke(gameInfo: LiveGameInfo2?) {
        // A null gameInfo gives a null list, which counts as empty, so nothing happens.
        if (!gameInfo?.list.isNullOrEmpty()) {
            val name = ResourceUtils.getString3(R.string.f1a)
            // The name check stops repeated results from adding a second header.
            if (itemsRef.none { it.getName() == name }) {
                val item = GiftItem(name, 2)
                item.setResId(R.mipmap.syd)
                itemsRef.add(0, item)
                settings.adapter?.setNewData(itemsRef)
                settings.adapter?.notifyDataSetChanged() // 更新数据
            }

            // This is logged for every non-empty result, even when the header already exists.
            Analytics.EventTracker.logGameListBottom(
                AppHelper.decode("sho(w"), settings.roomViewModel!!.roomMode.getValue().toString()
            )
        }
    }
}
