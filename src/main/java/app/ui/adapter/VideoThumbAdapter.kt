/*
 * Shows a strip of ContentData thumbnails, each loaded from the first attachment's large image url
 * with a placeholder. A video icon appears for items whose attachmentType is "video". The row at
 * highlightPosition is drawn selected.
 */
package app.ui.adapter

import android.widget.ImageView
import app.image.target.ImageLoader
import app.listadapter.ItemAdapter
import app.listadapter.ItemHolder
import app.storage.AppUtils
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.model.ContentData

class VideoThumbAdapter : ItemAdapter<ContentData, ItemHolder>(R.layout.s4_, null) {
    /** Position of the thumbnail the media pager shows; its row is drawn selected. */
    var highlightPosition = 0

    /**
     * A null item or an empty attachment list passes a null url to the loader. Changing
     * highlightPosition updates only rows bound afterwards, because the field triggers no refresh.
     */
    override fun convert(helper: ItemHolder?, item: ContentData?) {
        helper?.let {
            val img = helper.getView<ImageView>(R.id.nmv)
            val videoIcon = helper.getView<ImageView>(R.id.o9s)
            ImageLoader.loadWithCallback(
                context,
                img, item?.attachment?.getOrNull(0)?.imgBigUrl, R.mipmap.slb
            )
            val type = item?.attachmentType
            AppUtils.setVisible(videoIcon, type == "video")
            helper.itemView.isSelected = helper.layoutPosition == highlightPosition
        }
    }
}
