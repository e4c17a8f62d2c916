package clicks

import android.content.Context
import android.view.View
import analytics.DeviceUtils
import app.call3.FollowType
import app.recycler.BaseAdapter
import app.text.StringDecoder
import com.alnera.video.vibe.lib_commons.model.RankItemInfo

/**
 * Row clicks of a gift rank list: the clicked row's user is opened the way the rank screen's podium
 * avatars open theirs, through DeviceUtils.startRequest with FollowType.GiftRank. [kind] is the
 * listener kind the rank screens pass for their row click.
 */
class ItemClickHandler(
    private val context: Context,
    private val kind: Int
) : BaseAdapter.OnItemClickListener {
    override fun onItemClick(adapter: BaseAdapter<*, *>, view: View, position: Int) {
        // A position outside the list or a row that is no rank item opens nothing.
        val item = adapter.items.getOrNull(position) as? RankItemInfo ?: return
        DeviceUtils.startRequest(context, item.uid ?: StringDecoder.decode(""), FollowType.GiftRank)
    }
}
