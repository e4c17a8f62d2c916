package app.dialog5;

import android.view.View;

import app.ui6.LtrDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * OptionDialogs' block row (R.id.gk9, shown when the third flag is set, as ReportDialogsSuspend and
 * FollowClickListener ask): hands the dialog to the handler's onCreated, the member the handlers block
 * through (ReportDialogCallback resumes with Block and closes the dialog itself).
 */
public final class OptionBlockClick implements Function1<View, Unit> {
    public final DialogEventHandler handler;
    public final LtrDialog dialog;

    public OptionBlockClick(DialogEventHandler dialogEventHandler, LtrDialog ltrDialog) {
        this.handler = dialogEventHandler;
        this.dialog = ltrDialog;
    }

    @Override
    public final Unit invoke(View view) {
        this.handler.onCreated(this.dialog);
        return Unit.INSTANCE;
    }
}
