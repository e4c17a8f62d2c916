/*
 * Immutable snapshot of a tracker's payload type, request method, creation timings and activity
 * flag, which toPayload turns into a JSON object. All eight fields are set once in the constructor
 * and only read after that.
 */
package app.state2;

import static app.text.StringDecoder.removeMarkers;

import meltarex.JsonObjectWrapper;

/**
 * Payload creation and activity state of the tracker.
 */
public final class ActiveState {
    public final EventType type;
    public final RequestMethod method;
    public final long creationStartTime;
    public final long creationCount;
    public final long creationTimeMillis;
    public final long uptimeMillis;
    public final boolean stateActive;
    public final int activeCount;

    public ActiveState(final EventType type,
                       final RequestMethod method,
                       final long creationStartTime,
                       final long creationCount,
                       final long creationTimeMillis,
                       final long uptimeMillis,
                       final boolean stateActive,
                       final int activeCount) {
        this.type = type;
        this.method = method;
        this.creationStartTime = creationStartTime;
        this.creationCount = creationCount;
        this.creationTimeMillis = creationTimeMillis;
        this.uptimeMillis = uptimeMillis;
        this.stateActive = stateActive;
        this.activeCount = activeCount;
    }

    /**
     * The JSON keys come from removeMarkers applied to literal strings. Note the argument order:
     * putLong and putInt take the value before the key, while putString and putBoolean take the
     * key first.
     */
    public final JsonObjectWrapper toPayload() {
        final JsonObjectWrapper payloadState = JsonObjectWrapper.empty();
        // type supplies its getKey() result and method its key field, so both must be non-null or
        // this throws NullPointerException.
        payloadState.putString(removeMarkers("pay(loa)d_t*ype"), type.getKey());
        payloadState.putString(removeMarkers("pay(loa)d_m*eth+od"), method.key);
        payloadState.putLong(creationStartTime, removeMarkers("cre(ati)on_*sta+rt_,tim-e_m.ill/is"));
        payloadState.putLong(creationCount, removeMarkers("cre(ati)on_*sta+rt_,cou-nt"));
        payloadState.putLong(creationTimeMillis, removeMarkers("cre(ati)on_*tim+e_m,ill-is"));
        payloadState.putLong(uptimeMillis, removeMarkers("upt(ime)_mi*lli+s"));
        payloadState.putBoolean(removeMarkers("sta(te_)act*ive"), stateActive);
        payloadState.putInt(activeCount, removeMarkers("sta(te_)act*ive+_co,unt"));
        return payloadState;
    }
}
