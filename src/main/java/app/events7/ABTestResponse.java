package app.events7;

import com.facebook.appevents.suggestedevents.SuggestedEventsManager;

/**
 * Stands in for the event lists of the Facebook SDK's SuggestedEventsManager, whose checks the SDK
 * declares Kotlin-internal: ButtonClickListener asks them through this Java class.
 */
public final class ABTestResponse {
    private ABTestResponse() {
    }

    /** Whether the event is one the SDK logs directly as a suggested event (its production list). */
    public static boolean isPredictedEvent(String eventName) {
        return SuggestedEventsManager.isProductionEvents$facebook_core_release(eventName);
    }

    /** Whether the event is one whose features the SDK posts for review (its eligible list). */
    public static boolean isLoggedEvent(String eventName) {
        return SuggestedEventsManager.isEligibleEvents$facebook_core_release(eventName);
    }
}
