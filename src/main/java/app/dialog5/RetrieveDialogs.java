/*
 * Shows the retrieve dialog for a product: it inflates the layout, logs a show event with the
 * product's title and subtitle, wires two buttons and shows the dialog. One button goes to
 * RetrieveActionClickListener, which runs function0; the other goes to ClickHandler with the value
 * 2.
 */
package app.dialog5;

import android.content.Context;
import android.view.View;

import app.analytics3.EventTracker;
import app.audio2.DialogFactory;
import app.text.AppHelper;
import app.dialog.ui.ClickHandler;
import app.pay4.ProductInfo;
import app.ui6.LtrDialog;

import com.alnera.lib.images.LayoutInflaterHolder;
import com.alnera.video.vibe.R;

import kotlin.jvm.functions.Function0;

public final class RetrieveDialogs {
    public static final LtrDialog show(Context context, ProductInfo productInfo, Function0 function0) {
        View inflate = LayoutInflaterHolder.from(context).inflate(R.layout.d4q, null);
        LtrDialog ltrDialog = DialogFactory.createCustomDialog(context, inflate, false, false, false, false, false, false, 0.0f, 508);
        View findViewById = inflate.findViewById(R.id.gbw);
        View findViewById2 = inflate.findViewById(R.id.goi);
        // The show event shares its first argument with the confirm handler's event and differs in
        // the second.
        EventTracker.logPayAction(AppHelper.removeMarkers("ret(rie)ve_*pag+e"),
                AppHelper.removeMarkers("ret(rie)ve_*pag+e_s,how"), null, null, null, null, null, null, null, null,
                null, null, productInfo.title, null, null, productInfo.subtitle, null, null, null, null, null, null,
                null, null, 16740348);
        findViewById.setOnClickListener(new RetrieveActionClickListener(productInfo, function0, ltrDialog));
        findViewById2.setOnClickListener(new ClickHandler(2, productInfo, ltrDialog));
        ltrDialog.show();
        return ltrDialog;
    }
}
