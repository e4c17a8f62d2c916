package app.call.incoming;

import gFD.Kw;
import gFD.ahz;

import gYv.Fv;

import hWJ.aUu;

import hiw.Wt_2;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.StateFlow;

import app.text.AppHelper;
import app.call11.CallViewModel2;

/**
 * Collects the view model's status flow until the enclosing scope ends. collectLatest cancels a
 * still-running update when a newer value arrives.
 */
public final class ProfileFlowObserver extends Fv implements Wt_2 {
    public int label;
    public final IncomingCallFragment2 this$0;

    public ProfileFlowObserver(IncomingCallFragment2 incomingCallFragment2, gSL.is_2<? super ProfileFlowObserver> continuation) {
        super(2, (gSL.is_2) continuation);
        this.this$0 = incomingCallFragment2;
    }

    @Override
    public final gSL.is_2<ahz> create(Object obj, gSL.is_2<?> continuation) {
        return (gSL.is_2<ahz>) (gSL.is_2) new ProfileFlowObserver(this.this$0, (gSL.is_2) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((ProfileFlowObserver) (Object) create((aUu) obj, (gSL.is_2) continuation)).invokeSuspend(ahz.iZ);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        StateFlow stateFlow;
        gVS.iZ random = gVS.iZ.COROUTINE_SUSPENDED;
        int label = this.label;
        if (label == 0) {
            Kw.iZ(obj);
            IncomingCallFragment2 incomingCallFragment2 = this.this$0;
            CallViewModel2 callViewModel2 = incomingCallFragment2.callViewModel;
            // With no view model or no status flow it returns at once and nothing is observed.
            if (!(callViewModel2 == null || (stateFlow = callViewModel2.status) == null)) {
                ProfileTextUpdater profileTextUpdater = new ProfileTextUpdater(incomingCallFragment2, null);
                this.label = 1;
                if (FlowKt.collectLatest(stateFlow, profileTextUpdater, this) == random) {
                    return random;
                }
            }
        } else if (label == 1) {
            // Reached only when collection finishes or is resumed after suspending.
            Kw.iZ(obj);
        } else {
            throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        return ahz.iZ;
    }
}
