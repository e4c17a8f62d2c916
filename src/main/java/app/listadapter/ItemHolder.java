package app.listadapter;

import android.view.View;

/**
 * Row holder of app.listadapter.ItemAdapter lists.
 */
public class ItemHolder extends app.recycler.BaseViewHolder {
    public ItemHolder(View view) {
        super(view);
    }
}
