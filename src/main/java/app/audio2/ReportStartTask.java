package app.audio2;

import app.text.AppHelper;

/**
 * Coroutine that passes a new CheckRequestTask for the same state to hWJ.wb.qD and ends when that
 * call returns.
 */
public final class ReportStartTask extends gYv.Fv implements hiw.Wt_2 {
    public int label;
    public final CheckState state;

    public ReportStartTask(CheckState state, gSL.is_2<? super ReportStartTask> continuation2) {
        super(2, (gSL.is_2) continuation2);
        this.state = state;
    }

    @Override
    public final gSL.is_2<gFD.ahz> create(Object obj, gSL.is_2<?> continuation2) {
        return (gSL.is_2<gFD.ahz>) (gSL.is_2) new ReportStartTask(state, (gSL.is_2) continuation2);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((ReportStartTask) create((hWJ.aUu) coroutineScope, (gSL.is_2) continuation)).invokeSuspend(gFD.ahz.iZ);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        gVS.iZ coroutineSingletons = gVS.iZ.COROUTINE_SUSPENDED;
        int i = this.label;
        if (i != 0) {
            if (i != 1) {
                // Only labels 0 and 1 exist; anything else is an invalid resume.
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
            gFD.Kw.iZ(obj);
            return gFD.ahz.iZ;
        }
        gFD.Kw.iZ(obj);
        // Set before the call so that a resume after suspension returns the completion value
        // directly.
        this.label = 1;
        if (hWJ.wb.qD(hWJ.bDy_2.c3, new CheckRequestTask(this.state, null), this) == coroutineSingletons) {
            return coroutineSingletons;
        }
        return gFD.ahz.iZ;
    }
}
