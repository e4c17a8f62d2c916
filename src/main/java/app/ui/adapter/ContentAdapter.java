/*
 * Binds content items into a cell that has a cover, a play icon and a status icon, and treats
 * footer items differently from content. A footer shows the play icon over a fixed background. A
 * regular item shows the status icon and loads its first attachment as the cover, from the local
 * path for local items and from the image URL otherwise. Clicks on the status icon are wired to
 * ContentItemClick with this adapter and the item.
 */
package app.ui.adapter;

import android.widget.ImageView;

import com.alnera.video.vibe.R;
import com.alnera.video.vibe.lib_commons.model.ContentAttach;
import com.alnera.video.vibe.lib_commons.model.ContentData;

import java.util.ArrayList;
import java.util.Collection;

import app.audio2.ClickListeners;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import app.image.target.ImageLoader;
import app.recycler.ItemAdapter;
import app.recycler.ItemViewHolder;
import app.storage.AppUtils;
import kotlin.collections.CollectionsKt;

public final class ContentAdapter extends ItemAdapter {
    /**
     * Held for callers and helpers; convert does not call it itself.
     */
    public final Function1<ContentData, Unit> onItemClick;

    /**
     * True only when the item at position 0 exists and is a footer.
     */
    public final boolean isFirstFooter() {
        ContentData item = (ContentData) getItem(0);
        return item != null && item.isFooter();
    }

    public ContentAdapter(Function1<ContentData, Unit> onItemClick) {
        super(R.layout.s_z, null);
        this.onItemClick = onItemClick;
    }

    @Override
    public final void convert(ItemViewHolder baseViewHolder, Object o) {
        ContentData contentData = (ContentData) o;
        if (contentData != null && baseViewHolder != null) {
            ImageView ivContentCover = (ImageView) baseViewHolder.getView(R.id.nu9);
            ImageView ivPlay = (ImageView) baseViewHolder.getView(R.id.nil);
            ImageView ivStatus = (ImageView) baseViewHolder.getView(R.id.nv3);
            // The play and status icons are driven by the same flag in opposite directions, so
            // exactly one of them is visible for every item.
            AppUtils.setVisible(ivPlay, contentData.isFooter());
            AppUtils.setVisible(ivStatus, !contentData.isFooter());
            ClickListeners.setClickListener(ivStatus, new ContentItemClick(this, contentData));
            if (contentData.isFooter()) {
                // Each branch resets both the drawable and the background because cells are
                // recycled. Without the reset, a content cover could stay under a footer
                // background, or a footer background could stay under a loaded cover.
                ivContentCover.setImageDrawable(null);
                ivContentCover.setBackgroundResource(R.drawable.jtx);
            } else {
                ivContentCover.setBackground(null);
                Collection<ContentAttach> attachments = contentData.getAttachment();
                if (attachments != null && !attachments.isEmpty()) {
                    ArrayList<ContentAttach> attachmentList = contentData.getAttachment();
                    ContentAttach item;
                    if (attachmentList != null) {
                        item = (ContentAttach) CollectionsKt.getOrNull(attachmentList, 0);
                    } else {
                        item = null;
                    }
                    String localPath;
                    // Example: a local item whose first attachment is A uses A's local path, and a
                    // remote item uses A's image URL. A null first attachment passes null to the
                    // loader, together with R.mipmap.sll.
                    if (contentData.isLocal()) {
                        if (item != null) {
                            localPath = item.getLocalPath();
                        } else {
                            localPath = null;
                        }
                    } else if (item != null) {
                        localPath = item.getImgUrl();
                    } else {
                        localPath = null;
                    }
                    ImageLoader.loadWithCallback(mContext, ivContentCover, localPath, R.mipmap.sll);
                }
            }
        }
    }
}
