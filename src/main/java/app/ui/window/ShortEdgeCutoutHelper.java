/*
 * Sets a window's display cutout mode to 1, the platform's short-edges mode.
 */
package app.ui.window;

import android.view.WindowManager;

public final class ShortEdgeCutoutHelper {
    public static void setCutoutModeShort(WindowManager.LayoutParams attrs) {
        attrs.layoutInDisplayCutoutMode = 1;
    }
}
