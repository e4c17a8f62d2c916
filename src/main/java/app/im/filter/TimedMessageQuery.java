package app.im.filter;

import app.text.AppHelper;

import gFD.Kw;
import gFD.ahz;

import hWJ.aUu;
import hWJ.dFR;

import hiw.Wt_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs AccountMessageQuery with 2000 ms passed to dFR.c3. It never returns null.
 */
public final class TimedMessageQuery extends gYv.Fv implements Wt_2 {

    public int state;

    @Override
    public final gSL.is_2<ahz> create(Object obj, gSL.is_2<?> continuation) {
        return (gSL.is_2<ahz>) (gSL.is_2) new TimedMessageQuery(2, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((TimedMessageQuery) (Object) create((aUu) obj, (gSL.is_2) obj2)).invokeSuspend(ahz.iZ);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        gVS.iZ coroutineSingletons = gVS.iZ.COROUTINE_SUSPENDED;
        int i = this.state;
        if (i != 0) {
            if (i != 1) {
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
            Kw.iZ(obj);
        } else {
            Kw.iZ(obj);
            AccountMessageQuery accountMessageQuery = new AccountMessageQuery(2, null);
            // Set before the call so that a suspended query resumes into the state-1 branch, with
            // its result in obj.
            this.state = 1;
            obj = dFR.c3(2000L, accountMessageQuery, this);
            if (obj == coroutineSingletons) {
                return coroutineSingletons;
            }
        }
        // A timed-out query yields null; answer with an empty list instead.
        List list = (List) obj;
        // Each empty result is a new mutable ArrayList.
        return list == null ? new ArrayList() : list;
    }

    // Unused; always throws.
    public TimedMessageQuery() {
        super(0);
        throw null;
    }

    public TimedMessageQuery(int arity, gSL.is_2 continuation) {
        super(arity, continuation);
    }
}
