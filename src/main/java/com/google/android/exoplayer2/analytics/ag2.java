/*
 * Holds an event time, two payload values and a kind, and on invoke forwards them to one of two
 * DefaultAnalyticsCollector methods. Kind 0 reads the payloads as a Format and a
 * DecoderReuseEvaluation; any other kind reads them as LoadEventInfo and MediaLoadData.
 */
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;
import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.util.ListenerSet;

public final class ag2 implements ListenerSet.Event {
    public final int is;
    public final AnalyticsListener.EventTime zq;
    public final Object EY;
    public final Object Kw;

    /**
     * The kind is the last constructor argument but is stored in is, so the argument order does
     * not match the field order.
     */
    public ag2(AnalyticsListener.EventTime eventTime, Object payload, Object evaluation, int kind) {
        this.is = kind;
        this.zq = eventTime;
        this.EY = payload;
        this.Kw = evaluation;
    }

    @Override
    public void invoke(Object listener) {
        int k = is;
        AnalyticsListener.EventTime et = zq;
        Object eval = Kw;
        Object pl = EY;
        switch (k) {
            case 0:
                DefaultAnalyticsCollector.aPv(et, (Format) pl, (DecoderReuseEvaluation) eval, (AnalyticsListener) listener);
                break;
            default:
                DefaultAnalyticsCollector.ayx(et, (LoadEventInfo) pl, (MediaLoadData) eval, (AnalyticsListener) listener);
                break;
        }
    }
}
