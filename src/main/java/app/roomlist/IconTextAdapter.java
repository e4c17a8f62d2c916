/*
 * Single-layout list adapter for GiftItem rows built from R.layout.s_s. Each row shows the item's
 * icon resource and name. Two further image views are shown or hidden through AppUtils.setVisible
 * according to the item's red-dot and new flags.
 */
package app.roomlist;

import app.live.model.GiftItem;
import app.storage.AppUtils;
import app.ui6.SingleLayoutAdapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alnera.video.vibe.R;

public final class IconTextAdapter extends SingleLayoutAdapter<GiftItem> {

    public IconTextAdapter() {
        super(null);
    }

    @Override
    public final int getItemLayoutId() {
        return R.layout.s_s;
    }

    @Override
    public final void bindItem(View view, Object item) {
        GiftItem pair = (GiftItem) item;
        ConstraintLayout constraintLayout = (ConstraintLayout) view.findViewById(R.id.ngz);
        ImageView imageView = (ImageView) view.findViewById(R.id.o95);
        ImageView imageView2 = (ImageView) view.findViewById(R.id.nn2);
        ImageView imageView3 = (ImageView) view.findViewById(R.id.nmu);
        TextView textView = (TextView) view.findViewById(R.id.gpo);
        // The icon is set from a resource id, so no image loading happens here.
        imageView.setImageResource(pair.getResId());
        // Both indicators are set on every bind, so a recycled row never keeps the previous item's
        // dot or new marker.
        AppUtils.setVisible(imageView2, pair.isShowRedDot());
        AppUtils.setVisible(imageView3, pair.isNew());
        textView.setText(pair.getName());
    }
}
