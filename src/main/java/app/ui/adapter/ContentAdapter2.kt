/*
 * Binds ContentData items to a grid cell that shows a cover image, a selection checkmark, a lock
 * badge and a review status badge. A special item flagged isFooter, created by addFooter and
 * always inserted at position 0, renders a fixed image instead. Real items are only updated when
 * they carry at least one attachment, and the first attachment supplies the cover URL. Selection
 * clicks go to ContentSelectClickListener with the item, this adapter and the holder.
 */
package app.ui.adapter

import android.view.View
import android.widget.ImageView
import app.audio2.DensityUtils
import app.ui.base.BaseAdapter
import app.ui.base.BaseViewHolder
import app.upload3.StatusViews
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.alnera.lib.images.ImageLoader
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.model.ContentData

class ContentAdapter2 : BaseAdapter(R.layout.ru8, null) {

    /**
     * Inserts the marker item at index 0 at most once, with hasFooter guarding against duplicates.
     */
    fun addFooter() {
        if (!hasFooter()) {
            val footer = ContentData()
            footer.isFooter = true
            addData(0, footer)
        }
    }

    /**
     * Only index 0 is inspected, and a null first item gives false.
     */
    fun hasFooter(): Boolean {
        val first = getItem(0) as ContentData?
        return first != null && first.isFooter
    }

    override fun convert(helper: BaseViewHolder?, item: Any?) {
        // Nothing is bound when the item or the holder is null.
        val data = item as ContentData?
        if (data != null) {
            if (helper == null) {
                return
            }
            val coverView: ImageView = helper.getView(R.id.nu9)
            val checkerView: ImageView = helper.getView(R.id.o2e)
            val lockView: ImageView = helper.getView(R.id.ivLock)
            val reviewStatusView: ImageView = helper.getView(R.id.o04)
            val reviewBackgroundView = helper.getView<View>(R.id.nz2)
            // Footer cells hide the checker, the lock and both review views, because holders are
            // reused between items.
            if (data.isFooter) {
                checkerView.visibility = View.GONE
                lockView.visibility = View.GONE
                val drawable = StatusViews.loadDrawable(R.drawable.khb)
                if (drawable != null) {
                    coverView.background = drawable
                }
                coverView.setImageResource(R.mipmap.sjj)
                reviewStatusView.visibility = View.INVISIBLE
                reviewBackgroundView.visibility = View.INVISIBLE
            } else {
                // Clears the background that a recycled footer holder may have set.
                coverView.background = null
                val attachments = data.attachment
                if (attachments != null) {
                    val attachment = attachments.firstOrNull()
                    if (attachment != null) {
                        val mContext = helper.itemView.context
                        checkerView.visibility = View.VISIBLE
                        // Cover and placeholder thumbnail share the same options, so both are
                        // center-cropped with corners rounded by 8 dp converted to pixels, for
                        // example 24 px at density 3.
                        val needRequestOptions = RequestOptions()
                            .transform(CenterCrop(), RoundedCorners(DensityUtils.dpToPixels(mContext, 8.0f)))
                        Glide.with(mContext)
                            .load(attachment.imgUrl)
                            .thumbnail(
                                ImageLoader.placeholder(Glide.with(mContext), R.mipmap.sll)
                                    .apply(needRequestOptions)
                            )
                            .apply(needRequestOptions)
                            .into(coverView)
                        // A visibility of 1 shows the lock; any other value hides it.
                        if (data.visibility == 1) {
                            lockView.visibility = View.VISIBLE
                        } else {
                            lockView.visibility = View.GONE
                        }
                        if (data.isSelect) {
                            checkerView.setImageResource(R.mipmap.sjr)
                        } else {
                            checkerView.setImageResource(R.mipmap.sjv)
                        }
                        checkerView.setOnClickListener(ContentSelectClickListener(data, this, helper))
                        // reviewStatus "1" hides both review views, "-1" shows the sn5 icon, and
                        // any other value, null included, shows the snk icon.
                        when (data.reviewStatus) {
                            "1" -> {
                                reviewStatusView.visibility = View.INVISIBLE
                                reviewBackgroundView.visibility = View.INVISIBLE
                            }

                            "-1" -> {
                                reviewStatusView.setImageResource(R.mipmap.sn5)
                                reviewStatusView.visibility = View.VISIBLE
                                reviewBackgroundView.visibility = View.VISIBLE
                            }

                            else -> {
                                reviewStatusView.setImageResource(R.mipmap.snk)
                                reviewStatusView.visibility = View.VISIBLE
                                reviewBackgroundView.visibility = View.VISIBLE
                            }
                        }
                    }
                }
            }
        }
    }
}
