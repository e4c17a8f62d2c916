package app.ui.adapter;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Whole-item click of CloseFriendBinder's empty row: runs the binder's onEmptyAction. Nothing
 * happens while onEmptyAction is null.
 */
public final class CallbackClickListener implements Function1<View, Unit> {
    public final CloseFriendBinder binder;

    public CallbackClickListener(CloseFriendBinder binder) {
        this.binder = binder;
    }

    @Override
    public final Unit invoke(View view) {
        Function0<Unit> onEmptyAction = binder.onEmptyAction;
        if (onEmptyAction != null) {
            onEmptyAction.invoke();
        }
        return Unit.INSTANCE;
    }
}
