package app.flow;

import app.text.AppUtils;

import gFD.Kw;
import gFD.ahz;

import gYv.Fv;

import hWJ.aUu;

import hiw.Wt_2;

import kotlinx.coroutines.flow.MutableSharedFlow;

/**
 * Coroutine body that emits one value into the flow's MutableSharedFlow.
 */
public final class EmitSuspendLambda extends Fv implements Wt_2 {
    public final EventFlow<Object> flow;
    public int label;
    public final Object value;

    public EmitSuspendLambda(EventFlow<Object> eventFlow, Object obj, gSL.is_2<? super EmitSuspendLambda> continuation) {
        super(2, (gSL.is_2) continuation);
        this.flow = eventFlow;
        this.value = obj;
    }

    @Override
    public final gSL.is_2<ahz> create(Object obj, gSL.is_2<?> continuation) {
        return (gSL.is_2<ahz>) (gSL.is_2) new EmitSuspendLambda(this.flow, this.value, (gSL.is_2) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((EmitSuspendLambda) (Object) create((aUu) obj, (gSL.is_2) obj2)).invokeSuspend(ahz.iZ);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        gVS.iZ coroutineSingletons = gVS.iZ.COROUTINE_SUSPENDED;
        int i = this.label;
        // Label 0 is the first run. The label is set to 1 before emit, so a resume after
        // suspension takes the label-1 branch.
        if (i == 0) {
            Kw.iZ(obj);
            MutableSharedFlow<Object> mutableSharedFlow = this.flow.mutableFlow;
            this.label = 1;
            // When emit suspends, the suspended marker is returned, and completion arrives through
            // a later resume.
            if (mutableSharedFlow.emit(this.value, this) == coroutineSingletons) {
                return coroutineSingletons;
            }
        } else if (i != 1) {
            // Any label other than 0 or 1 is an invalid resume state.
            throw new IllegalStateException(AppUtils.removeLetters("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        } else {
            Kw.iZ(obj);
        }
        return ahz.iZ;
    }
}
