/*
 * Binds avatar cells from content items. Each cell shows its first attachment's image, a dot marks
 * the highlighted position, and only the first cell gets a leading margin.
 */
package app.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;
import com.alnera.video.vibe.R;
import com.alnera.video.vibe.lib_commons.model.ContentAttach;
import com.alnera.video.vibe.lib_commons.model.ContentData;

import java.util.ArrayList;

import app.image.target.ImageLoader;
import app.recycler.ItemAdapter;
import app.recycler.ItemViewHolder;
import app.storage.AppUtils;
import app.text.StringDecoder;

public final class ContentAvatarAdapter extends ItemAdapter {
    /**
     * Layout position whose cell shows the dot. The dot is only set in convert, so the cells must
     * be rebound after this value changes.
     */
    public int highlightPosition;

    public ContentAvatarAdapter() {
        super(R.layout.s49, null);
    }

    @Override
    public final void convert(ItemViewHolder baseViewHolder, Object o) {
        ContentData contentData = (ContentData) o;
        if (contentData != null) {
            ImageView ivDot = (ImageView) baseViewHolder.getView(R.id.o2w);
            ShapeableImageView ivAvatar = (ShapeableImageView) baseViewHolder.getView(R.id.ivAvatar);
            // The value is compared against the layout position, so with highlightPosition 2 only
            // the cell at index 2 shows the dot.
            AppUtils.setVisible(ivDot, baseViewHolder.getLayoutPosition() == this.highlightPosition);
            View view = baseViewHolder.itemView;
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            if (layoutParams == null) {
                throw new NullPointerException(StringDecoder.removeMarkers("nul(l c)ann*ot +be ,cas-t t.o n/on-0nul1l t2ype3 an4dro5idx6.re7cyc8ler9vie:w.w;idg<et.=Rec>ycl?erV@iewA.LaByouCtPaDramEs"));
            }
            // The item view must be laid out by a RecyclerView so that its params are
            // RecyclerView.LayoutParams. Other positions get a margin of 0 because a recycled view
            // may still carry the 16 dp from position 0.
            ViewGroup.MarginLayoutParams layoutParams2 = (RecyclerView.LayoutParams) layoutParams;
            // only the first item gets a leading margin
            layoutParams2.setMarginStart(baseViewHolder.getLayoutPosition() == 0 ? AppUtils.dpToPxRounded(16) : 0);
            view.setLayoutParams(layoutParams2);
            ArrayList<ContentAttach> attachment = contentData.getAttachment();
            if (attachment != null && !attachment.isEmpty()) {
                ContentAttach contentAttach = attachment.get(0);
                // Only the first attachment is used, and only when it is non-null.
                if (contentAttach != null) {
                    ImageLoader.loadWithTransforms(mContext, ivAvatar, contentAttach.getImgUrl(), 8.0f, R.mipmap.sll);
                }
            }
        }
    }
}
