/*
 * RecyclerView adapter that shows one HonorOutfitView per URL. It creates a new view for each
 * holder and sets the image URL on bind.
 */
package app.ui.adapter2;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.alnera.ext.adapter.HonorOutfitView;

import java.util.List;

public final class ImageListAdapter extends RecyclerView.Adapter<OutfitViewHolder> {

    /**
     * The list is kept as passed in, so rows reflect its contents only after the adapter is
     * notified of changes.
     */
    public final List<String> urls;

    public ImageListAdapter(List<String> urls) {
        this.urls = urls;
    }

    @Override
    public OutfitViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OutfitViewHolder(new HonorOutfitView(parent.getContext(), null));
    }

    @Override
    public void onBindViewHolder(OutfitViewHolder holder, int position) {
        String url = urls.get(position);
        holder.outfitView.setImgUrl(url);
    }

    @Override
    public int getItemCount() {
        return urls.size();
    }
}
