/*
 * Adapts a Kotlin function into a back callback. When a back press is handled, the function is
 * called with this callback as its argument. The enabled flag is passed to the superclass.
 */
package app.ui.window;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class OnBackCallback extends CallbackRegistry {
    public final Function1<CallbackRegistry, Unit> callback;

    public OnBackCallback(Function1<CallbackRegistry, Unit> function1, boolean enabled) {
        super(enabled);
        this.callback = function1;
    }

    @Override
    public final void handleOnBack() {
        this.callback.invoke(this);
    }
}
