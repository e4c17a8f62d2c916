/*
 * Binds ContentData rows into a grid-style item layout, with one special footer row kept at
 * position zero. The adapter's convert method either draws the footer look or, for normal rows,
 * loads the first attachment's thumbnail through Glide with rounded corners. It also sets the
 * select toggle and picks a review badge from reviewStatus. Every view's scale type and background
 * are reset on each bind because rows are reused between footer and normal items.
 */
package app.ui.adapter

import android.view.View
import android.widget.ImageView
import app.audio2.DensityUtils
import app.audio2.Logger
import com.bumptech.glide.request.RequestOptions as ImageOptions
import app.listadapter.ItemAdapter
import app.listadapter.ItemHolder
import app.text.StringDecoder
import com.bumptech.glide.load.resource.bitmap.CenterCrop as CenterCropTransform
import com.bumptech.glide.load.resource.bitmap.RoundedCorners as RoundedCornersTransform
import app.upload3.StatusViews
import com.bumptech.glide.Glide
import com.alnera.lib.images.ImageHelper
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.model.ContentAttach
import com.alnera.video.vibe.lib_commons.model.ContentData
import java.util.Locale

class ContentListAdapter : ItemAdapter<ContentData, ItemHolder>(R.layout.s4d, null) {

    /**
     * Inserts the footer at the front, not the end, so hasFooter only needs to inspect index 0.
     * Calling this twice still leaves a single footer.
     */
    fun addFooter() {
        if (!hasFooter()) {
            val msg = ContentData()
            msg.isFooter = true
            addData(0, msg)
        }
    }

    fun hasFooter(): Boolean {
        // A null item at index 0 is treated as no footer, so an empty list reports false.
        val msg = getItem(0)
        return msg != null && msg.isFooter
    }

    override fun convert(helper: ItemHolder?, item: ContentData?) {
        if (item == null || helper == null) return
        val thumb: ImageView = helper.getView(R.id.nu9)
        val status: ImageView = helper.getView(R.id.num)
        val attach: ImageView = helper.getView(R.id.o9s)
        val select: ImageView = helper.getView(R.id.o2e)
        val totalReview: ImageView = helper.getView(R.id.o04)
        val reviewTxt: View = helper.getView(R.id.nz2)
        // The footer hides the select, status and attach icons. Review views are made INVISIBLE
        // rather than GONE, so they still take up layout space.
        if (item.isFooter) {
            thumb.scaleType = ImageView.ScaleType.CENTER
            select.visibility = View.GONE
            status.visibility = View.GONE
            attach.visibility = View.GONE
            val drawable = StatusViews.loadDrawable(R.drawable.khb)
            // The background is only replaced when StatusViews returns a drawable; otherwise
            // whatever background the row already had stays.
            if (drawable != null) thumb.background = drawable
            thumb.setImageResource(R.mipmap.sjj)
            totalReview.visibility = View.INVISIBLE
            reviewTxt.visibility = View.INVISIBLE
        } else {
            thumb.scaleType = ImageView.ScaleType.CENTER_CROP
            // Clears any background a reused footer row left behind; scale type is reset for the
            // same reason.
            thumb.background = null
            attach.visibility = View.VISIBLE
            val attachments = item.attachment
            // Rows with no attachments, or a null first attachment, only get the thumb and attach
            // resets above. Select, status and review views keep their previous state.
            if (attachments != null && attachments.isNotEmpty()) {
                val data: ContentAttach? = attachments[0]
                if (data != null) {
                    val context = helper.itemView.context
                    select.visibility = View.VISIBLE

                    // The 8dp radius is converted to pixels per context. The same options are
                    // applied to both the main load and the placeholder thumbnail, so both are
                    // cropped and rounded alike.
                    val option = ImageOptions()
                        .transform(CenterCropTransform(), RoundedCornersTransform(DensityUtils.dpToPx(context, 8f)))
                    var imageUrl = data.imgUrl
                    // a thumbnail that is not a remote http url is built from the attachment url instead
                    val isLocalVideo = !(imageUrl == null ||
                        imageUrl.lowercase(Locale.getDefault()).startsWith(StringDecoder.decode("htt(p")))
                    if (isLocalVideo) {
                        Logger.d(
                            TAG,
                            StringDecoder.decode("isL(oca)lVi*deo+=") + isLocalVideo +
                                StringDecoder.decode(",im(gUr)l=") + imageUrl
                        )
                        // The replacement url is the attachment's own url plus a fixed decoded
                        // query suffix. For example, a non-null imgUrl that fails the prefix test
                        // is discarded in favour of data.url plus that suffix.
                        imageUrl = data.url + StringDecoder.decode("?x-(oss)-pr*oce+ss=,vid-eo/.sna/psh0ot,1t_02,f_3jpg4,w_50,h6_0,7ar_8aut9o")
                    }
                    // The resource request for the placeholder image is shown as a thumbnail while
                    // imageUrl loads into thumb.
                    Glide.with(context)
                        .load(imageUrl)
                        .thumbnail(ImageHelper.resourceRequest(Glide.with(context), R.mipmap.sll).apply(option))
                        .apply(option)
                        .into(thumb)

                    // The icon mirrors item.isSelect. The click handler receives this adapter and
                    // the holder alongside the item.
                    if (item.isSelect) {
                        select.setImageResource(R.mipmap.ida)
                    } else {
                        select.setImageResource(R.mipmap.idf)
                    }
                    select.setOnClickListener(ClickHandler(item, 0, this, helper))

                    val reviewStatus = item.reviewStatus
                    // The string "1" shows a status badge chosen by isPopularVideo, and "-1" shows
                    // another badge. Any other value, null included, hides status and shows the
                    // totalReview icon with reviewTxt instead.
                    if (reviewStatus == "1") {
                        status.setImageResource(if (item.isPopularVideo()) R.mipmap.idn else R.mipmap.idw)
                        status.visibility = View.VISIBLE
                        reviewTxt.visibility = View.GONE
                        totalReview.visibility = View.GONE
                    } else if (reviewStatus == "-1") {
                        status.setImageResource(R.mipmap.idi)
                        status.visibility = View.VISIBLE
                        reviewTxt.visibility = View.GONE
                        totalReview.visibility = View.GONE
                    } else {
                        totalReview.setImageResource(R.mipmap.snk)
                        totalReview.visibility = View.VISIBLE
                        reviewTxt.visibility = View.VISIBLE
                        status.visibility = View.GONE
                    }
                }
            }
        }
    }

    companion object {
        @JvmField
        val TAG = StringDecoder.decode("dq-") + ContentListAdapter::class.java.simpleName
    }
}
