package app.dialog5;

import android.view.View;

import app.ui6.LtrDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * OptionDialogs' follow-status row (R.id.goz, shown when the first flag is set: FollowClickListener passes
 * whether the user is followed): closes the option dialog and hands the tap to the handler's onRetry (the
 * follow toggle in UserActionDialogCallback).
 */
public final class OptionRetryClick implements Function1<View, Unit> {
    public final DialogEventHandler handler;
    public final LtrDialog dialog;

    public OptionRetryClick(DialogEventHandler dialogEventHandler, LtrDialog ltrDialog) {
        this.handler = dialogEventHandler;
        this.dialog = ltrDialog;
    }

    @Override
    public final Unit invoke(View view) {
        this.dialog.dismiss();
        this.handler.onRetry();
        return Unit.INSTANCE;
    }
}
