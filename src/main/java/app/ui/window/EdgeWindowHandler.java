/*
 * Two window-styling hooks. One applies a pair of bar styles, each with its own enable flag, to a
 * window and view. The other adjusts only the window.
 */
package app.ui.window;

import android.view.View;
import android.view.Window;

public interface EdgeWindowHandler {
    void applyLayout(BarStyle primaryConfig, BarStyle secondaryConfig, Window window, View view, boolean primaryEnabled, boolean secondaryEnabled);

    void applyWindow(Window window);
}
