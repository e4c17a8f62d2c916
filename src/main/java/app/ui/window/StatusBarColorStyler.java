package app.ui.window;

import android.view.View;
import android.view.Window;

import compat.DecorFitting;
import compat.InsetsController;

public class StatusBarColorStyler extends CutoutWindowStyler {
    @Override
    public void applyLayout(BarStyle statusBarStyle, BarStyle navigationBarStyle, Window window, View view, boolean statusBarDark, boolean navigationBarDark) {
        DecorFitting.setDecorFitsSystemWindows(window, false);
        int navigationBarColor = 0;
        // Mode 0 makes the bar transparent (color 0). Any other mode picks the dark or light color
        // according to the flag.
        window.setStatusBarColor(statusBarStyle.mode == 0 ? 0 : statusBarDark ? statusBarStyle.darkColor : statusBarStyle.lightColor);
        if (navigationBarStyle.mode != 0) {
            navigationBarColor = navigationBarDark ? navigationBarStyle.darkColor : navigationBarStyle.lightColor;
        }
        window.setNavigationBarColor(navigationBarColor);
        GraphicsCompat.disableStatusBarContrast(window);
        // Navigation contrast is enforced only in mode 0, where the bar is transparent, so the
        // system keeps it legible.
        window.setNavigationBarContrastEnforced(navigationBarStyle.mode == 0);
        InsetsController.Impl impl = new InsetsController(window, view).impl;
        impl.setLightStatusBars(statusBarDark ^ true);
        impl.setLightNavigationBars(navigationBarDark ^ true);
    }
}
