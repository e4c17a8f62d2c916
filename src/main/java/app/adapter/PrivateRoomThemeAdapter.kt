package app.adapter

import android.view.View
import android.widget.ImageView
import app.image.target.ImageLoader
import com.alnera.video.vibe.R
import com.alnera.video.vibe.data.model.privat.PrivateRoomThemeInfo
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * The private-room themes PrivateRoomDialog offers: icon and name of each theme, the one whose
 * isSelect flag is set shown selected.
 */
class PrivateRoomThemeAdapter : BaseQuickAdapter<PrivateRoomThemeInfo, BaseViewHolder>(R.layout.s_6) {

    override fun convert(holder: BaseViewHolder, item: PrivateRoomThemeInfo) {
        holder.setText(R.id.o0d, item.themeName)
        ImageLoader.loadWithCallback(context, holder.getView<ImageView>(R.id.o01), item.themeIconUrl)
        holder.getView<View>(R.id.ovo).isSelected = item.isSelect
    }
}
