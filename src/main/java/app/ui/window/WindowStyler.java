/*
 * Edge-to-edge styler like the base one, except that the navigation bar always takes its style's
 * darkColor and only the status bar icon appearance is set.
 */
package app.ui.window;

import android.view.View;
import android.view.Window;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

public final class WindowStyler extends EventReporter {
    @Override
    public void applyLayout(BarStyle statusBarStyle, BarStyle navigationBarStyle, Window window, View view, boolean statusBarDark, boolean navigationBarDark) {
        WindowCompat.setDecorFitsSystemWindows(window, false);
        window.setStatusBarColor(statusBarDark ? statusBarStyle.darkColor : statusBarStyle.lightColor);
        // navigationBarDark is not consulted, either for the color or for the icon appearance.
        window.setNavigationBarColor(navigationBarStyle.darkColor);
        new WindowInsetsControllerCompat(window, view).setAppearanceLightStatusBars(statusBarDark ^ true);
    }
}
