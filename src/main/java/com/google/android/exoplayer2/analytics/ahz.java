/*
 * Forwards a stored event time and integer to DefaultAnalyticsCollector.bLJ when the kind is 0,
 * and to bUu for any other kind, after casting the listener.
 */
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.util.ListenerSet;

public final class ahz implements ListenerSet.Event {
    public final int is;
    public final AnalyticsListener.EventTime zq;
    public final int EY;

    /**
     * The kind is the last constructor argument and the integer is the middle one.
     */
    public ahz(AnalyticsListener.EventTime eventTime, int windowIndex, int kind) {
        this.is = kind;
        this.zq = eventTime;
        this.EY = windowIndex;
    }

    @Override
    public void invoke(Object listener) {
        int k = is;
        AnalyticsListener.EventTime et = zq;
        int idx = EY;
        AnalyticsListener l = (AnalyticsListener) listener;
        switch (k) {
            case 0:
                DefaultAnalyticsCollector.bLJ(et, idx, l);
                break;
            default:
                DefaultAnalyticsCollector.bUu(et, idx, l);
                break;
        }
    }
}
