package app.adapter

import android.widget.ImageView
import anchor.AudienceInfo2
import app.image.target.ImageLoader
import app.list.BaseAdapter
import app.list.BaseViewHolder
import com.alnera.video.vibe.R

/**
 * A channel room's audience list (ChannelFragment): one row per AudienceInfo2 with its avatar and
 * nickname; taps on the avatar (R.id.ivAvatar) and on the call view (R.id.gh0) go to [clickListener].
 */
class ChannelAdapter : BaseAdapter<AudienceInfo2>(R.layout.item_channel_audience, null) {

    var clickListener: BaseAdapter.OnItemChildClickListener? = null
        set(value) {
            field = value
            setOnItemChildClickListener(value)
        }

    override fun bindData(helper: BaseViewHolder, item: AudienceInfo2) {
        helper.setText(R.id.tv_channel_audience_name, item.nickname)
        val ivAvatar = helper.getView<ImageView>(R.id.ivAvatar)
        ImageLoader.loadPlaceholder(ivAvatar.context, ivAvatar, item.avatar, placeHolder = R.mipmap.sl7)
        helper.addOnClickListener(R.id.ivAvatar, R.id.gh0)
    }
}
