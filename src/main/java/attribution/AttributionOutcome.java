/*
 * Immutable result of one attribution attempt: either usable data with its response headers, or a
 * retry instruction with a delay in milliseconds. It also carries the attempt's start time and
 * duration for Timing, plus the params object describing the exchange.
 */
package attribution;

import app.text.AppHelper;
import meltarex.JsonObjectApi;
import meltarex.JsonObjectWrapper;
import meltarex.JsonValueApi;
import network.Timing;

public final class AttributionOutcome implements AttributionResult, Timing {

    public final long startTime;
    public final long duration;
    /**
     * True only for done outcomes; when false, data holds a replacement value and getData refuses
     * access.
     */
    public final boolean hasData;
    public final JsonValueApi data;
    public final JsonObjectApi meta;
    public final JsonObjectApi params;
    public final long delayMillis;
    public final boolean retryable;

    /**
     * The argument order differs from the field order: both flags come first, then the delay, the
     * timing pair, params, data and headers.
     */
    public AttributionOutcome(boolean hasData, boolean retryable, long delayMillis, long startTime, long duration, JsonObjectWrapper params, JsonValueApi data, JsonObjectApi meta) {
        this.hasData = hasData;
        this.retryable = retryable;
        this.delayMillis = delayMillis;
        this.startTime = startTime;
        this.duration  = duration;
        this.params = params;
        this.data   = data;
        this.meta   = meta;
    }

    @Override
    public final long getStartTime() {
        return startTime;
    }

    @Override
    public final JsonValueApi getData() {
        // Throws IllegalStateException instead of returning a non-done outcome's replacement
        // value, so callers must check hasData or handle the exception.
        if (!hasData) throw new IllegalStateException(AppHelper.removeMarkers("Dat(a n)ot *acc+ess,ibl-e o.n f/ail0ure1."));
        return data;
    }

    @Override
    public final long getDuration() {
        return duration;
    }
}
