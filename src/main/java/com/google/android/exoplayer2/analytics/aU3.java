/*
 * Carries an event time, an integer, and the old and new position infos. When a listener is
 * invoked, it forwards them to a private static DefaultAnalyticsCollector method that it finds by
 * name through reflection.
 */
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.util.ListenerSet;

public final class aU3 implements ListenerSet.Event {
    public final int zq;
    public final Player.PositionInfo EY;
    public final Player.PositionInfo Kw;
    public final AnalyticsListener.EventTime is;

    /**
     * The constructor takes the positions before the integer. The call below passes the integer
     * first, which matches the target's parameter order.
     */
    public aU3(AnalyticsListener.EventTime eventTime, Player.PositionInfo oldPos, Player.PositionInfo newPos, int windowIndex) {
        this.is = eventTime;
        this.zq = windowIndex;
        this.EY = oldPos;
        this.Kw = newPos;
    }

    @Override
    public void invoke(Object listener) {
        Player.PositionInfo pos = Kw;
        AnalyticsListener l = (AnalyticsListener) listener;
        try {
            // The lookup repeats on every invocation, and a missing method ends up as
            // IllegalStateException.
            java.lang.reflect.Method m = DefaultAnalyticsCollector.class.getDeclaredMethod("lambda$onPositionDiscontinuity$43", AnalyticsListener.EventTime.class, int.class, Player.PositionInfo.class, Player.PositionInfo.class, AnalyticsListener.class);
            m.setAccessible(true);
            // zq is autoboxed to Integer for Method.invoke and unboxed again for the target's int
            // parameter.
            m.invoke(null, is, zq, EY, pos, l);
        } catch (java.lang.reflect.InvocationTargetException e) {
            // What the lambda itself throws goes on unwrapped, as from the direct call.
            Throwable cause = e.getCause();
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw cause instanceof RuntimeException ? (RuntimeException) cause : new IllegalStateException(cause);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
