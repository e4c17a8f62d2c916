package app.listadapter;

import android.view.View;

/**
 * Row holder of app.listadapter.BaseAdapter lists.
 */
public class BaseViewHolder extends app.recycler.BaseViewHolder {
    public BaseViewHolder(View view) {
        super(view);
    }
}
