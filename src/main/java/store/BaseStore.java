package store;

import app.prefs2.PrefsStore;

/**
 * A group of persisted values kept in one PrefsStore; load() reads them back from it.
 */
public abstract class BaseStore {

    public final PrefsStore store;

    public final int mode;

    public BaseStore(PrefsStore store, int mode) {
        this.store = store;
        this.mode = mode;
    }

    public abstract void load();
}
