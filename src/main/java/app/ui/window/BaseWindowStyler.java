package app.ui.window;

import android.view.View;
import android.view.Window;

import compat.DecorFitting;
import compat.InsetsController;

public class BaseWindowStyler extends EventReporter {
    @Override
    public void applyLayout(BarStyle statusBarStyle, BarStyle navigationBarStyle, Window window, View view, boolean statusBarDark, boolean navigationBarDark) {
        // Edge-to-edge layout: content draws behind both bars, and the colors set below show over
        // it.
        DecorFitting.setDecorFitsSystemWindows(window, false);
        window.setStatusBarColor(statusBarDark ? statusBarStyle.darkColor : statusBarStyle.lightColor);
        window.setNavigationBarColor(navigationBarDark ? navigationBarStyle.darkColor : navigationBarStyle.lightColor);
        InsetsController.Impl impl = new InsetsController(window, view).impl;
        // A dark bar asks for light icons, and a light bar asks for dark ones.
        impl.setLightStatusBars(statusBarDark ^ true);
        impl.setLightNavigationBars(navigationBarDark ^ true);
    }
}
