package app.ui.window;

import android.view.View;
import android.view.Window;

import compat.DecorFitting;
import compat.InsetsController;

public final class WindowStyler extends EventReporter {
    @Override
    public void applyLayout(BarStyle statusBarStyle, BarStyle navigationBarStyle, Window window, View view, boolean statusBarDark, boolean navigationBarDark) {
        DecorFitting.setDecorFitsSystemWindows(window, false);
        window.setStatusBarColor(statusBarDark ? statusBarStyle.darkColor : statusBarStyle.lightColor);
        // The navigation bar always takes the dark color here, whatever navigationBarDark says.
        // Only the status bar follows its flag.
        window.setNavigationBarColor(navigationBarStyle.darkColor);
        new InsetsController(window, view).impl.setLightStatusBars(statusBarDark ^ true);
    }
}
