package app.video

import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.image.target.ImageLoader
import com.alnera.video.vibe.R
import com.alnera.video.vibe.data.model.moment.PublishMomentRecordContent
import com.youth.banner.adapter.BannerAdapter

/**
 * The live highlights banner of RecordPreviewDialog: one page per published record
 * (PublishMomentRecordContent, as BannerListUpdater hands them over), showing the record's cover.
 * An item of another type gets the placeholder.
 */
class BuMeiVideoAdapter(private val activity: FragmentActivity, records: List<*>) :
    BannerAdapter<Any?, BuMeiVideoAdapter.RecordHolder>(records) {

    /** One record page: the cover filling the page. */
    class RecordHolder(val coverView: ImageView) : RecyclerView.ViewHolder(coverView)

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): RecordHolder {
        val coverView = ImageView(parent.context)
        coverView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        coverView.scaleType = ImageView.ScaleType.CENTER_CROP
        return RecordHolder(coverView)
    }

    override fun onBindView(holder: RecordHolder, data: Any?, position: Int, size: Int) {
        val record = data as? PublishMomentRecordContent
        ImageLoader.loadWithTransforms(activity, holder.coverView, record?.coverUrl, null, R.mipmap.sns)
    }
}
