/*
 * Shows each string item in the row's nes view, which is also registered as a click target.
 */
package app.ui.adapter;

import app.list.BaseAdapter;
import app.list.BaseViewHolder;

import com.alnera.video.vibe.R;

public final class TextItemBinder2 extends BaseAdapter {
    public TextItemBinder2() {
        super(R.layout.s0b, null);
    }

    @Override // app.list.BaseAdapter
    public void bindData(BaseViewHolder helper, Object item) {
        String str2 = (String) item;
        // The click view is registered even when the item is null; only setting the text needs a
        // string.
        if (helper != null) {
            helper.addClickView(R.id.nes);
        }
        if (str2 != null && helper != null) {
            helper.setText(R.id.nes, str2);
        }
    }
}
