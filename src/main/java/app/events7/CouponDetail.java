package app.events7;

import com.facebook.appevents.suggestedevents.FeatureExtractor;

import org.json.JSONObject;

/**
 * Stands in for the Facebook SDK's suggested-events feature extractor
 * (com.facebook.appevents.suggestedevents.FeatureExtractor), which the SDK declares Kotlin-internal:
 * BackgroundTask reaches it through this Java class, under the name it calls it by.
 */
public final class CouponDetail {
    private CouponDetail() {
    }

    /** The dense features of a clicked view's hierarchy; null while the extractor is not initialized. */
    public static float[] extractFeatures(String appName, JSONObject viewHierarchy) {
        return FeatureExtractor.getDenseFeatures(viewHierarchy, appName);
    }

    /** The text feature of a click: the button text, the screen name and the app name. */
    public static String buildInput(String buttonText, String activityName, String appName) {
        return FeatureExtractor.getTextFeature(buttonText, activityName, appName);
    }
}
