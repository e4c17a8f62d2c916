package app.binding;

import android.view.View;

import androidx.databinding.EW;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The constructor does not set binding; it stays null until it is assigned.
 */
public final class BindingViewHolder extends RecyclerView.ViewHolder {
    public EW binding;

    public BindingViewHolder(View view) {
        super(view);
    }
}
