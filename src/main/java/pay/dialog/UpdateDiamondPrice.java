/*
 * Main-thread step launched by LoadDiamondPrices. It scans the fetched currency amounts and, for
 * each blue-diamond entry, logs the amount and writes it into priceView, formatted by
 * AppUtils.formatLargeNumber. It has no suspension point, so a single invokeSuspend call does all
 * the work.
 */
package pay.dialog;

import android.widget.TextView;

import app.audio2.Logger;
import app.decoration.CurrencyAmount;
import app.decoration.CurrencyType;
import app.storage.AppUtils;
import app.text.StringDecoder;

import kotlinx.coroutines.CoroutineScope;

import java.util.List;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class UpdateDiamondPrice extends SuspendLambda implements Function2<Object, Object, Object> {

    public final List<CurrencyAmount> items;

    public final TextView priceView;

    public UpdateDiamondPrice(List<CurrencyAmount> items, TextView priceView, Continuation<? super UpdateDiamondPrice> continuation) {
        super(2, (Continuation) continuation);
        this.items = items;
        this.priceView = priceView;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new UpdateDiamondPrice(items, priceView, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((UpdateDiamondPrice) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // The loop does not stop at the first match, so with several blue-diamond entries the last
        // one's amount stays in the view. With no match, or an empty list, the view keeps its old
        // text.
        for (CurrencyAmount currencyAmount : items) {
            if (currencyAmount.getCurrencyType() == CurrencyType.CURRENCY_TYPE_BLUE_DIAMOND) {
                Logger.info(StringDecoder.removeMarkers("Pay(Fra)gme*nt"), StringDecoder.removeMarkers("sho(wBl)ueD*iam+ond,Ent-er .amo/unt0: ") + currencyAmount.getAmount());
                TextView textView = priceView;
                // A null priceView skips the update, but the amount is still logged.
                if (textView != null) {
                    textView.setText(AppUtils.formatLargeNumber(currencyAmount.getAmount()));
                }
            }
        }
        return Unit.INSTANCE;
    }
}
