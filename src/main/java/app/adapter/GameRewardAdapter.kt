/*
 * Binds one reward entry per row: the icon is loaded from itemDisplayUrl with a placeholder image,
 * and itemType chooses which label shows. "decoration" shows the effectiveDay text, "coin" shows
 * the formatted itemAmount, and any other type shows neither label.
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

class GameRewardAdapter : BaseAdapter(R.layout.s_0, null) {

    override fun convert(holder: BaseViewHolder, item: Any?) {
        // The cast is unchecked, so every item in the list must be a PlayGameRewardContentInfo, or
        // binding throws ClassCastException.
        val rewardContent = item as PlayGameRewardContentInfo
        val rewardIcon = holder.getView<ImageView>(R.id.nxn)
        ImageLoader.loadWithCallback(context, rewardIcon, rewardContent.itemDisplayUrl, R.mipmap.snt)
        
        val durationText = holder.getView<TextView>(R.id.g3j)
        val rawDuration = rewardContent.effectiveDay
        val formattedDuration = String.format(ResourceUtils.getString3(R.string.fry), rawDuration)
        durationText.text = formattedDuration
        // Both labels get their text on every bind before visibility is set, so a recycled row
        // never keeps the other type's text.
        AppUtils.setVisible(durationText, rewardContent.itemType == "decoration")
        
        val coinText = holder.getView<TextView>(R.id.g3f)
        coinText.text = AppUtils.formatCount(rewardContent.itemAmount)
        AppUtils.setVisible(coinText, rewardContent.itemType == "coin")
    }
}
