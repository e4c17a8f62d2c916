/*
 * Describes a fetch report event with a key, an optional error, a source and an optional boxed
 * duration. ReportFetchAction creates one and posts it. params() builds four string entries under
 * decoded keys and turns the error into its stack trace. name() returns the decoded event name.
 */
package app.remoteconfig;

import kotlin.Pair;
import logging2.EventDescriptor;
import app.text.StringDecoder;
import app.fileutil.AppUtils;

import java.util.Map;
import kotlin.collections.MapsKt;

public final class FetchReportEvent extends EventDescriptor {

    public final String key;

    public final Throwable error;

    public final String source;

    public final Long durationMillis;

    public final String eventName = StringDecoder.removeMarkers("fl_(dom)ain*_re+mot,e_c-onf.ig_/sor0t");

    /**
     * The parameter order differs from the field order: duration comes first and error comes last.
     */
    public FetchReportEvent(Long durationMillis, String key, String source, Throwable error) {
        this.key = key;
        this.error = error;
        this.source = source;
        this.durationMillis = durationMillis;
    }

    @Override
    public final Map<String, String> params() {
        Pair[] pairs = new Pair[4];
        String resultKey = StringDecoder.removeMarkers("res(ult");
        // The key is stored under the result entry.
        pairs[0] = new Pair(resultKey, this.key);
        resultKey = StringDecoder.removeMarkers("rea(son");
        String stack = null;
        if (this.error != null) {
            stack = AppUtils.stackTraceToString(this.error);
        }
        // Without an error, the reason entry gets the decoded fallback instead of null.
        if (stack == null) {
            stack = StringDecoder.removeMarkers("");
        }
        pairs[1] = new Pair(resultKey, stack);
        resultKey = StringDecoder.removeMarkers("sou(rce");
        pairs[2] = new Pair(resultKey, this.source);
        resultKey = StringDecoder.removeMarkers("rtt");
        String durationMillis = null;
        if (this.durationMillis != null) {
            durationMillis = this.durationMillis.toString();
        }
        // A null duration also gets the fallback, while 250L becomes "250".
        if (durationMillis == null) {
            durationMillis = StringDecoder.removeMarkers("");
        }
        pairs[3] = new Pair(resultKey, durationMillis);
        return MapsKt.mapOf(pairs);
    }

    @Override
    public final String name() {
        return this.eventName;
    }

}
