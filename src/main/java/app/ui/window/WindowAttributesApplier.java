/*
 * Overrides only the window hook, setting the cutout mode on the window's attributes through
 * LongEdgeCutoutHelper.
 */
package app.ui.window;

import android.view.Window;

public final class WindowAttributesApplier extends StatusBarColorStyler {

    @Override
    public void applyWindow(Window window) {
        LongEdgeCutoutHelper.setCutoutModeLong(window.getAttributes());
    }
}
