/*
 * Serves either as a Gson ObjectConstructor over a stored InstanceCreator and Type, or as a
 * ListenerSet event. On the event path, the kind picks one of three DefaultAnalyticsCollector
 * methods and casts the second stored value to match.
 */
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.exoplayer2.video.VideoSize;
import com.google.gson.InstanceCreator;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.ObjectConstructor;

import java.lang.reflect.Type;

public final class aUw_2 implements ListenerSet.Event, ObjectConstructor {
    public final int is;
    public final Object zq;
    public final Object EY;

    public aUw_2(int kind, Object target, Object type) {
        this.is = kind;
        this.zq = target;
        this.EY = type;
    }

    @Override
    public final Object construct() {
        // Passes the stored creator and type to ConstructorConstructor.VW and returns its result.
        return ConstructorConstructor.VW((InstanceCreator) zq, (Type) EY);
    }

    @Override
    public void invoke(Object listener) {
        int k = is;
        Object v = EY;
        // zq is read as an event time only on the listener path; on the construct path it holds
        // the creator.
        AnalyticsListener.EventTime et = (AnalyticsListener.EventTime) zq;
        switch (k) {
            case 0:
                DefaultAnalyticsCollector.bhz(et, (MediaMetadata) v, (AnalyticsListener) listener);
                break;
            case 1:
                DefaultAnalyticsCollector.zX(et, (VideoSize) v, (AnalyticsListener) listener);
                break;
            // Every kind other than 0 and 1 expects DecoderCounters.
            default:
                DefaultAnalyticsCollector.bI6(et, (DecoderCounters) v, (AnalyticsListener) listener);
                break;
        }
    }
}
