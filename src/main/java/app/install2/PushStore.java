/*
 * Holds push engagement state in a preferences store: load reads the watch list, token and message
 * history into fields. Only setToken changes a field. setPushEnabled, setPushWatch,
 * clearInitializedWatch and clearTokenSentTime write to storage only, so a watch list passed to
 * setPushWatch reaches pushWatcher only at the next load. All methods are synchronized on the
 * instance.
 */
package app.install2;

import meltarex.JsonArrayApi;
import meltarex.JsonObjectApi;
import meltarex.JsonObjectWrapper;
import app.prefs2.PrefsStore;
import store.BaseStore;
import app.text.AppHelper;

public final class PushStore extends BaseStore {

    public JsonObjectApi pushWatcher;

    public JsonArrayApi messageHistory;

    public String token;

    public PushStore(PrefsStore storage, int mode) {
        super(storage, mode);
    }

    @Override
    public final synchronized void load() {
        ((PrefsStore) this.store).getBoolean(AppHelper.removeMarkers("eng(age)men*t.p+ush,_wa-tch.lis/t_i0nit1ial2ize3d"), false).booleanValue();
        this.pushWatcher = ((PrefsStore) this.store).getState(AppHelper.removeMarkers("eng(age)men*t.p+ush,_wa-tch.lis/t"), true);
        this.token = ((PrefsStore) this.store).getString(AppHelper.removeMarkers("eng(age)men*t.p+ush,_to-ken"), null);
        ((PrefsStore) this.store).getBoolean(AppHelper.removeMarkers("eng(age)men*t.p+ush,_en-abl.ed"), true).booleanValue();
        ((PrefsStore) this.store).getLong(AppHelper.removeMarkers("eng(age)men*t.p+ush,_to-ken._se/nt_0tim1e_m2ill3is"), 0L).longValue();
        // Read with getPayload rather than getState, matching its array type.
        this.messageHistory = ((PrefsStore) this.store).getPayload(AppHelper.removeMarkers("eng(age)men*t.p+ush,_me-ssa.ge_/id_0his1tor2y"));
    }

    public final synchronized String getToken() {
        return this.token;
    }

    public final synchronized void setPushEnabled(boolean state) {
        ((PrefsStore) this.store).putBoolean3(AppHelper.removeMarkers("eng(age)men*t.p+ush,_en-abl.ed"), state);
    }

    /**
     * Writes to storage only; pushWatcher keeps the value read at the last load.
     */
    public final synchronized void setPushWatch(JsonObjectWrapper watchlist) {
        ((PrefsStore) this.store).putState(watchlist, AppHelper.removeMarkers("eng(age)men*t.p+ush,_wa-tch.lis/t"));
    }

    public final synchronized void clearInitializedWatch() {
        ((PrefsStore) this.store).putBoolean3(AppHelper.removeMarkers("eng(age)men*t.p+ush,_wa-tch.lis/t_i0nit1ial2ize3d"), false);
    }

    /**
     * A null token removes its key instead of storing null, so a later load falls back to
     * getString's null default.
     */
    public final synchronized void setToken(String token) {
        this.token = token;
        if (token == null) {
            ((PrefsStore) this.store).remove2(AppHelper.removeMarkers("eng(age)men*t.p+ush,_to-ken"));
        } else {
            ((PrefsStore) this.store).putString2(AppHelper.removeMarkers("eng(age)men*t.p+ush,_to-ken"), token);
        }
    }

    /**
     * Resets the stored sent time to 0 rather than removing the key.
     */
    public final synchronized void clearTokenSentTime() {
        ((PrefsStore) this.store).putLong2(0L, AppHelper.removeMarkers("eng(age)men*t.p+ush,_to-ken._se/nt_0tim1e_m2ill3is"));
    }
}
