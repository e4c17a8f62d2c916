package app.room2;

import app.chat.api.LogUtil;
import app.gift.ExtraGiftSpecieInfo2;
import app.gift.ExtraGiftSpecieResponse;
import app.gift.model.GiftSpecificInfo;
import app.net3.ApiResponse;
import app.result.Success;
import app.text.AppHelper;

import gFD.Kw;
import gFD.ahz;

import gYv.Fv;

import hWJ.aUu;

import hiw.Wt_2;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

/**
 * Single-use collector for fetchCategories. It maps the first response's extra gift specie into
 * GiftSpecificInfo.
 */
public final class CategoriesCollector extends Fv implements Wt_2 {
    public int label;
    public final Flow $flow;

    public CategoriesCollector(Flow flow, gSL.is_2 continuation) {
        super(2, continuation);
        this.$flow = flow;
    }

    @Override
    public final gSL.is_2<ahz> create(Object value, gSL.is_2<?> continuation) {
        return (gSL.is_2<ahz>) (gSL.is_2) new CategoriesCollector(this.$flow, continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((CategoriesCollector) (Object) create((aUu) coroutineScope, (gSL.is_2) continuation)).invokeSuspend(ahz.iZ);
    }

    // Takes the first response of the flow and maps its body; any failure is logged and returned instead.
    @Override
    public final Object invokeSuspend(Object result) {
        // Label 0 starts collecting and label 1 resumes after first() suspended. Any other value
        // throws.
        gVS.iZ coroutineSuspended = gVS.iZ.COROUTINE_SUSPENDED;
        int currentLabel = this.label;
        Exception error;
        attempt: {
            if (currentLabel != 0) {
                if (currentLabel != 1) {
                    throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
                }
                // Resume path: the result passed in is the value from first(), handled below.
                try {
                    Kw.iZ(result);
                } catch (Exception e) {
                    error = e;
                    break attempt;
                }
            } else {
                Kw.iZ(result);
                try {
                    Flow flow = this.$flow;
                    // The label is set before first() so a suspended call resumes on the label 1
                    // branch, not by collecting again.
                    this.label = 1;
                    // An empty flow throws from first(). The catch routes that into the logged
                    // error.
                    result = FlowKt.first(flow, this);
                    if (result == coroutineSuspended) {
                        return coroutineSuspended;
                    }
                } catch (Exception e) {
                    error = e;
                    break attempt;
                }
            }
            try {
                ApiResponse it = (ApiResponse) result;
                // An absent extra gift specie is not an error. It yields Success with null data.
                ExtraGiftSpecieInfo2 extraGiftSpecie = ((ExtraGiftSpecieResponse) it.body).getExtraGiftSpecie();
                GiftSpecificInfo roomInfo = extraGiftSpecie != null ? GiftMapperKt.toRoomInfo(extraGiftSpecie) : null;
                return new Success<>(roomInfo, it.sequenceId, it.headers);
            } catch (Exception e) {
                error = e;
            }
        }
        // Cast or mapping failures and flow failures all reach this single logging return.
        String detail = AppHelper.removeMarkers("zyl(-su)spe*nd");
        return LogUtil.logError("err(or=", new StringBuilder(), error, detail, error);
    }
}
