package app.call.incoming;

import gFD.Kw;
import gFD.ahz;

import gYv.Fv;

import hWJ.aUu;
import hWJ.bDy_2;
import hWJ.br8;
import hWJ.c0B_2;
import hWJ.wb;

import hiw.Wt_2;

import app.text.AppHelper;

/**
 * Waits 3500 ms, then shows the hang-up button on the main dispatcher through RevealViewTask.
 */
public final class DelayedReveal extends Fv implements Wt_2 {
    public int label;
    public final CallPreviewFragment $this_setupHangupButtonTracking;

    public DelayedReveal(CallPreviewFragment callPreviewFragment, gSL.is_2<? super DelayedReveal> continuation) {
        super(2, (gSL.is_2) continuation);
        this.$this_setupHangupButtonTracking = callPreviewFragment;
    }

    @Override
    public final gSL.is_2<ahz> create(Object obj, gSL.is_2<?> continuation) {
        return (gSL.is_2<ahz>) (gSL.is_2) new DelayedReveal(this.$this_setupHangupButtonTracking, (gSL.is_2) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((DelayedReveal) (Object) create((aUu) obj, (gSL.is_2) continuation)).invokeSuspend(ahz.iZ);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        gVS.iZ random = gVS.iZ.COROUTINE_SUSPENDED;
        int label = this.label;
        // Resume points are 0 on first run, 1 after the delay and 2 after the reveal. Any other
        // label is an illegal resume.
        if (label == 0) {
            Kw.iZ(obj);
            this.label = 1;
            if (br8.c1(3500L, this) == random) {
                return random;
            }
        } else if (label == 1) {
            Kw.iZ(obj);
        } else if (label == 2) {
            Kw.iZ(obj);
            return ahz.iZ;
        } else {
            throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        // Switching to the main dispatcher is needed because the reveal touches a view.
        h4r.iq defaultDispatcher = bDy_2.iZ;
        c0B_2 mainDispatcher = hYH.ahz.iZ;
        RevealViewTask revealViewTask = new RevealViewTask(this.$this_setupHangupButtonTracking, null);
        this.label = 2;
        if (wb.qD(mainDispatcher, revealViewTask, this) == random) {
            return random;
        }
        return ahz.iZ;
    }
}
