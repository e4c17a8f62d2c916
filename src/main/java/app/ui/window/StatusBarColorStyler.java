/*
 * Edge-to-edge bar styler that makes a bar transparent when its BarStyle mode is 0 and otherwise
 * uses the dark or light color. It builds on the short-edge cutout setup it inherits.
 */
package app.ui.window;

import android.view.View;
import android.view.Window;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

public class StatusBarColorStyler extends CutoutWindowStyler {
    @Override
    public void applyLayout(BarStyle statusBarStyle, BarStyle navigationBarStyle, Window window, View view, boolean statusBarDark, boolean navigationBarDark) {
        WindowCompat.setDecorFitsSystemWindows(window, false);
        // Stays 0, which is fully transparent, unless the navigation style's mode is not 0.
        int navigationBarColor = 0;
        // Mode 0 gives color 0; any other mode picks darkColor or lightColor according to the dark
        // flag.
        window.setStatusBarColor(statusBarStyle.mode == 0 ? 0 : statusBarDark ? statusBarStyle.darkColor : statusBarStyle.lightColor);
        if (navigationBarStyle.mode != 0) {
            navigationBarColor = navigationBarDark ? navigationBarStyle.darkColor : navigationBarStyle.lightColor;
        }
        window.setNavigationBarColor(navigationBarColor);
        GraphicsCompat.disableStatusBarContrast(window);
        // Contrast is enforced on the navigation bar only for a mode 0 style, so a transparent
        // navigation bar still gets a system scrim. The status bar never gets one.
        window.setNavigationBarContrastEnforced(navigationBarStyle.mode == 0);
        WindowInsetsControllerCompat impl = new WindowInsetsControllerCompat(window, view);
        impl.setAppearanceLightStatusBars(statusBarDark ^ true);
        impl.setAppearanceLightNavigationBars(navigationBarDark ^ true);
    }
}
