package app.recycler;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import adapter.ListItem;
import app.widget.base.LayoutItem;

/**
 * Shared list adapter: one layout per row type, bound by convert; optional header and footer
 * views, an empty view shown while there is no data, item and child click listeners, and a
 * load-more row at the end that asks for the next page.
 */
public abstract class BaseAdapter<T, VH extends BaseViewHolder> extends RecyclerView.Adapter<VH> {
    public static final int HEADER_VIEW = 0x111;
    public static final int LOADING_VIEW = 0x222;
    public static final int FOOTER_VIEW = 0x333;
    public static final int EMPTY_VIEW = 0x555;

    private static final int LOAD_MORE_IDLE = 0;
    private static final int LOAD_MORE_LOADING = 1;
    private static final int LOAD_MORE_END = 2;
    /** The last page request failed (LoadMoreView status 3): no spinner, no new request until the data changes. */
    private static final int LOAD_MORE_FAIL = 3;

    /** Called when a row is clicked. */
    public interface OnItemClickListener {
        void onItemClick(BaseAdapter adapter, View view, int position);
    }

    /** Called when a view registered with addOnClickListener is clicked. */
    public interface OnItemChildClickListener {
        void onItemChildClick(BaseAdapter adapter, View view, int position);
    }

    /** Called when the load-more row shows, to load the next page. */
    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    public final int mLayoutResId;
    /** The rows' data; never null. */
    public List<T> items;
    protected Context mContext;
    protected LayoutInflater mLayoutInflater;
    private final SparseIntArray layouts = new SparseIntArray();

    private LinearLayout headerLayout;
    private LinearLayout footerLayout;
    private FrameLayout emptyLayout;
    public OnItemClickListener onItemClickListener;
    private OnItemChildClickListener onItemChildClickListener;
    private RequestLoadMoreListener loadMoreListener;
    private RecyclerView recyclerView;
    private int loadMoreStatus = LOAD_MORE_IDLE;
    private boolean loadMoreEndGone;
    private LayoutItem loadMoreItem;

    public BaseAdapter(int layoutResId, List<T> data) {
        this.mLayoutResId = layoutResId;
        this.items = data == null ? new ArrayList<>() : data;
    }

    /** Binds one data row. */
    protected abstract void convert(VH helper, T item);

    /** Makes the holder for a row view; subclasses with their own holder type return it here. */
    @SuppressWarnings("unchecked")
    protected VH createBaseViewHolder(View view) {
        return (VH) new BaseViewHolder(view);
    }

    /** Registers the layout of one row type of a multi-type list. */
    public void addItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
    }

    /** The row type of a data row: the item's own type in a multi-type list, else 0. */
    protected int getDefItemViewType(int position) {
        T item = getItem(position);
        if (layouts.size() > 0 && item instanceof ListItem) {
            return ((ListItem) item).getItemType();
        }
        return 0;
    }

    public List<T> getData() {
        return items;
    }

    /** The item at a data position, or null outside the data. */
    public T getItem(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    public void setNewData(List<T> data) {
        this.items = data == null ? new ArrayList<>() : data;
        loadMoreStatus = LOAD_MORE_IDLE;
        notifyDataSetChanged();
    }

    public void addData(T item) {
        addData(items.size(), item);
    }

    public void addData(int position, T item) {
        boolean wasEmpty = showsEmpty();
        items.add(position, item);
        notifyAdded(wasEmpty, position, 1);
    }

    public void addData(Collection<? extends T> newData) {
        addData(items.size(), newData);
    }

    public void addData(int position, Collection<? extends T> newData) {
        boolean wasEmpty = showsEmpty();
        items.addAll(position, newData);
        notifyAdded(wasEmpty, position, newData.size());
    }

    /** While the empty view shows, its row is replaced by the new items, so every row is redrawn. */
    private void notifyAdded(boolean wasEmpty, int position, int count) {
        if (wasEmpty) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(position + getHeaderLayoutCount(), count);
        }
    }

    /** Replaces the item at a data position and redraws its row. */
    public void setData(int position, T item) {
        items.set(position, item);
        notifyItemChanged(position + getHeaderLayoutCount());
    }

    public void remove(int position) {
        if (position >= 0 && position < items.size()) {
            items.remove(position);
            notifyItemRemoved(position + getHeaderLayoutCount());
        }
    }

    /** The context of the RecyclerView this adapter is attached to (set when the first row is created). */
    public Context getContext() {
        return mContext;
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        this.onItemChildClickListener = listener;
    }

    public OnItemChildClickListener getOnItemChildClickListener() {
        return onItemChildClickListener;
    }

    /** The same flag as loading: the block list's failed page sets it false where the follow list sets loading. */
    public boolean getEnableLoadMore() {
        return getLoading();
    }

    public void setEnableLoadMore(boolean enable) {
        setLoading(enable);
    }

    /** The load-more row's state, which callers set (3 = the page request failed). */
    public LoadMoreView getLoadMoreView() {
        return new LoadMoreView();
    }

    /** 1 while the load-more row is in the list, else 0. */
    public int getLoadMoreViewCount() {
        return getLoadMoreCount();
    }

    /** The adapter position of the load-more row. */
    public int loadMoreViewPosition() {
        return getLoadMorePosition();
    }

    /** Reads and sets the load-more status of this adapter. */
    public final class LoadMoreView {
        public int getLoadMoreStatus() {
            return loadMoreStatus;
        }

        public void setLoadMoreStatus(int status) {
            loadMoreStatus = status;
        }
    }

    /** Turns load more on: when the last row shows, listener loads the next page. */
    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        this.loadMoreListener = listener;
        this.recyclerView = recyclerView;
        this.loadMoreStatus = LOAD_MORE_IDLE;
        notifyDataSetChanged();
    }

    /** Whether a page request is running (the load-more status is loading). */
    public boolean getLoading() {
        return loadMoreStatus == LOAD_MORE_LOADING;
    }

    /** Setting false while a page request runs returns the load-more row to idle. */
    public void setLoading(boolean loading) {
        if (!loading && loadMoreStatus == LOAD_MORE_LOADING) {
            loadMoreStatus = LOAD_MORE_IDLE;
        } else if (loading) {
            loadMoreStatus = LOAD_MORE_LOADING;
        }
    }

    /** The page asked for has come; the next one may be asked for. */
    public void loadMoreComplete() {
        if (loadMoreStatus != LOAD_MORE_END) {
            loadMoreStatus = LOAD_MORE_IDLE;
            notifyItemChanged(getLoadMorePosition());
        }
    }

    /** There are no more pages; gone hides the load-more row. */
    public void loadMoreEnd(boolean gone) {
        loadMoreStatus = LOAD_MORE_END;
        loadMoreEndGone = gone;
        notifyDataSetChanged();
    }

    public void loadMoreEnd() {
        loadMoreEnd(false);
    }

    /** The load-more row also shows item's layout, inflated when the row is made. */
    public void setLayoutItem(LayoutItem item) {
        this.loadMoreItem = item;
        notifyDataSetChanged();
    }

    public void setEmptyView(View emptyView) {
        if (emptyLayout == null) {
            emptyLayout = new FrameLayout(emptyView.getContext());
            emptyLayout.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        emptyLayout.removeAllViews();
        detach(emptyView);
        emptyLayout.addView(emptyView);
        notifyDataSetChanged();
    }

    public void addHeaderView(View header) {
        if (headerLayout == null) {
            headerLayout = newContainer(header.getContext());
        }
        detach(header);
        headerLayout.addView(header);
        notifyDataSetChanged();
    }

    /** Adds header at index among the headers; a negative index, or one past the last header, appends it. */
    public void addHeaderView(View header, int index) {
        if (headerLayout == null) {
            headerLayout = newContainer(header.getContext());
        }
        detach(header);
        int count = headerLayout.getChildCount();
        headerLayout.addView(header, index < 0 || index > count ? count : index);
        notifyDataSetChanged();
    }

    /** The container the header views are added to; null until the first addHeaderView. */
    public LinearLayout getHeaderLayout() {
        return headerLayout;
    }

    public void removeAllHeaderView() {
        if (headerLayout != null) {
            headerLayout.removeAllViews();
            notifyDataSetChanged();
        }
    }

    public void addFooterView(View footer) {
        if (footerLayout == null) {
            footerLayout = newContainer(footer.getContext());
        }
        detach(footer);
        footerLayout.addView(footer);
        notifyDataSetChanged();
    }

    public int getHeaderLayoutCount() {
        return headerLayout != null && headerLayout.getChildCount() > 0 ? 1 : 0;
    }

    public int getFooterLayoutCount() {
        return footerLayout != null && footerLayout.getChildCount() > 0 ? 1 : 0;
    }

    private boolean showsEmpty() {
        return emptyLayout != null && items.isEmpty();
    }

    private int getLoadMoreCount() {
        if (loadMoreListener == null || items.isEmpty()) {
            return 0;
        }
        return loadMoreStatus == LOAD_MORE_END && loadMoreEndGone ? 0 : 1;
    }

    private int getLoadMorePosition() {
        return getHeaderLayoutCount() + items.size();
    }

    @Override
    public int getItemCount() {
        if (showsEmpty()) {
            return 1;
        }
        return getHeaderLayoutCount() + items.size() + getLoadMoreCount() + getFooterLayoutCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (showsEmpty()) {
            return EMPTY_VIEW;
        }
        int headers = getHeaderLayoutCount();
        if (position < headers) {
            return HEADER_VIEW;
        }
        int dataPosition = position - headers;
        if (dataPosition < items.size()) {
            return getDefItemViewType(dataPosition);
        }
        if (dataPosition - items.size() < getLoadMoreCount()) {
            return LOADING_VIEW;
        }
        return FOOTER_VIEW;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        mLayoutInflater = LayoutInflater.from(mContext);
        View view;
        switch (viewType) {
            case HEADER_VIEW:
                view = detach(headerLayout);
                break;
            case FOOTER_VIEW:
                view = detach(footerLayout);
                break;
            case EMPTY_VIEW:
                view = detach(emptyLayout);
                break;
            case LOADING_VIEW:
                view = newLoadMoreView(mContext);
                break;
            default:
                view = mLayoutInflater.inflate(layouts.get(viewType, mLayoutResId), parent, false);
                break;
        }
        VH holder = createBaseViewHolder(view);
        holder.adapter = this;
        if (viewType != HEADER_VIEW && viewType != FOOTER_VIEW && viewType != EMPTY_VIEW && viewType != LOADING_VIEW) {
            view.setOnClickListener(v -> {
                int position = holder.getAdapterPosition() - getHeaderLayoutCount();
                if (onItemClickListener != null && position >= 0) {
                    onItemClickListener.onItemClick(this, v, position);
                }
            });
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        switch (holder.getItemViewType()) {
            case HEADER_VIEW:
            case FOOTER_VIEW:
            case EMPTY_VIEW:
                break;
            case LOADING_VIEW:
                // After the last page the row stays, without the progress spinner.
                ((ViewGroup) holder.itemView).getChildAt(0)
                        .setVisibility(loadMoreStatus == LOAD_MORE_END || loadMoreStatus == LOAD_MORE_FAIL ? View.GONE : View.VISIBLE);
                requestLoadMore();
                break;
            default:
                convert(holder, getItem(position - getHeaderLayoutCount()));
                break;
        }
    }

    // The listener is called once per page: the status stays LOADING until loadMoreComplete.
    private void requestLoadMore() {
        if (loadMoreStatus != LOAD_MORE_IDLE || loadMoreListener == null) {
            return;
        }
        loadMoreStatus = LOAD_MORE_LOADING;
        RequestLoadMoreListener listener = loadMoreListener;
        if (recyclerView != null) {
            recyclerView.post(listener::onLoadMoreRequested);
        } else {
            listener.onLoadMoreRequested();
        }
    }

    void dispatchChildClick(BaseViewHolder holder, View view) {
        int position = holder.getAdapterPosition() - getHeaderLayoutCount();
        if (onItemChildClickListener != null && position >= 0) {
            onItemChildClickListener.onItemChildClick(this, view, position);
        }
    }

    private static LinearLayout newContainer(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    private View newLoadMoreView(Context context) {
        FrameLayout layout = new FrameLayout(context);
        layout.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ProgressBar progress = new ProgressBar(context);
        layout.addView(progress, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // The spinner stays the row's first child, which onBindViewHolder shows and hides.
        if (loadMoreItem != null) {
            loadMoreItem.onCreate();
            layout.addView(LayoutInflater.from(context).inflate(loadMoreItem.getLayoutResId(), layout, false));
        }
        return layout;
    }

    // A view can have one parent only, so it leaves its old one first.
    private static View detach(View view) {
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
        return view;
    }
}
