package gesture;

import android.content.Context;
import android.view.GestureDetector;

/**
 * Holds the GestureDetector a view feeds its touch events to, built from the view's context and
 * the listener that handles the detected gestures.
 */
public final class ActivityStateTracker {
    public final GestureDetector detector;

    public ActivityStateTracker(Context context, GestureDetector.OnGestureListener listener) {
        this.detector = new GestureDetector(context, listener);
    }
}
