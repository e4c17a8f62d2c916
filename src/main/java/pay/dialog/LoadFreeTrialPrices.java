package pay.dialog;

import android.widget.TextView;

import com.alnera.lib.wire.publish.NetException;

import app.audio2.Logger;
import app.decoration.CurrencyType;
import app.di.session.SessionHolder;
import app.di.session.TagListSource;
import app.result.Failure;
import app.result.Result2;
import app.result.Success;
import app.text.StringDecoder;

import hWJ.aUu;
import hWJ.bDy_2;
import hWJ.c0B_2;

import java.util.Collections;
import java.util.List;

/**
 * Coroutine that fetches blue-diamond amounts and, on success, updates priceView through
 * UpdateFreeTrialPrice on the dispatcher hYH.ahz.iZ. A network failure is only logged.
 */
public final class LoadFreeTrialPrices extends gYv.Fv implements hiw.Wt_2 {

    public final TextView priceView;

    public Result2 result;

    public int label;

    public LoadFreeTrialPrices(TextView priceView, gSL.is_2<? super LoadFreeTrialPrices> continuation) {
        super(2, (gSL.is_2) continuation);
        this.priceView = priceView;
    }

    @Override
    public final gSL.is_2<gFD.ahz> create(Object obj, gSL.is_2<?> continuation) {
        return (gSL.is_2<gFD.ahz>) (gSL.is_2) new LoadFreeTrialPrices(priceView, (gSL.is_2) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((LoadFreeTrialPrices) (Object) create((aUu) obj, (gSL.is_2) obj2)).invokeSuspend(gFD.ahz.iZ);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        gVS.iZ coroutineSingletons = gVS.iZ.COROUTINE_SUSPENDED;
        // label 0 starts the fetch, 1 resumes with the fetch result in obj, and 2 resumes after
        // the view update with the result restored from the field. Any other value throws.
        int i = label;
        Result2 result2;
        fetched: {
            if (i != 0) {
                if (i != 1) {
                    if (i != 2) {
                        throw new IllegalStateException(StringDecoder.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
                    }
                    result2 = this.result;
                    gFD.Kw.iZ(obj);
                    break fetched;
                }
                gFD.Kw.iZ(obj);
            } else {
                gFD.Kw.iZ(obj);
                TagListSource tagListSource = (TagListSource) SessionHolder.lazyInstance.getValue();
                List<CurrencyType> currencyTypes = Collections.singletonList(CurrencyType.CURRENCY_TYPE_BLUE_DIAMOND);
                this.label = 1;
                obj = tagListSource.fetchTags(currencyTypes, this);
                if (obj == coroutineSingletons) {
                    return coroutineSingletons;
                }
            }
            result2 = (Result2) obj;
            if (result2 instanceof Success) {
                List items = (List) ((Success) result2).value;
                h4r.iq mainDispatcher = bDy_2.iZ;
                c0B_2 mainDispatcher2 = hYH.ahz.iZ;
                UpdateFreeTrialPrice updateFreeTrialPrice = new UpdateFreeTrialPrice(items, priceView, null);
                // The result is kept in a field because on the label-2 resume obj holds the update
                // step's value, not the fetch result.
                this.result = result2;
                this.label = 2;
                if (hWJ.wb.qD(mainDispatcher2, updateFreeTrialPrice, this) == coroutineSingletons) {
                    return coroutineSingletons;
                }
            }
        }
        // A Success matches nothing here; only a NetException failure is logged, and other
        // failures end with no output.
        if (result2 instanceof Failure) {
            Throwable th = ((Failure) result2).error;
            if (th instanceof NetException) {
                NetException netException = (NetException) th;
                Logger.info(StringDecoder.removeMarkers("Hal(fSc)ree*nPa+yDi,alo-gFr.agm/ent"), StringDecoder.removeMarkers("sho(wBl)ueD*iam+ond,Ent-er .err/or:0 ") + netException);
            }
        }
        return gFD.ahz.iZ;
    }
}
