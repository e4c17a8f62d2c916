package app.list;

import java.util.Collections;
import java.util.List;

/**
 * Item source of a wheel picker: the list of values the wheel shows, one row per element.
 */
public class WheelListAdapter<T> {
    private List<T> items = Collections.emptyList();

    public List<T> getItems() {
        return items;
    }

    /** Replaces the shown values; null is taken as an empty list. */
    public void setItems(List<T> items) {
        this.items = items == null ? Collections.<T>emptyList() : items;
    }

    public int getItemsCount() {
        return items.size();
    }

    /** The value at index, or null when the index lies outside the list. */
    public T getItem(int index) {
        return index >= 0 && index < items.size() ? items.get(index) : null;
    }
}
