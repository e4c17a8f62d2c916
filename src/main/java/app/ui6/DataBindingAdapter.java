/*
 * RecyclerView adapter over a private copy of a list; subclasses give the layout for each view
 * type and bind each item. setItems swaps the list and tells RecyclerView what changed, either by
 * a full refresh or range removal or, when usesDiffUtil holds, by DiffUtil driven by isItemSame
 * and isContentSame. Every row uses a plain ItemViewHolder, and onBindViewHolder hands its
 * itemView, view type and item to bindItemView.
 */
package app.ui6;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewTreeLifecycleOwner;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListUpdateCallback;
import androidx.recyclerview.widget.RecyclerView;

import app.collections.ListJoiner;
import app.roomlist.RoomListAdapter;
import app.ui10.ViewUtilsKt;
import com.alnera.lib.images.LayoutInflaterHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class DataBindingAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Null until setItems gets a non-null list; getItemCount then reports 0.
     */
    public List<? extends T> items;
    /**
     * Position of the latest onBindViewHolder call, recorded even when that call binds nothing.
     */
    public int lastBindPosition;
    /**
     * May be null; onCreateViewHolder then falls back to the parent's view-tree owner.
     */
    public final LifecycleOwner lifecycleOwner;

    public DataBindingAdapter(LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
    }

    public final void setItems(List<? extends T> items) {
        List<? extends T> old = this.items;
        // A copy, so later changes to the caller's list do not alter what the adapter shows, and
        // the previous list stays intact for diffing.
        this.items = items != null ? new ArrayList<>(items) : null;

        if (old == null && items == null) {
            return;
        }

        if (!usesDiffUtil()) {
            // Without DiffUtil, old [a, b] replaced by null gives notifyItemRangeRemoved(0, 2).
            // Every other change, such as null to [x] or [a] to [a, c], gives a full
            // notifyDataSetChanged.
            if ((old != null && !old.isEmpty()) && items == null) {
                this.notifyItemRangeRemoved(0, old.size());
            } else {
                this.notifyDataSetChanged();
            }
            return;
        }

        if (old != null && items != null) {
            // calculateDiff runs on the calling thread and reads the caller's list, not the copy
            // made above.
            DiffUtil.calculateDiff(new DiffCallback(old, items)).dispatchUpdatesTo(new AdapterUpdateCallback(this));
        } else if (old == null || old.isEmpty() || items != null) {
            this.notifyDataSetChanged();
        } else {
            this.notifyItemRangeRemoved(0, old.size());
        }
    }

    /**
     * Forwards each DiffUtil update event one-to-one to the matching notify method of the adapter.
     */
    public static final class AdapterUpdateCallback implements ListUpdateCallback {
        public final DataBindingAdapter<?> adapter;

        public AdapterUpdateCallback(DataBindingAdapter<?> adapter) {
            this.adapter = adapter;
        }

        @Override
        public final void onRemoved(int position, int count) {
            this.adapter.notifyItemRangeRemoved(position, count);
        }

        @Override
        public final void onChanged(int position, int count, Object payload) {
            this.adapter.notifyItemRangeChanged(position, count, payload);
        }

        @Override
        public final void onInserted(int position, int count) {
            this.adapter.notifyItemRangeInserted(position, count);
        }

        @Override
        public final void onMoved(int fromPosition, int toPosition) {
            this.adapter.notifyItemMoved(fromPosition, toPosition);
        }
    }

    private final class DiffCallback extends DiffUtil.Callback {
        private final List<? extends T> oldItems;
        private final List<? extends T> newItems;

        public DiffCallback(List<? extends T> oldItems, List<? extends T> newItems) {
            this.oldItems = oldItems;
            this.newItems = newItems;
        }

        @Override
        public final int getOldListSize() {
            return this.oldItems.size();
        }

        @Override
        public final int getNewListSize() {
            return this.newItems.size();
        }

        @Override
        public final boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            T oldItem = this.oldItems.get(oldItemPosition);
            T newItem = this.newItems.get(newItemPosition);
            return DataBindingAdapter.this.isItemSame(oldItem, newItem);
        }

        @Override
        public final boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            T oldItem = this.oldItems.get(oldItemPosition);
            T newItem = this.newItems.get(newItemPosition);
            return DataBindingAdapter.this.isContentSame(oldItem, oldItemPosition, newItemPosition, newItem);
        }

        @Override
        public final Object getChangePayload(int oldItemPosition, int newItemPosition) {
            T newItem = this.newItems.get(newItemPosition);
            // DiffUtil asks for a payload only for items judged the same. When their contents
            // differ, the new item itself is the payload that reaches notifyItemRangeChanged;
            // otherwise the payload is null.
            return this.areContentsTheSame(oldItemPosition, newItemPosition) ? null : newItem;
        }
    }

    public boolean usesDiffUtil() {
        // DiffUtil is used only for RoomListAdapter instances, unless a subclass overrides this.
        return this instanceof RoomListAdapter;
    }

    public boolean isItemSame(Object oldItem, Object newItem) {
        // Default false. With DiffUtil on, no item ever matches, so a new list shows up as the
        // removal of all old rows and the insertion of all new ones.
        return false;
    }

    public boolean isContentSame(Object oldItem, int oldItemPosition, int newItemPosition, Object newItem) {
        // Defaults to the item check, so contents are compared only through isItemSame unless this
        // is overridden.
        return isItemSame(oldItem, newItem);
    }

    @Override
    public final long getItemId(int position) {
        // With stable ids on, the id is the row position.
        return hasStableIds() ? position : super.getItemId(position);
    }

    @Override
    public final int getItemCount() {
        List<? extends T> itemsOrNull = this.items;
        return itemsOrNull != null ? itemsOrNull.size() : 0;
    }

    public final T getItem(int position) {
        List<? extends T> itemsOrNull = this.items;
        // Null when no list is set; otherwise whatever ListJoiner.getOrNull returns for the
        // position.
        return (itemsOrNull != null) ? (T) ListJoiner.getOrNull(position, itemsOrNull) : null;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutRes = this.getItemLayoutRes(viewType);
        LayoutInflater from = LayoutInflaterHolder.from(parent.getContext());
        // attachToRoot is false because RecyclerView adds the item view itself.
        View vertical = from.inflate(layoutRes, parent, false);
        LifecycleOwner owner = this.lifecycleOwner;
        // The constructor's owner takes precedence; when neither owner exists, the view gets no
        // tag.
        if (owner == null) {
            owner = ViewTreeLifecycleOwner.get(parent);
        }
        if (owner != null) {
            ViewUtilsKt.setViewTag(vertical, owner);
        }

        return new ItemViewHolder(vertical);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        lastBindPosition = position;
        View view = holder.itemView;
        List<? extends T> current = this.items;
        if (current == null) return;
        Object item = ListJoiner.getOrNull(position, current);
        // A null list or a null item leaves the holder showing what it showed before, and
        // bindItemView never receives null.
        if (item == null) return;

        int getItemViewType = this.getItemViewType(position);
        this.bindItemView(view, getItemViewType, item);
    }

    public abstract int getItemLayoutRes(int viewType);

    public abstract void bindItemView(View itemView, int viewType, Object item);
}
