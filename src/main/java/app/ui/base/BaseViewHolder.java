package app.ui.base;

import android.view.View;

/**
 * Row holder of app.ui.base.BaseAdapter lists.
 */
public class BaseViewHolder extends app.recycler.BaseViewHolder {
    public BaseViewHolder(View view) {
        super(view);
    }
}
