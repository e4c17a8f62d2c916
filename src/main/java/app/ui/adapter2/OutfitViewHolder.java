/*
 * View holder that keeps its HonorOutfitView as a typed field, so ImageListAdapter can set the
 * image URL without casting.
 */
package app.ui.adapter2;

import androidx.recyclerview.widget.RecyclerView;

import com.alnera.ext.adapter.HonorOutfitView;

public final class OutfitViewHolder extends RecyclerView.ViewHolder {

    public final HonorOutfitView outfitView;

    public OutfitViewHolder(HonorOutfitView itemView) {
        super(itemView);
        this.outfitView = itemView;
    }
}
