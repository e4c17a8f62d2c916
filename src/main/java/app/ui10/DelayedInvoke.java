package app.ui10;

import gFD.Kw;
import gFD.ahz;

import gYv.Fv;

import hWJ.aUu;
import hWJ.br8;

import hiw.Wt_2;

import app.text.ResourceHandler;

import java.util.concurrent.TimeUnit;

/**
 * Waits the given duration, then runs action once.
 */
public final class DelayedInvoke extends Fv implements Wt_2 {

    public int label;
    public final hiw.iZ<ahz> action;
    public final long duration;
    public final TimeUnit unit;

    @Override
    public final Object invokeSuspend(Object $result) {
        gVS.iZ coroutineSingletons = gVS.iZ.COROUTINE_SUSPENDED;
        // Label 0 is the first entry and label 1 a resumption; any other label is misuse.
        switch(this.label) {
            case 0:
                Kw.iZ($result);
                // For example, 2 SECONDS gives 2000. Sub-millisecond durations truncate to 0.
                long delayMillis = this.unit.toMillis(this.duration);
                // Set before calling br8.c1, so that if it returns the suspended marker, the later
                // resumption enters case 1.
                this.label = 1;
                if (br8.c1(delayMillis, this) == coroutineSingletons) {
                    return coroutineSingletons;
                }
                break;
            case 1:
                Kw.iZ($result);
                break;
            default:
                throw new IllegalStateException(ResourceHandler.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }

        this.action.invoke();
        return ahz.iZ;
    }

    public DelayedInvoke(TimeUnit unit, long duration, hiw.iZ<ahz> action, gSL.is_2<? super DelayedInvoke> $completion) {
        super(2, (gSL.is_2)$completion);
        this.unit = unit;
        this.duration = duration;
        this.action = action;
    }

    @Override
    public final gSL.is_2<ahz> create(Object value, gSL.is_2<?> $completion) {
        return (gSL.is_2<ahz>) (gSL.is_2) new DelayedInvoke(this.unit, this.duration, this.action, (gSL.is_2)$completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // Each invocation works on a fresh copy, so label state is never shared between runs.
        return ((DelayedInvoke) (Object) this.create((aUu)scope, (gSL.is_2)completion)).invokeSuspend(ahz.iZ);
    }
}
