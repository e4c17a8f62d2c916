/*
 * Adds nothing to JsBridgeHandler; the constructor only forwards the activity and the function to
 * it.
 */
package app.jsb;

import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.functions.Function1;

public final class ScopedViewModel extends JsBridgeHandler {
    public ScopedViewModel(FragmentActivity activity, Function1 function1) {
        super(activity, function1);
    }
}
