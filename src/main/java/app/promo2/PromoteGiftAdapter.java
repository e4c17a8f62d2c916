/*
 * Feeds a list of promo gift items into a RecyclerView. Each cell is created as a
 * PromoteActivityGiftItemView of fixed size and is bound by passing the item at its position to
 * setContent.
 */
package app.promo2;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.storage.AppUtils;

import com.alnera.video.vibe.internal.widget.PromoteActivityGiftItemView;
import com.alnera.video.vibe.lib_commons.model.gift.PromoteActivityGiftItemData;

import java.util.List;

public final class PromoteGiftAdapter extends RecyclerView.Adapter {
    public final List<PromoteActivityGiftItemData> gifts;

    /**
     * Stores the list as given. getItemCount and onBindViewHolder read it directly on each call.
     */
    public PromoteGiftAdapter(List<PromoteActivityGiftItemData> list) {
        this.gifts = list;
    }

    @Override
    public final int getItemCount() {
        return this.gifts.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        PromoteActivityGiftItemData promoteActivityGiftItemData = this.gifts.get(i);
        ((GiftViewHolder) holder).giftView.setContent(promoteActivityGiftItemData);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        PromoteActivityGiftItemView itemView = new PromoteActivityGiftItemView(viewGroup.getContext(), null);
        // Cells are a fixed 91 by 95 dp, converted to whole pixels.
        itemView.setLayoutParams(new ViewGroup.LayoutParams(AppUtils.dpToPxRounded(91), AppUtils.dpToPxRounded(95)));
        return new GiftViewHolder(itemView);
    }

    public static final class GiftViewHolder extends RecyclerView.ViewHolder {
        public final PromoteActivityGiftItemView giftView;

        public GiftViewHolder(PromoteActivityGiftItemView view) {
            super(view);
            this.giftView = view;
        }
    }
}
