/*
 * Runs one of three background jobs chosen by kind: 0 posts a tagged true value on the EventBus, 1
 * performs the timed flush of app events, and any other value loads automatic advanced matching
 * rules and switches the metadata indexer on. Both SDK jobs return at once when
 * CrashLogger.disabledClasses holds their class, and report any Throwable to CrashLogger instead
 * of letting it escape run.
 */
package app.video;

import java.util.Set;

import app.live.task.AppEventsManager;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.appevents.FlushReason;

import app.eventbus.EventBus;
import app.model3.TaggedValue;

import com.facebook.internal.FetchedAppSettings;
import com.facebook.internal.AttributionIdentifiers;
import com.facebook.internal.FetchedAppSettingsManager;

import app.crash.CrashLogger;

import com.facebook.appevents.aam.MetadataRule;
import com.facebook.appevents.aam.MetadataIndexer;

import org.json.JSONException;
import org.json.JSONObject;
import com.facebook.FacebookSdk;

// Background work; kind selects which task runs.
public final class BackgroundTask implements Runnable {

    public final int kind;

    public BackgroundTask(int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                int HD = 4153;
                // The event pairs the HD tag with a true payload.
                TaggedValue event = new TaggedValue(HD, Boolean.TRUE);
                EventBus.postEvent(event);
                break;
            }
            case 1: {
                if (CrashLogger.disabledClasses.contains(AppEventsManager.class)) return;
                try {
                    // The pending-flush reference is cleared whether or not a flush follows.
                    AppEventsManager.scheduledFlush = null;
                    // Under EXPLICIT_ONLY the timer does not flush, and events wait for an
                    // explicit flush.
                    if (AppEventsLogger.getFlushBehavior() != AppEventsLogger.FlushBehavior.EXPLICIT_ONLY) {
                        AppEventsManager.flushAndNotify(
                                FlushReason.TIMER);
                    }
                } catch (Throwable t) {
                    CrashLogger.report(AppEventsManager.class, t);
                }
                break;
            }
            default: {
                final MetadataIndexer self = MetadataIndexer.INSTANCE;
                Set<Object> blockedTargets = CrashLogger.disabledClasses;
                if (blockedTargets.contains(MetadataIndexer.class)) return;
                try {
                    AttributionIdentifiers config = AttributionIdentifiers.Companion.getAttributionIdentifiers(FacebookSdk.getApplicationContext());
                    // Work goes on only when no attribution identifiers are available or tracking
                    // is not limited; with limited tracking neither the rules are loaded nor the
                    // indexer enabled.
                    if (config == null || !config.isTrackingLimited()) {
                        // The class was checked above; this inner check tests the instance, and a
                        // match skips only the rule loading, not the enabling below.
                        if (!blockedTargets.contains(self)) {
                            try {
                                FetchedAppSettings stored = FetchedAppSettingsManager.queryAppSettings(
                                        FacebookSdk.getApplicationId(), false);
                                // Parsing into a JSONObject and back checks the raw rules first;
                                // malformed JSON skips updateRules and leaves the current rules in
                                // place.
                                if (stored != null && stored.getRawAamRules() != null) {
                                    try {
                                        // MetadataRule.updateRules clears the rules and builds them
                                        // from the JSON (its constructRules is private).
                                        MetadataRule.updateRules(
                                                new JSONObject(stored.getRawAamRules()).toString());
                                    } catch (JSONException e) {
                                        // ignore
                                    }
                                }
                            } catch (Throwable t) {
                                // A failure while loading settings is reported here, and the
                                // enabled flag below is still set.
                                CrashLogger.report(self, t);
                            }
                        }
                        // MetadataIndexer's private 'enabled' flag, set as its enable() sets it.
                        java.lang.reflect.Field enabled = MetadataIndexer.class.getDeclaredField("enabled");
                        enabled.setAccessible(true);
                        // The null receiver means the field is read as static; a missing field or
                        // failed access is caught and reported by the outer handler.
                        enabled.setBoolean(null, true);
                    }
                } catch (Throwable t) {
                    CrashLogger.report(MetadataIndexer.class, t);
                }
                break;
            }
        }
    }
}
