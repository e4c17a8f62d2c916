/*
 * Listens for window inset changes and stores the current top system-bar inset in the controller's
 * config, logging the old and new values when they differ. The insets object is returned
 * unchanged, so later listeners still receive it.
 */
package app.floating;

import android.view.View;

import app.text.AppHelper;
import app.ui5.Logger;

import config.FloatingViewConfig;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

public final class InsetsChangeListener implements OnApplyWindowInsetsListener {
    public final FloatingWindowController controller;

    public InsetsChangeListener(FloatingWindowController floatingWindowController) {
        this.controller = floatingWindowController;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat screenContext) {
        // systemBars covers the status and navigation bars together; only their top edge is read.
        int top = screenContext.getInsets(WindowInsetsCompat.Type.systemBars()).top;
        FloatingWindowController floatingWindowController = this.controller;
        FloatingViewConfig floatingNodeConfig = floatingWindowController.getConfig();
        // Equal values are neither logged nor written, so repeated inset passes with the same top
        // inset leave the config alone.
        if (floatingNodeConfig.insetTop != top) {
            Logger logger = floatingNodeConfig.logger;
            logger.log(AppHelper.removeMarkers("Sys(tem)--S*tat+usB,ar----o.ld-/(") + floatingNodeConfig.insetTop + ((Object) AppHelper.removeMarkers("),n(ew-)(")) + top + ((Object) AppHelper.removeMarkers("))")));
            floatingNodeConfig.insetTop = top;
        }
        return screenContext;
    }
}
