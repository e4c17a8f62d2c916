package app.debug2;

import gFD.Kw;
import gFD.ahz;

import gSL.is_2;

import gYv.Fv;

import hWJ.aUu;
import hWJ.br8;

import hiw.Wt_2;

import app.text.AppHelper;

/**
 * 延迟 500ms 后退出进程。
 */
public final class DelayedExitCoroutine extends Fv implements Wt_2 {
    public int label;

    @Override
    public final is_2<ahz> create(Object obj, is_2<?> continuation) {
        return (is_2<ahz>) (is_2) new DelayedExitCoroutine(2, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((DelayedExitCoroutine) (Object) create((aUu) obj, (is_2) obj2)).invokeSuspend(ahz.iZ);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        gVS.iZ coroutine_suspended = gVS.iZ.COROUTINE_SUSPENDED;
        switch (this.label) {
            case 0:
                Kw.iZ(obj);
                // Label 1 is set before the delay, so the resume skips straight to the exit.
                this.label = 1;
                if (br8.c1(500L, this) == coroutine_suspended) {
                    return coroutine_suspended;
                }
                break;
            case 1:
                Kw.iZ(obj);
                break;
            default:
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        // Both paths reach this after the 500 ms delay. The throw below only satisfies the return
        // type and runs only if exit returns.
        System.exit(0);
        throw new RuntimeException(AppHelper.removeMarkers("Sys(tem).ex*it +ret,urn-ed .nor/mal0ly,1 wh2ile3 it4 wa5s s6upp7ose8d t9o h:alt; JV<M."));
    }

    /**
     * The no-argument constructor always throws; instances come from the (arity, completion)
     * constructor through create.
     */
    public DelayedExitCoroutine() {
        super(0);
        throw new NullPointerException();
    }

    public DelayedExitCoroutine(int arity, is_2 completion) {
        super(arity, completion);
    }
}
