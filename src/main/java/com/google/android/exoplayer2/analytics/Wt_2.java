/*
 * Holds an event time and a kind code. When invoked for a listener, it passes both on to
 * DefaultAnalyticsCollector.bD5 for kind 0, or to b8f for any other kind.
 */
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.util.ListenerSet;

public final class Wt_2 implements ListenerSet.Event {

    public final int is;
    public final AnalyticsListener.EventTime zq;

    public Wt_2(AnalyticsListener.EventTime eventTime, int kind) {
        this.is = kind;
        this.zq = eventTime;
    }

    @Override
    public void invoke(Object listener) {
        int k = is;
        AnalyticsListener.EventTime et = zq;
        AnalyticsListener l = (AnalyticsListener) listener;
        switch (k) {
            case 0:
                DefaultAnalyticsCollector.bD5(et, l);
                break;
            // Any value other than 0, negatives included, lands here.
            default:
                DefaultAnalyticsCollector.b8f(et, l);
                break;
        }
    }
}
