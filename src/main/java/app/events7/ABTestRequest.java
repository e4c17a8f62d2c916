package app.events7;

import android.view.View;

import com.facebook.appevents.suggestedevents.PredictionHistoryManager;

/**
 * Stands in for the Facebook SDK's suggested-events prediction history
 * (com.facebook.appevents.suggestedevents.PredictionHistoryManager), which the SDK declares
 * Kotlin-internal: the click tracking of this package reaches it through this Java class.
 */
public final class ABTestRequest {
    private ABTestRequest() {
    }

    /** The path id of a clicked view with its text; null when the view has no path. */
    public static String resolveEvent(View view, String text) {
        return PredictionHistoryManager.getPathID(view, text);
    }

    /** Remembers the event predicted for a path id. */
    public static void record(String pathId, String predictedEvent) {
        PredictionHistoryManager.addPrediction(pathId, predictedEvent);
    }

    /** The event remembered for a path id; null when none was. */
    public static String queryEvent(String pathId) {
        return PredictionHistoryManager.queryEvent(pathId);
    }
}
