/*
 * RecyclerView adapter over a list of promotion gift items. onCreateViewHolder inflates a row
 * layout into a GiftViewHolder, which caches the row's views once. onBindViewHolder then sets the
 * background, the count text and the gift image for each position.
 */
package app.gift2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.K3;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.alnera.video.vibe.R;
import com.alnera.video.vibe.lib_commons.model.gift.PromoteActivityGiftItemData;

import app.image.target.ImageLoader;

import java.util.List;

public final class PromoteGiftAdapter extends RecyclerView.Adapter<PromoteGiftAdapter.GiftViewHolder> {
    /**
     * The caller's list is kept by reference, and getItemCount reads its current size.
     */
    public final List<PromoteActivityGiftItemData> gifts;

    public PromoteGiftAdapter(List<PromoteActivityGiftItemData> list) {
        this.gifts = list;
    }

    @Override
    public GiftViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GiftViewHolder(K3.iZ(parent, R.layout.ruh, parent, false));
    }

    @Override
    public void onBindViewHolder(GiftViewHolder holder, int position) {
        PromoteActivityGiftItemData gift = this.gifts.get(position);
        // The first item gets a distinct background.
        holder.container.setBackgroundResource(position == 0 ? R.drawable.jj7 : R.drawable.jtz);
        // The count is prefixed with "x", so a count of 5 shows as "x5".
        holder.countText.setText("x" + gift.getCount());
        // The image is loaded from the item's URL using the row root's context.
        ImageLoader.loadWithCallback(holder.root.getContext(), holder.iconView, gift.getImageUrl());
    }

    @Override
    public int getItemCount() {
        return this.gifts.size();
    }

    /**
     * Looks up the container, count text and icon once per holder, so binding does not call
     * findViewById again.
     */
    public static final class GiftViewHolder extends RecyclerView.ViewHolder {
        public final View root;
        public final ConstraintLayout container;
        public final TextView countText;
        public final ImageView iconView;

        public GiftViewHolder(View view) {
            super(view);
            this.root = view;
            this.container = (ConstraintLayout) view.findViewById(R.id.oeg);
            this.countText = (TextView) view.findViewById(R.id.gll);
            this.iconView = (ImageView) view.findViewById(R.id.nqs);
        }
    }
}
