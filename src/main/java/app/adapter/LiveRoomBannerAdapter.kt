package app.adapter

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.image.target.ImageLoader
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.model.CmsBannerInfo
import com.youth.banner.adapter.BannerAdapter

/**
 * The live room's CMS banner: one page per banner, showing its image; isCompactLayout is the
 * layout of the room the banner was built for.
 */
class LiveRoomBannerAdapter(data: List<CmsBannerInfo>, val isCompactLayout: Boolean) :
    BannerAdapter<CmsBannerInfo, LiveRoomBannerAdapter.LiveRoomBannerHolder>(data) {

    /** The banners the strip currently pages through (the list last handed to setDatas). */
    val banners: MutableList<CmsBannerInfo>
        get() = mDatas

    /** One banner page: the image filling the page. */
    class LiveRoomBannerHolder(val imageView: ImageView) : RecyclerView.ViewHolder(imageView)

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): LiveRoomBannerHolder {
        val imageView = ImageView(parent.context)
        imageView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        return LiveRoomBannerHolder(imageView)
    }

    override fun onBindView(holder: LiveRoomBannerHolder, data: CmsBannerInfo, position: Int, size: Int) {
        // Same placeholder as the chat list's CMS banner while the image loads.
        ImageLoader.loadWithTransforms(holder.imageView.context, holder.imageView, data.imgUrl, null, R.mipmap.sns)
    }
}
