package app.livedata;

import java.util.List;

public final class ListLiveData<T> extends ObservableLiveData<List<T>> {

    public ListLiveData(Object defValue) {
        super(defValue);
    }

    /**
     * Adds to the current list in place, then passes is() to zo; a null list skips the add.
     */
    public final void addItem(T item) {
        List<T> current = (List) is();
        if (current != null) {
            current.add(item);
        }

        zo(is());
    }
}
