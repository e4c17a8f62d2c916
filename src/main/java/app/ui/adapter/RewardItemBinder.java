/*
 * Binds one reward list row from a RewardListInfo: title, description, and an icon loaded by URL
 * into o22. A null item sets nothing.
 */
package app.ui.adapter;

import android.widget.ImageView;

import app.image.target.ImageLoader;
import app.recycler.ItemAdapter;
import app.recycler.ItemViewHolder;

import com.alnera.video.vibe.R;
import com.alnera.video.vibe.live.data.RewardListInfo;

public final class RewardItemBinder extends ItemAdapter {

    public RewardItemBinder() {
        super(R.layout.s_8, null);
    }

    @Override
    public void bindItem(ItemViewHolder helper, Object item) {
        RewardListInfo r = (RewardListInfo) item;
        if (r != null) {
            helper.setText(R.id.gla, r.getTitle());
            helper.setText(R.id.glv, r.getDescription());
            ImageView imageView = (ImageView) helper.getView(R.id.o22);
            ImageLoader.loadWithCallback(mContext, imageView, r.getIconUrl());
        }
    }
}
