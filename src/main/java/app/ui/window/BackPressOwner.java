/*
 * A lifecycle owner that also exposes its back-press dispatcher, so back callbacks can be tied to
 * its lifecycle.
 */
package app.ui.window;

import androidx.activity.OnBackPressedDispatcher;
import androidx.lifecycle.LifecycleOwner;

public interface BackPressOwner extends LifecycleOwner {
    OnBackPressedDispatcher getOnBackPressedDispatcher();
}
