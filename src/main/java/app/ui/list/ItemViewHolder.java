package app.ui.list;

import android.view.View;

/**
 * Row holder of QuickListAdapter lists.
 */
public class ItemViewHolder extends app.recycler.BaseViewHolder {
    public ItemViewHolder(View view) {
        super(view);
    }
}
