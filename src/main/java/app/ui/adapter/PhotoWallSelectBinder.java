/*
 * Binds a text-only photo-wall option: the label comes from getShowClient, and the container's
 * selected state mirrors the item. Outside debug mode, selection also sets the background alpha
 * (40 when selected, 255 when not) and the text colour; in debug mode both states share colour
 * cqv.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alnera.video.vibe.R;
import com.alnera.video.vibe.lib_commons.model.PhotoWallConfigDetailData;

import app.audio2.ViewTypeChecker;
import app.list.BaseAdapter;
import app.list.BaseViewHolder;
import app.upload3.StatusViews;

public final class PhotoWallSelectBinder extends BaseAdapter {
    public PhotoWallSelectBinder() {
        super(R.layout.s2h, null);
    }

    @Override
    public final void bindData(BaseViewHolder baseViewHolder, Object obj) {
        PhotoWallConfigDetailData item = (PhotoWallConfigDetailData) obj;
        // A null item or holder leaves the views untouched.
        if (item != null && baseViewHolder != null) {
            TextView textView = (TextView) baseViewHolder.getView(R.id.g3z);
            textView.setText(item.getShowClient());
            View view = (ConstraintLayout) baseViewHolder.getView(R.id.n6z);
            view.setSelected(item.getSelected());
            if (item.getSelected()) {
                if (ViewTypeChecker.INSTANCE.isDebug()) {
                    textView.setTextColor(StatusViews.getColorValue(R.color.cqv));
                } else {
                    // mutate() keeps the alpha change on this view's own drawable; 40 of 255 is
                    // about 16% opacity.
                    view.getBackground().mutate().setAlpha(40);
                    textView.setTextColor(StatusViews.getColorValue(R.color.cuk));
                }
            } else if (ViewTypeChecker.INSTANCE.isDebug()) {
                textView.setTextColor(StatusViews.getColorValue(R.color.cqv));
            } else {
                // Full alpha is restored for unselected items because recycled holders may keep
                // the reduced value.
                view.getBackground().mutate().setAlpha(255);
                textView.setTextColor(StatusViews.getColorValue(R.color.cut));
            }
        }
    }
}
