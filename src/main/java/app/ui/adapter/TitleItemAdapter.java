/*
 * List adapter that shows each string item as the text of one title view.
 */
package app.ui.adapter;

import app.ui.list.ItemViewHolder;
import app.ui.list.QuickListAdapter;
import com.alnera.video.vibe.R;

public final class TitleItemAdapter extends QuickListAdapter {
    public TitleItemAdapter() {
        super(R.layout.s0a, null);
    }

    @Override
    public final void convert(ItemViewHolder baseViewHolder, Object obj) {
        String str = (String) obj;
        // A null holder or string leaves the view as it was last bound.
        if (!(baseViewHolder == null || str == null)) {
            baseViewHolder.setText(R.id.gsa, str);
        }
    }
}
