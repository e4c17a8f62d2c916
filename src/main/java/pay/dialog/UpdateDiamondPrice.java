package pay.dialog;

import android.widget.TextView;

import app.audio2.Logger;
import app.decoration.CurrencyAmount;
import app.decoration.CurrencyType;
import app.storage.AppUtils;
import app.text.StringDecoder;

import hWJ.aUu;

import java.util.List;

/**
 * Writes the amount of each blue-diamond entry in items into priceView; entries of other currency
 * types are skipped.
 */
public final class UpdateDiamondPrice extends gYv.Fv implements hiw.Wt_2 {

    public final List<CurrencyAmount> items;

    public final TextView priceView;

    public UpdateDiamondPrice(List<CurrencyAmount> items, TextView priceView, gSL.is_2<? super UpdateDiamondPrice> continuation) {
        super(2, (gSL.is_2) continuation);
        this.items = items;
        this.priceView = priceView;
    }

    @Override
    public final gSL.is_2<gFD.ahz> create(Object obj, gSL.is_2<?> continuation) {
        return (gSL.is_2<gFD.ahz>) (gSL.is_2) new UpdateDiamondPrice(items, priceView, (gSL.is_2) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((UpdateDiamondPrice) (Object) create((aUu) obj, (gSL.is_2) obj2)).invokeSuspend(gFD.ahz.iZ);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        gFD.Kw.iZ(obj);
        // If several entries match, each overwrites the text, so the last one shows. With no match
        // the view keeps its old text.
        for (CurrencyAmount currencyAmount : items) {
            if (currencyAmount.getCurrencyType() == CurrencyType.CURRENCY_TYPE_BLUE_DIAMOND) {
                Logger.info(StringDecoder.removeMarkers("Pay(Fra)gme*nt"), StringDecoder.removeMarkers("sho(wBl)ueD*iam+ond,Ent-er .amo/unt0: ") + currencyAmount.getAmount());
                TextView textView = priceView;
                // With a null priceView the amount is still logged.
                if (textView != null) {
                    textView.setText(AppUtils.formatLargeNumber(currencyAmount.getAmount()));
                }
            }
        }
        return gFD.ahz.iZ;
    }
}
