package app.ui.window;

import app.func.Callback;
import app.lang.NoResult;

public final class OnBackCallback extends CallbackRegistry {
    public final Callback<CallbackRegistry, NoResult> callback;

    public OnBackCallback(Callback<CallbackRegistry, NoResult> function1, boolean enabled) {
        super(enabled);
        this.callback = function1;
    }

    @Override
    public final void onCallback() {
        this.callback.invoke(this);
    }
}
