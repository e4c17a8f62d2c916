/*
 * Config source that serves the local config string from GlobalState.store. It counts as available
 * only while that string is non-null. fetchValue returns the string directly and never suspends.
 */
package app.remoteconfig.source;

import kotlin.Lazy;
import app.global.GlobalState;
import kotlin.coroutines.Continuation;
import logging2.DomainLogger;
import app.remoteconfig.RemoteConfigSource;
import app.text.StringDecoder;

public final class LocalConfigSource implements RemoteConfigSource {

    public final String label = StringDecoder.removeMarkers("Loc(al");

    /**
     * Fixed at construction and never updated, unlike the Firebase source.
     */
    public final long timestamp = System.currentTimeMillis();

    @Override
    public final long getTimestamp() {
        return this.timestamp;
    }

    @Override
    public final boolean isAvailable() {
        return GlobalState.store.getLocalConfig() != null;
    }

    @Override
    public final void initialize() {
        DomainLogger.debug(RemoteConfigSource.LogTags.tagOf(this), StringDecoder.removeMarkers("ini(t ") + this.label);
    }

    @Override
    public final String getName() {
        return this.label;
    }

    @Override
    public final Object fetchValue(Continuation<? super String> continuation) {
        String value;
        String store = GlobalState.store.getLocalConfig();
        // Checked again because fetchValue can be called without isAvailable. A null value yields
        // the decoded fallback.
        if (store == null) {
            value = StringDecoder.removeMarkers("");
        } else {
            value = store;
        }
        return value;
    }

}
