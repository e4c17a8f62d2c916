/*
 * Serves a public list by position; out-of-range positions return a fixed default string instead
 * of throwing.
 */
package app.list;

import app.text.AppHelper;

import java.util.List;

public final class ListAdapter<T> implements DataSource2 {
    /**
     * Must be assigned before either method is called.
     */
    public List<T> items;

    @Override
    public final Object getItem(int position) {
        return (position < 0 || position >= this.items.size()) ? AppHelper.removeMarkers("") : this.items.get(position);
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }
}
