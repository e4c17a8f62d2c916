/*
 * Sets a window's display cutout mode to 3, the platform's always mode.
 */
package app.ui.window;

import android.view.WindowManager;

public final class LongEdgeCutoutHelper {
    public static void setCutoutModeLong(WindowManager.LayoutParams attrs) {
        attrs.layoutInDisplayCutoutMode = 3;
    }
}
