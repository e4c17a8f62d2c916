/*
 * Backs a RecyclerView with one flat list of header and item rows, and subclasses decide which
 * entries are headers and how item rows look. Each entry's view type comes from isHeader. Header
 * rows use one shared layout with the entry's name. Item rows come from createItemHolder and
 * bindItem, and each gets an ItemClickListener that reports taps to the listener field.
 */
package app.listing;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseListActivity;

import com.alnera.video.vibe.R;
import com.renvero.yapsdk.yap.model.HeaderListData;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<VH extends BaseListAdapter.BaseHolder, E extends HeaderListData> extends RecyclerView.Adapter {

    public static final class HeaderHolder extends RecyclerView.ViewHolder {

        public final TextView title;

        public HeaderHolder(View view) {
            super(view);
            title = view.findViewById(R.id.gja);
        }
    }

    public abstract static class BaseHolder extends RecyclerView.ViewHolder {
        public BaseHolder(View itemView) {
            super(itemView);
        }
    }

    public interface ItemClickCallback<E extends HeaderListData> {
        void onItemClick(HeaderListData listData);
    }
    /**
     * ItemClickListener casts this to ItemClickCallback on every tap; while it is null, taps on
     * item rows are ignored.
     */
    public BaseListActivity listener;

    /**
     * Raw list that ItemClickListener also reads by position; the constructor copies the caller's
     * entries, so later changes to the caller's list do not show here.
     */
    public final ArrayList items = new ArrayList();

    public BaseListAdapter(List<E> items) {
        this.items.addAll(items);
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        final HeaderListData data = (HeaderListData) items.get(position);
        // Type 1 means header and type 2 means item; onCreateViewHolder depends on exactly these
        // two codes.
        return isHeader(data) ? 1 : 2;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int itemType) {
        if (itemType == 1) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.s58, parent, false);
            return new HeaderHolder(view);
        }

        return createItemHolder(parent);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final HeaderListData data = (HeaderListData) items.get(position);

        if (isHeader(data)) {
            ((HeaderHolder) holder).title.setText(data.getName());
        } else {
            // A fresh listener is attached on every bind because holders are recycled across
            // positions; it keeps the position as of this bind.
            holder.itemView.setOnClickListener(new ItemClickListener(BaseListAdapter.this, position));
            // Unchecked casts: createItemHolder must return a VH and every non-header entry must
            // be an E, or this throws ClassCastException.
            bindItem((VH) holder, (E) data);
        }
    }

    public abstract boolean isHeader(HeaderListData data);

    public abstract BaseHolder createItemHolder(ViewGroup parent);

    public abstract void bindItem(VH holder, E data);
}
