package app.list;

import android.view.View;

/**
 * Row holder of app.list.BaseAdapter lists.
 */
public class BaseViewHolder extends app.recycler.BaseViewHolder {
    public BaseViewHolder(View view) {
        super(view);
    }
}
