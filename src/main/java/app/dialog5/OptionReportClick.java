package app.dialog5;

import android.view.View;

import app.ui6.LtrDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * OptionDialogs' report row (R.id.glc, always shown): hands the dialog to the handler's onDismissed, the
 * member every handler reports through (ReportDialogCallback resumes with Report and closes the dialog
 * itself, as it does for Block).
 */
public final class OptionReportClick implements Function1<View, Unit> {
    public final DialogEventHandler handler;
    public final LtrDialog dialog;

    public OptionReportClick(DialogEventHandler dialogEventHandler, LtrDialog ltrDialog) {
        this.handler = dialogEventHandler;
        this.dialog = ltrDialog;
    }

    @Override
    public final Unit invoke(View view) {
        this.handler.onDismissed(this.dialog);
        return Unit.INSTANCE;
    }
}
