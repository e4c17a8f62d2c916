package app.recycler;

import android.view.View;

/**
 * Row holder of ItemAdapter lists.
 */
public class ItemViewHolder extends BaseViewHolder {
    public ItemViewHolder(View view) {
        super(view);
    }
}
