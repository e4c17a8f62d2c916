/*
 * Reads one boolean from KvStore once, at construction, under a key produced by
 * StringDecoder.removeMarkers, with false as the default. The value then stays fixed in
 * flagEnabled for the life of the object.
 */
package app.ui.adapter;

import app.storage.KvStore;
import app.text.StringDecoder;

public final class EventParamsAdapterFactory {
    public final boolean flagEnabled;

    public EventParamsAdapterFactory() {
        KvStore kvStore = KvStore.instance;
        String key =
                StringDecoder.removeMarkers("im_(rep)ly_*rew+ard,_sw-itc.h");
        Boolean bool = Boolean.FALSE;
        kvStore.getClass();
        this.flagEnabled = KvStore.getBoolean2(key, bool);
    }
}
