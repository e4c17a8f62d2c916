package app.lazy;

import android.view.View;

/**
 * Click helpers: keeps a view from taking a second tap for a while; MediaUtils holds the shared
 * helpers that the click handlers call through this class.
 */
public final class ClickUtil {
    private ClickUtil() {
    }

    /** The shared helpers of app.lazy.MediaUtils, reached as ClickUtil.MediaUtils. */
    public static final class MediaUtils extends app.lazy.MediaUtils {
        private MediaUtils() {
        }
    }

    /** Makes the view unclickable now and clickable again after duration ms. */
    public static void disableClickFor(long duration, View view) {
        view.setClickable(false);
        view.postDelayed(() -> view.setClickable(true), duration);
    }
}
