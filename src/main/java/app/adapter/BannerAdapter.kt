package app.adapter

import android.widget.ImageView
import app.image.target.ImageLoader
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.model.CmsBannerInfo

/**
 * The banner strip of CmsWebViewBannerDialog: each banner's image, the one whose select flag is
 * set shown selected; row clicks go to itemClickListener.
 */
class BannerAdapter(layoutResId: Int, data: List<CmsBannerInfo>) :
    BaseAdapter<CmsBannerInfo>(layoutResId, data) {

    /** The row click listener, set through setOnItemClickListener. */
    var itemClickListener: BaseAdapter.OnItemClickListener? = null
        set(value) {
            field = value
            setOnItemClickListener(value)
        }

    override fun convert(holder: BaseViewHolder?, item: CmsBannerInfo?) {
        holder ?: return
        item ?: return
        val image = holder.getView<ImageView>(R.id.ivBanner)
        ImageLoader.loadWithCallback(image.context, image, item.imgUrl)
        holder.itemView.isSelected = item.select
    }
}
