package app.adapter;

import android.view.View;

/**
 * Row holder of app.adapter.BaseAdapter lists.
 */
public class BaseViewHolder extends app.recycler.BaseViewHolder {
    public BaseViewHolder(View view) {
        super(view);
    }
}
