/*
 * Binds ContentData entries into thumbnail cells. The footer entry shows a fixed mipmap image with
 * its delete button hidden. Any other entry shows the image of its first attachment, with the
 * delete button visible and wired to AttachClickListener.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import app.image.target.ImageLoader;

import com.alnera.video.vibe.R;
import com.alnera.video.vibe.lib_commons.model.ContentAttach;
import com.alnera.video.vibe.lib_commons.model.ContentData;

import java.util.ArrayList;
import app.list.BaseAdapter;
import app.list.BaseViewHolder;
import kotlin.Lazy;

public final class ContentAttachBinder extends BaseAdapter<ContentData> {
	public ContentAttachBinder() {
		super(R.layout.s2q, null);
	}

	@Override
	public final void bindData(final BaseViewHolder holder, final ContentData item) {
		if (item != null) {
			if (holder != null) {
				final ImageView cover = (ImageView) holder.getView(R.id.nu9);
				final ImageView delImg = (ImageView) holder.getView(R.id.ivDel);
				// The footer needs no delete button, so it is hidden whenever the cell holds the
				// footer.
				if (item.isFooter()) {
					delImg.setVisibility(View.GONE);
					cover.setImageResource(R.mipmap.sm6);
				} else {
					final ArrayList<ContentAttach> attachment = item.getAttachment();
					// Only the first attachment is shown. With a null or empty list nothing is
					// changed, so a recycled cell keeps the previous image and delete button
					// state.
					if (attachment != null && !attachment.isEmpty()) {
						final ContentAttach attached = attachment.get(0);
						if (attached != null) {
							final Context context = holder.itemView.getContext();
							delImg.setVisibility(View.VISIBLE);
							ImageLoader.loadWithTransforms(context, cover, attached.getImgUrl(), Float.valueOf(6.0f), R.mipmap.snw);
							// A new listener is attached on every bind and replaces the one left
							// by the cell's previous item.
							delImg.setOnClickListener(new AttachClickListener(0, this, holder));
						}
					}
				}
			}

		}
	}
}
