package Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.preview;

import gFD.Kw;
import gFD.ahz;

import gSL.is_2;

import gVS.iZ;

import gYv.Fv;

import hWJ.aUu;
import hWJ.br8;

import hiw.Wt_2;

import app.text.AppHelper;

/**
 * Suspendable block that clears owner.isFirstEnter one second after it starts. The state field
 * records how far it has run.
 */
public final class DelayResetTask extends Fv implements Wt_2 {
    public int state;
    public final UserProfileActivity owner;

    public DelayResetTask(UserProfileActivity owner, is_2<? super DelayResetTask> completion) {
        super(2, (is_2) completion);
        this.owner = owner;
    }

    @Override
    public final is_2<ahz> create(Object value, is_2<?> completion) {
        return (is_2<ahz>) (is_2) new DelayResetTask(owner, (is_2) completion);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((DelayResetTask) (Object) create((aUu) scope, (is_2) continuation)).invokeSuspend(ahz.iZ);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        iZ coroutineSingletons = iZ.COROUTINE_SUSPENDED;
        int label = this.state;
        if (label == 0) {
            Kw.iZ(result);
            // The state is set before the delay so that, on resumption, the call takes the label 1
            // branch and does not wait again.
            this.state = 1;
            // waits one second before clearing the flag
            if (br8.c1(1000L, this) == coroutineSingletons) {
                return coroutineSingletons;
            }
        } else {
            // Any label other than 0 or 1 is one this block never sets, so resuming in it is
            // rejected.
            if (label != 1) {
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
            Kw.iZ(result);
        }
        this.owner.isFirstEnter = false;
        return ahz.iZ;
    }
}
