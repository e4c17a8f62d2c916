/*
 * Confirm-button handler for the dialog from RetrieveDialogs: it logs a pay action event tagged
 * with the product's title and subtitle, runs the confirm callback, then dismisses the dialog.
 */
package app.dialog5;

import android.view.View;

import app.analytics3.EventTracker;
import app.text.AppHelper;
import app.pay4.ProductInfo;
import app.ui6.LtrDialog;

import kotlin.jvm.functions.Function0;

public final class RetrieveActionClickListener implements View.OnClickListener {
    public final LtrDialog dialog;
    public final Function0 onConfirm;
    public final ProductInfo params;

    public RetrieveActionClickListener(ProductInfo productInfo, Function0 function0, LtrDialog ltrDialog) {
        this.params = productInfo;
        this.onConfirm = function0;
        this.dialog = ltrDialog;
    }

    @Override
    public final void onClick(View view) {
        String page = AppHelper.removeMarkers("ret(rie)ve_*pag+e");
        String quit = AppHelper.removeMarkers("ret(rie)ve_*pag+e_q,uit-e");
        ProductInfo productInfo = this.params;
        // Only the two event names, the title and the subtitle are filled. The trailing 16740348
        // is passed as given, the same value RetrieveDialogs uses for its show event.
        EventTracker.logPayAction(page, quit, null, null, null, null, null, null, null, null, null, null,
                productInfo.title, null, null, productInfo.subtitle, null, null, null, null, null, null, null, null,
                16740348);
        this.onConfirm.invoke();
        this.dialog.dismiss();
    }
}
