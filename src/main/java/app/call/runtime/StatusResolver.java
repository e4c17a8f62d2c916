/*
 * Serves two roles with the same pair of fields. As an ExoPlayer ListenerSet event, it passes
 * first as the event time and second as the available commands to each AnalyticsListener's
 * onAvailableCommandsChanged. As a future resolver, it stores the completer in first and labels
 * the future with second plus "-status". Only the role matching the constructor arguments may be
 * used; the other throws ClassCastException.
 */
package app.call.runtime;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector;
import com.google.android.exoplayer2.util.ListenerSet;

import java.util.concurrent.atomic.AtomicReference;

public final class StatusResolver implements CallbackToFutureAdapter.Resolver, ListenerSet.Event {
    /**
     * Either an EventTime or an AtomicReference, depending on which interface the instance is used
     * through.
     */
    public final Object first;
    public final Object second;

    public StatusResolver(final Object first, final Object second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final void invoke(final Object o) {
        ((AnalyticsListener) o).onAvailableCommandsChanged((AnalyticsListener.EventTime) this.first, (Player.Commands) this.second);
    }

    @Override
    public final Object attachCompleter(final CallbackToFutureAdapter.Completer completer) {
        final AtomicReference completerRef = (AtomicReference) this.first;
        final String tag = (String) this.second;
        // A tag of "cam" gives the label "cam-status".
        completerRef.set(completer);
        return tag + "-status";
    }
}
