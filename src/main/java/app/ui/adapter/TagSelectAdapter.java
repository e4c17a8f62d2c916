/*
 * Lets the user pick up to three tags from a list of strings. Picked tags are highlighted, and the
 * picks are exposed as one joined string.
 */
package app.ui.adapter;

import android.widget.TextView;

import com.alnera.video.vibe.R;

import java.util.ArrayList;

import app.recycler.ItemAdapter;
import app.recycler.ItemViewHolder;
import app.text.StringDecoder;
import app.upload3.StatusViews;
import kotlin.collections.CollectionsKt;

public final class TagSelectAdapter extends ItemAdapter {
    public final int maxSelect;
    /**
     * Picks are kept in selection order, oldest first, so index 0 is the one dropped when the
     * limit is reached.
     */
    public final ArrayList<String> selected;
    public final ArrayList<String> options;

    public TagSelectAdapter() {
        super(R.layout.s0x, null);
        this.maxSelect = 3;
        this.selected = new ArrayList<>();
        this.options = new ArrayList<>();
    }

    public final String joinSelected() {
        // Joins the picks in selection order. A limit of -1 means no truncation, so the "..." is
        // never appended.
        return CollectionsKt.joinToString(this.selected, StringDecoder.removeMarkers(","), "", "", -1, "...", null);
    }

    /**
     * Example with the limit of 3: adding d to [a, b, c] gives [b, c, d], and toggling b then
     * gives [c, d]. The whole list is refreshed because a drop can change a row other than the
     * clicked one.
     */
    public final void toggleSelect(String item) {
        if (this.selected.contains(item)) {
            this.selected.remove(item);
        } else if (this.selected.size() >= this.maxSelect) {
            // drop the oldest selection to stay within the limit
            this.selected.remove(0);
            this.selected.add(item);
        } else {
            this.selected.add(item);
        }
        notifyDataSetChanged();
    }

    @Override
    public final void convert(ItemViewHolder holder, Object o) {
        String item = (String) o;
        if (holder == null || item == null) {
            return;
        }
        holder.setText(R.id.gss, item);
        int color = this.selected.contains(item) ? StatusViews.getColorValue(R.color.cfa) : StatusViews.getColorValue(R.color.cus);
        ((TextView) holder.getView(R.id.gss)).setTextColor(color);
        holder.setChecked(R.id.o4l, this.selected.contains(item));
    }
}
