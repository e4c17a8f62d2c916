/*
 * Describes a config update event that carries a result string, a time in milliseconds, an
 * optional error and a source name. ReportUpdateAction builds one and posts it to EventBus.
 * params() turns the fields into a string map under decoded keys, and name() returns the decoded
 * event name.
 */
package app.remoteconfig;

import kotlin.Pair;
import logging2.EventDescriptor;
import app.text.StringDecoder;
import app.fileutil.AppUtils;

import java.util.Map;
import kotlin.collections.MapsKt;

public final class FetchEvent extends EventDescriptor {

    public final String result;

    public final long timeMillis;

    public final Throwable error;

    public final String source;

    public final String eventName = StringDecoder.removeMarkers("fl_(dom)ain*_re+mot,e_c-onf.ig_/fet0ch");

    public FetchEvent(String result, long timeMillis, Throwable error, String source) {
        this.result = result;

        this.timeMillis = timeMillis;

        this.error = error;

        this.source = source;

    }

    @Override
    public final Map<String, String> params() {
        // Exactly four entries, in the order result, time, stack trace, source. Kotlin's mapOf
        // keeps that insertion order.
        Pair[] pairs = new Pair[4];
        String reason = StringDecoder.removeMarkers("res(ult");
        pairs[0] = new Pair(reason, this.result);

        reason = StringDecoder.removeMarkers("tm");
        // The long is turned into decimal text, so 1500L becomes "1500".
        String timeMillis = String.valueOf(this.timeMillis);
        pairs[1] = new Pair(reason, timeMillis);
        reason = StringDecoder.removeMarkers("rea(son");

        Throwable error = this.error;
        String stack;
        if (error != null) {
            stack = AppUtils.stackTraceToString(error);
        } else {
            stack = null;
        }
        // A null error leaves stack null, so it is replaced by the decoded fallback and the map
        // never holds null here.
        if (stack == null) {
            stack = StringDecoder.removeMarkers("");
        }
        pairs[2] = new Pair(reason, stack);
        reason = StringDecoder.removeMarkers("sou(rce");

        pairs[3] = new Pair(reason, this.source);
        return MapsKt.mapOf(pairs);
    }

    @Override
    public final String name() {
        return this.eventName;
    }

}
