/*
 * Holds the default event parameters: load fills defaultParams from preferences and
 * getDefaultParams returns it. Both methods are synchronized on the store, so a read never
 * overlaps a load.
 */
package app.install2;

import meltarex.JsonObjectApi;
import app.prefs2.PrefsStore;
import store.BaseStore;
import app.text.AppHelper;

public final class ParamsStore extends BaseStore {

    public JsonObjectApi defaultParams;

    public ParamsStore(PrefsStore storage, int mode) {
        super(storage, mode);
    }

    @Override
    public final synchronized void load() {
        this.defaultParams = ((PrefsStore) this.store).getState(AppHelper.removeMarkers("eve(nt.)def*aul+t_p,ara-met.ers"), true);
    }

    public final synchronized JsonObjectApi getDefaultParams() {
        return this.defaultParams;
    }
}
