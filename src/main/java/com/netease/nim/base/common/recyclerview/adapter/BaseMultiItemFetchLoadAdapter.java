package com.netease.nim.base.common.recyclerview.adapter;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list of items of several view types (the message list's base adapter); written from its callers.
 */
public abstract class BaseMultiItemFetchLoadAdapter<T, K extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<K> {

    protected final List<T> mData;

    public BaseMultiItemFetchLoadAdapter(List<T> data) {
        this.mData = data != null ? data : new ArrayList<>();
    }

    public List<T> getData() {
        return mData;
    }

    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /** Position of the last data item, or -1 when the list is empty. */
    public int getBottomDataPosition() {
        return mData.size() - 1;
    }
}
