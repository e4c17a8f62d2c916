/*
 * Binds one reward entry per row into the s_9 layout: the icon is loaded from itemDisplayUrl with
 * a placeholder image, and itemType chooses which label is visible. A "decoration" entry shows its
 * effectiveDay through the fry format string, and a "coin" entry shows itemAmount in the g3s
 * label. Any other type hides both labels.
 */
package app.adapter

import android.widget.ImageView
import android.widget.TextView
import app.audio2.ResourceUtils
import app.image.target.ImageLoader
import app.listadapter.BaseAdapter
import app.listadapter.BaseViewHolder
import app.storage.AppUtils
import com.alnera.video.vibe.R
import com.alnera.video.vibe.live.data.PlayGameRewardContentInfo

class GameRewardAltAdapter : BaseAdapter(R.layout.s_9, null) {

    override fun convert(holder: BaseViewHolder, item: Any?) {
        // Any item that is not a PlayGameRewardContentInfo fails here with ClassCastException.
        val rewardContent = item as PlayGameRewardContentInfo
        val rewardIcon = holder.getView<ImageView>(R.id.nxw)
        ImageLoader.loadWithCallback(
            context, 
            rewardIcon, 
            rewardContent.itemDisplayUrl, 
            R.mipmap.snt)
        
        val durationText = holder.getView<TextView>(R.id.g3t)
        val rawDuration = rewardContent.effectiveDay
        val formattedDuration = String.format(ResourceUtils.getString3(R.string.fry), rawDuration)
        durationText.text = formattedDuration
        AppUtils.setVisible(durationText, rewardContent.itemType == "decoration")
        
        val rewardTypeText = holder.getView<TextView>(R.id.g3s)
        rewardTypeText.text = AppUtils.formatCount(rewardContent.itemAmount)
        // Despite its name, this label holds the formatted amount, and it shows only for coin
        // rewards.
        AppUtils.setVisible(rewardTypeText, rewardContent.itemType == "coin")
    }
}
