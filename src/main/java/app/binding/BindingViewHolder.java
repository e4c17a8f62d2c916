/*
 * RecyclerView holder with a public ViewDataBinding field that the constructor leaves null for
 * callers to assign.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public final class BindingViewHolder extends RecyclerView.ViewHolder {
    public ViewDataBinding binding;

    public BindingViewHolder(View view) {
        super(view);
    }
}
