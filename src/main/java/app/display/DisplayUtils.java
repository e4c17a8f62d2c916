package app.display;

import android.content.res.Resources;

/**
 * Converts dp sizes to pixels with the system display density.
 */
public final class DisplayUtils {
    private DisplayUtils() {
    }

    /** dp in pixels, unrounded. */
    public static float dpToPxFloat(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    /** dp in whole pixels, rounded to the nearest. */
    public static int dpToPxRounded(int dp) {
        return (int) (dpToPxFloat(dp) + 0.5f);
    }

    public static int dpToPx(int dp) {
        return dpToPxRounded(dp);
    }
}
