package app.dialog5;

import android.view.View;

import app.ui6.LtrDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * OptionDialogs' cancel row (R.id.tvCancel): closes the option dialog and tells the handler onCancel
 * (ReportDialogCallback resumes with Cancel without closing the dialog: this row closes it; back and
 * outside touches close it themselves and reach onCancel through DialogCancelListener).
 */
public final class OptionCancelClick implements Function1<View, Unit> {
    public final DialogEventHandler handler;
    public final LtrDialog dialog;

    public OptionCancelClick(DialogEventHandler dialogEventHandler, LtrDialog ltrDialog) {
        this.handler = dialogEventHandler;
        this.dialog = ltrDialog;
    }

    @Override
    public final Unit invoke(View view) {
        this.dialog.dismiss();
        this.handler.onCancel();
        return Unit.INSTANCE;
    }
}
