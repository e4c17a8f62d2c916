package app.dialog5;

import android.view.View;

import app.ui6.LtrDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * OptionDialogs' team-invite row (R.id.g7m, shown when the second flag is set): closes the option dialog
 * and hands the tap to the handler's onConfirm (the team invite of UserActionDialogCallback and
 * ReportDialogListener).
 */
public final class OptionConfirmClick implements Function1<View, Unit> {
    public final DialogEventHandler handler;
    public final LtrDialog dialog;

    public OptionConfirmClick(DialogEventHandler dialogEventHandler, LtrDialog ltrDialog) {
        this.handler = dialogEventHandler;
        this.dialog = ltrDialog;
    }

    @Override
    public final Unit invoke(View view) {
        this.dialog.dismiss();
        this.handler.onConfirm();
        return Unit.INSTANCE;
    }
}
