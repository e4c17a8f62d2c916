package app.obvoro;

import android.view.View;

import app.ui6.LtrDialog;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Click action of the ranking guide popup's close button (GameRankGuideDialog): dismisses the
 * dialog. Unlike the action button's OpenDeeplinkLambda it is handed no track source, so it logs
 * nothing.
 */
public final class CloseClickListener implements Function1<View, Unit> {
    public final LtrDialog dialog;

    public CloseClickListener(LtrDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public Unit invoke(View view) {
        this.dialog.dismiss();
        return Unit.INSTANCE;
    }
}
