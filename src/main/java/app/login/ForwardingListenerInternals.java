package app.login;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector;
import com.google.android.exoplayer2.util.ListenerSet;

/*
 * Left out of the build (build-tools/left-out-keep.txt): ForwardingListener's ExoPlayer analytics
 * event (ListenerSet.Event), moved verbatim: a library lambda that the shrinker merged into
 * ForwardingListener. The app builds ForwardingListener only as JsBridgeHandler's activity-result
 * callback, GameWallFragment's refresh listener, PartyWallFragment's load-more listener,
 * ImagePickerDialog's item-click listener, RankDialog's tab configuration and NearbyFragment's
 * child-click listener, never as a ListenerSet.Event; and the shrunk DefaultAnalyticsCollector.VU
 * fits six (EventTime, AnalyticsListener) lambdas of exoplayer-core 2.19.1 (releaseInternal,
 * onDrmSessionReleased, onDrmKeysRemoved, onDrmKeysRestored, onDrmKeysLoaded, notifySeekStarted).
 */
final class ForwardingListenerInternals implements ListenerSet.Event {
    public final Object target;

    ForwardingListenerInternals(Object target) {
        this.target = target;
    }

    @Override
    public final void invoke(Object p1) {
        // target is the EventTime captured when the event was queued, and p1 is each listener
        // being notified.
        AnalyticsListener.EventTime eventTime = (AnalyticsListener.EventTime) target;
        AnalyticsListener listener = (AnalyticsListener) p1;
        DefaultAnalyticsCollector.VU(eventTime, listener);
    }
}
