/*
 * Adapts one stored pair of values into the two ListenerSet callbacks, and each call forwards to a
 * private DefaultAnalyticsCollector method that it finds by name through reflection. The
 * single-argument invoke reads the pair as an event time and a cue group and calls a static
 * method. The flag-set invoke reads the first value as the collector itself and the second as a
 * Player. The fields are untyped, so a wrong pairing shows up only as a ClassCastException when a
 * callback runs.
 */
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.text.CueGroup;
import com.google.android.exoplayer2.util.FlagSet;
import com.google.android.exoplayer2.util.ListenerSet;

public final class EY_2 implements ListenerSet.IterationFinishedEvent, ListenerSet.Event {

    public final Object is;
    public final Object zq;

    public EY_2(Object eventTime, Object cueGroup) {
        this.is = eventTime;
        this.zq = cueGroup;
    }

    @Override
    public void invoke(Object listener) {
        try {
            // The lookup runs again on every call, with no caching. If the target is renamed or
            // its signature changes, the resulting NoSuchMethodException is rethrown below as
            // IllegalStateException.
            java.lang.reflect.Method m = DefaultAnalyticsCollector.class.getDeclaredMethod("lambda$onCues$52", AnalyticsListener.EventTime.class, CueGroup.class, AnalyticsListener.class);
            m.setAccessible(true);
            // The receiver is null because the target is static. The casts run before the call, so
            // stored values of the wrong type throw ClassCastException, which the catches here do
            // not handle.
            m.invoke(null, (AnalyticsListener.EventTime) is, (CueGroup) zq, (AnalyticsListener) listener);
        } catch (java.lang.reflect.InvocationTargetException e) {
            // What the lambda itself throws goes on unwrapped, as from the direct call.
            Throwable cause = e.getCause();
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            // A checked cause cannot be rethrown from invoke, so it is wrapped in
            // IllegalStateException.
            throw cause instanceof RuntimeException ? (RuntimeException) cause : new IllegalStateException(cause);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void invoke(Object listener, FlagSet flags) {
        try {
            java.lang.reflect.Method m = DefaultAnalyticsCollector.class.getDeclaredMethod("lambda$setPlayer$1", Player.class, AnalyticsListener.class, FlagSet.class);
            m.setAccessible(true);
            // Here the first stored value is the receiver, so this target is an instance method of
            // that collector.
            m.invoke((DefaultAnalyticsCollector) is, (Player) zq, (AnalyticsListener) listener, flags);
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
