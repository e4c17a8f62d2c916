/*
 * Adds the short-edge display cutout mode to the base styler's window setup.
 */
package app.ui.window;

import android.view.Window;

public class CutoutWindowStyler extends BaseWindowStyler {
    @Override
    public void applyWindow(Window window) {
        ShortEdgeCutoutHelper.setCutoutModeShort(window.getAttributes());
    }
}
