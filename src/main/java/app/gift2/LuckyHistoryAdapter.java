/*
 * Binds lucky-history rows. For each item it fills the gift count, cost and rewards texts and
 * shows or hides the row divider depending on the holder's binding position. It then loads the
 * item's gift image URL into the image view through ImageLoader. A null holder or item leaves the
 * row untouched.
 */
package app.gift2;

import app.ui.util.ViewUtils;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnera.video.vibe.R;
import com.alnera.video.vibe.lib_commons.model.gift.LuckyHistoryItem;

import app.image.target.ImageLoader;

import app.adapter.BaseAdapter;
import app.adapter.BaseViewHolder;

public final class LuckyHistoryAdapter extends BaseAdapter<LuckyHistoryItem> {
    public LuckyHistoryAdapter() {
        super(R.layout.s99, null);
    }

    @Override
    public void convert(BaseViewHolder holder, LuckyHistoryItem data) {
        LuckyHistoryItem item = (LuckyHistoryItem) data;
        if (holder != null && item != null) {
            ImageView giftImage = (ImageView) holder.getView(R.id.o4s);
            TextView giftCount = (TextView) holder.getView(R.id.o4j);
            TextView cost = (TextView) holder.getView(R.id.gam);
            TextView rewards = (TextView) holder.getView(R.id.gti);
            View divider = holder.getView(R.id.gsz);
            giftCount.setText(item.getGiftCount());
            // Cost and rewards pass through String.valueOf before they are set.
            cost.setText(String.valueOf(item.getCost()));
            rewards.setText(String.valueOf(item.getRewards()));
            if (holder.getBindingAdapterPosition() == items.size()) {
                ViewUtils.hide(divider);
            } else {
                ViewUtils.show(divider);
            }
            ImageLoader.loadWithCallback(giftImage.getContext(), giftImage, item.getGiftUrl(), R.mipmap.sj6);
        }
    }
}
