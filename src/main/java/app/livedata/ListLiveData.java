package app.livedata;

import java.util.List;

public final class ListLiveData<T> extends ObservableLiveData<List<T>> {

    public ListLiveData(Object defValue) {
        super((List<T>) defValue);
    }

    /**
     * Adds to the current list in place, then passes getValue() to setValue; a null list skips the add.
     */
    public final void addItem(T item) {
        List<T> current = (List) getValue();
        if (current != null) {
            current.add(item);
        }

        setValue(getValue());
    }
}
