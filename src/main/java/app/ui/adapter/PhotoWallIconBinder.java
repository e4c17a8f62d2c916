/*
 * Binds one photo-wall option: a container whose selected state mirrors the item, a label from
 * getShowClient, and an icon loaded from getShowIcon with R.mipmap.sn9 as the extra resource.
 * Selected and unselected items differ in text colour and, outside debug mode, in the alpha of the
 * container background.
 */
package app.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alnera.video.vibe.R;
import com.alnera.video.vibe.lib_commons.model.PhotoWallConfigDetailData;

import app.audio2.ViewTypeChecker;
import app.image.target.ImageLoader;
import app.list.BaseAdapter;
import app.list.BaseViewHolder;
import app.upload3.StatusViews;
import kotlin.Lazy;

public final class PhotoWallIconBinder extends BaseAdapter {
    public PhotoWallIconBinder() {
        super(R.layout.s2g, null);
    }

    @Override
    public final void bindData(BaseViewHolder baseViewHolder, Object obj) {
        PhotoWallConfigDetailData item = (PhotoWallConfigDetailData) obj;
        // A null item or holder makes the bind do nothing, leaving the recycled views as they
        // were.
        if (item != null && baseViewHolder != null) {
            ConstraintLayout constraintLayout = (ConstraintLayout) baseViewHolder.getView(R.id.n6v);
            constraintLayout.setSelected(item.getSelected());
            TextView textView = (TextView) baseViewHolder.getView(R.id.g4t);
            if (textView != null) {
                textView.setText(item.getShowClient());
            }
            if (item.getSelected()) {
                // In debug mode both states use colour cmz and the background alpha is not
                // touched, so only setSelected tells them apart.
                if (ViewTypeChecker.INSTANCE.isDebug()) {
                    textView.setTextColor(StatusViews.getColorValue(R.color.cmz));
                } else {
                    // mutate() gives this view its own drawable state, so the alpha change does
                    // not reach other views sharing the background. An alpha of 40 out of 255
                    // leaves it about 16% opaque.
                    constraintLayout.getBackground().mutate().setAlpha(40);
                    textView.setTextColor(StatusViews.getColorValue(R.color.cuk));
                }
            } else if (ViewTypeChecker.INSTANCE.isDebug()) {
                textView.setTextColor(StatusViews.getColorValue(R.color.cmz));
            } else {
                // Alpha goes back to a full 255 when the item is unselected, because a recycled
                // holder may still carry the 40 set for a selected item.
                constraintLayout.getBackground().mutate().setAlpha(255);
                textView.setTextColor(StatusViews.getColorValue(R.color.cut));
            }
            ImageView imageView = (ImageView) baseViewHolder.getView(R.id.nxp);
            // The icon loads on every bind, whatever the selection, through the adapter's
            // mContext.
            ImageLoader.loadWithCallback(mContext, imageView, item.getShowIcon(), R.mipmap.sn9);
        }
    }
}
