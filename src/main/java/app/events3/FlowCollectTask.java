package app.events3;

import app.call2.CallEventBus;
import app.text.AppHelper;

import gFD.Kw;
import gFD.ahz;
import gSL.is_2;
import gVS.iZ;
import gYv.Fv;
import hWJ.aUu;
import hiw.Wt_2;

import kotlin.KotlinNothingValueException;

import kotlinx.coroutines.flow.SharedFlow;

/**
 * Collects CallEventBus.events into FlowForwarder.instance for as long as this coroutine runs.
 * state 0 is the first run, 1 the resume, and any other value throws.
 */
public final class FlowCollectTask extends Fv implements Wt_2 {
    public int state;

    public FlowCollectTask() {
        super(0);
        throw null;
    }

    public FlowCollectTask(int arity, is_2 $completion) {
        super(arity, $completion);
    }

    @Override
    public final is_2<ahz> create(Object value, is_2<?> $completion) {
        return (is_2<ahz>) (is_2) new FlowCollectTask(2, $completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((FlowCollectTask) (Object) create((aUu) p1, (is_2) p2)).invokeSuspend(ahz.iZ);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        iZ coroutineSingletons = iZ.COROUTINE_SUSPENDED;
        int collectTemp = this.state;
        if (collectTemp == 0) {
            Kw.iZ($result);
            SharedFlow call2EventBus = CallEventBus.events;
            FlowForwarder forwarder = FlowForwarder.instance;
            this.state = 1;
            // Collecting a SharedFlow never completes normally, so getting past collect, or
            // resuming at state 1, ends in KotlinNothingValueException.
            if (call2EventBus.collect(forwarder, this) == coroutineSingletons) {
                return coroutineSingletons;
            }
            throw new KotlinNothingValueException();
        } else if (collectTemp == 1) {
            Kw.iZ($result);
            throw new KotlinNothingValueException();
        } else {
            throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
    }
}
