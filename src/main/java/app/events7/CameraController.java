package app.events7;

import android.view.View;

import com.facebook.appevents.codeless.internal.ViewHierarchy;
import com.facebook.appevents.suggestedevents.SuggestedEventViewHierarchy;

import org.json.JSONObject;

/**
 * Stands in for the Facebook SDK's view-hierarchy readers used by suggested events (ViewHierarchy and
 * the Kotlin-internal SuggestedEventViewHierarchy): ButtonClickListener reaches them through this
 * Java class.
 */
public final class CameraController {
    private CameraController() {
    }

    /** The text shown by the clicked view. */
    public static String resolveScreen(View view) {
        return ViewHierarchy.getTextOfView(view);
    }

    /** The hierarchy of the screen's root view with the clicked view marked, as JSON. */
    public static JSONObject resolveView(View root, View clicked) {
        return SuggestedEventViewHierarchy.getDictionaryOfView(root, clicked);
    }
}
