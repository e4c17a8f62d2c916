package app.lobby;

import app.text.AppHelper;

/**
 * Delayed page select task.
 */
public final class DelayedPageSelect extends gYv.Fv implements hiw.Wt_2 {

    /**
     * Coroutine body that waits 50 ms, then starts a PageSelectTask for the same owner and
     * position.
     */
    public final int position;

    public final MainTabsComponent owner;

    public int state;

    public DelayedPageSelect(MainTabsComponent owner, int position, gSL.is_2<? super DelayedPageSelect> completion) {
        super(2, (gSL.is_2) completion);
        this.owner = owner;
        this.position = position;
    }

    /**
     * @param completion new completion continuation
     * @return new lambda instance
     */
    @Override
    public final gSL.is_2<gFD.ahz> create(Object value, gSL.is_2<?> completion) {
        // Each start gets a fresh instance that carries only the owner and the position.
        return (gSL.is_2<gFD.ahz>) (gSL.is_2) new DelayedPageSelect(owner, position, (gSL.is_2) completion);
    }

    /**
     * @return Unit or suspension marker
     */
    @Override
    public final Object invoke(Object value1, Object value2) {
        return ((DelayedPageSelect) (Object) create((hWJ.aUu) value1, (gSL.is_2) value2)).invokeSuspend(gFD.ahz.iZ);
    }

    /**
     * @return Unit or suspension marker
     */
    @Override
    public final Object invokeSuspend(Object value) {
        Object result;
        gVS.iZ z = gVS.iZ.COROUTINE_SUSPENDED;
        // State 0 starts the 50 ms delay. State 1 resumes after it. Any other state throws
        // IllegalStateException.
        switch (state) {
            case 0:
                gFD.Kw.iZ(value);
                state = 1;
                result = hWJ.br8.c1(50L, this);
                // If the delay finishes without suspending, selection goes ahead in this same
                // call.
                if (result != z) {
                    break;
                }
                return z;
            case 1:
                gFD.Kw.iZ(value);
                result = value;
                break;
            default:
                String s = AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne");
                throw new IllegalStateException(s);

        }
        hYH.ty scopeKey = hWJ.aUw_2.c1();
        int position = this.position;
        MainTabsComponent owner = this.owner;
        // After the delay, selection is launched as a new task in a separate scope, not the
        // activity scope used to start this one.
        hWJ.wb.c3(scopeKey, null, null, new PageSelectTask(owner, position, null), 3);
        return gFD.ahz.iZ;
    }
}
