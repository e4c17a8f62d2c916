package app.live.task;

import android.content.Context;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AccessTokenAppIdPair;
import com.facebook.appevents.AppEvent;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.appevents.PersistedEvents;
import com.facebook.internal.AttributionIdentifiers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The app-events buffer AppEventsManager keeps (its eventAccumulator): one AppEventQueue for each
 * app id and access token pair, as facebook-core's AppEventCollection keeps its SessionEventsState
 * per pair. Events are added under the pair they were logged for, persisted events are put back
 * with fill, and flushes and the disk store go over keys() and queueFor(key).
 *
 * Worked out from its callers: AppEventsManager (keys, queueFor, fill, the shared instance),
 * AppEventStore (keys, queueFor), BackgroundTask (keys) and MultiTaskRunnable2's add step
 * (getSessionEvents then addEvent, eventCount against the flush limit).
 */
public final class EventAccumulator {
    private final HashMap<AccessTokenAppIdPair, AppEventQueue> queues = new HashMap<>();

    /**
     * Puts each persisted event back into the queue of its pair, creating the queue where needed.
     * A null store adds nothing.
     */
    public final synchronized void fill(PersistedEvents persisted) {
        if (persisted == null) {
            return;
        }
        for (Map.Entry<AccessTokenAppIdPair, List<AppEvent>> entry : persisted.entrySet()) {
            AppEventQueue queue = getSessionEvents(entry.getKey());
            if (queue != null) {
                for (AppEvent event : entry.getValue()) {
                    queue.addEvent(event);
                }
            }
        }
    }

    /** Adds one event to the queue of its pair, creating the queue where needed. */
    public final synchronized void addEvent(AccessTokenAppIdPair key, AppEvent event) {
        AppEventQueue queue = getSessionEvents(key);
        if (queue != null) {
            queue.addEvent(event);
        }
    }

    /** The pairs that have a queue. */
    public final synchronized Set<AccessTokenAppIdPair> keys() {
        return queues.keySet();
    }

    /** The queue of key, or null when none was created for it. */
    public final synchronized AppEventQueue queueFor(AccessTokenAppIdPair key) {
        return queues.get(key);
    }

    /** The events buffered over all queues (events of a request under way are not counted). */
    public final synchronized int eventCount() {
        int count = 0;
        for (AppEventQueue queue : queues.values()) {
            count += queue.getEventCount();
        }
        return count;
    }

    /**
     * The queue of key. A missing queue is created from the app's attribution identifiers and its
     * anonymous device id; while the identifiers cannot be read, null is returned and nothing is
     * kept.
     */
    public final synchronized AppEventQueue getSessionEvents(AccessTokenAppIdPair key) {
        AppEventQueue queue = queues.get(key);
        if (queue == null) {
            Context context = FacebookSdk.getApplicationContext();
            AttributionIdentifiers identifiers = AttributionIdentifiers.getAttributionIdentifiers(context);
            if (identifiers != null) {
                queue = new AppEventQueue(identifiers, AppEventsLogger.getAnonymousAppDeviceGUID(context));
            }
        }
        if (queue == null) {
            return null;
        }
        queues.put(key, queue);
        return queue;
    }
}
