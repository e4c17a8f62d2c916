package app.recycler;

import java.util.List;

/**
 * ItemAdapter whose rows take the layout of their item's type (see addItemType).
 */
public abstract class MultiItemAdapter extends ItemAdapter {
    public MultiItemAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }
}
