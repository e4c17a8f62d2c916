/*
 * Holder with no extra state; DataBindingAdapter binds directly against its itemView.
 */
package app.ui6;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemViewHolder extends RecyclerView.ViewHolder {
    public ItemViewHolder(View itemView) {
        super(itemView);
    }
}
