/*
 * Styles the system bars for edge-to-edge drawing. It picks each bar's dark or light color from
 * its BarStyle and sets the icon appearance to match.
 */
package app.ui.window;

import android.view.View;
import android.view.Window;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

public class BaseWindowStyler extends EventReporter {
    @Override
    public void applyLayout(BarStyle statusBarStyle, BarStyle navigationBarStyle, Window window, View view, boolean statusBarDark, boolean navigationBarDark) {
        // Passing false lets the content draw behind the system bars.
        WindowCompat.setDecorFitsSystemWindows(window, false);
        window.setStatusBarColor(statusBarDark ? statusBarStyle.darkColor : statusBarStyle.lightColor);
        window.setNavigationBarColor(navigationBarDark ? navigationBarStyle.darkColor : navigationBarStyle.lightColor);
        WindowInsetsControllerCompat impl = new WindowInsetsControllerCompat(window, view);
        // XOR with true negates the flag. A dark status bar gets light-appearance false, so the
        // system draws light icons on it.
        impl.setAppearanceLightStatusBars(statusBarDark ^ true);
        impl.setAppearanceLightNavigationBars(navigationBarDark ^ true);
    }
}
