package app.aftercall2;

import app.text.AppHelper;

/**
 * Suspend body that runs FetchGuideInfoCoroutine on the hWJ.bDy_2.c3 context and waits for it
 * before finishing. It does not read the result.
 */
public final class GuideStartCoroutine extends gYv.Fv implements hiw.Wt_2 {
    public final GuideController controller;
    public int label;

    public GuideStartCoroutine(GuideController guideController, gSL.is_2<? super GuideStartCoroutine> continuation) {
        super(2, (gSL.is_2) continuation);
        this.controller = guideController;
    }

    @Override
    public final gSL.is_2<gFD.ahz> create(Object object, gSL.is_2<?> continuation) {
        return (gSL.is_2<gFD.ahz>) (gSL.is_2) new GuideStartCoroutine(this.controller, (gSL.is_2) continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((GuideStartCoroutine) (Object) create((hWJ.aUu) coroutineScope, (gSL.is_2) continuation)).invokeSuspend(gFD.ahz.iZ);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object coroutineSuspended = gVS.iZ.COROUTINE_SUSPENDED;
        switch (this.label) {
            case 0:
                gFD.Kw.iZ(obj);
                // The label is advanced before the call. If the call suspends, the resume then
                // lands in case 1 and the fetch is not started a second time.
                this.label = 1;
                if (hWJ.wb.qD(hWJ.bDy_2.c3, new FetchGuideInfoCoroutine(controller, null), this) == coroutineSuspended) {
                    return coroutineSuspended;
                }
                break;
            case 1:
                gFD.Kw.iZ(obj);
                break;
            default:
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        return gFD.ahz.iZ;
    }
}
