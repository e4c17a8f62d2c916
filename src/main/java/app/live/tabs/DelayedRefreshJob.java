package app.live.tabs;

import app.text.AppHelper;

/**
 * Waits 300 ms, then reports the visible items once. A cancellation during the wait skips the
 * report.
 */
public final class DelayedRefreshJob
extends gYv.Fv
implements hiw.Wt_2 {
    public final LiveWallFragment fragment;
    public int label;

    public DelayedRefreshJob(LiveWallFragment liveWallFragment, gSL.is_2<? super DelayedRefreshJob> continuation2) {
        super(2, (gSL.is_2) continuation2);
        this.fragment = liveWallFragment;
    }

    @Override
    public final gSL.is_2<gFD.ahz> create(Object object, gSL.is_2<?> continuation2) {
        return (gSL.is_2<gFD.ahz>) (gSL.is_2) new DelayedRefreshJob(this.fragment, (gSL.is_2) continuation2);
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        return ((DelayedRefreshJob) (Object) this.create((hWJ.aUu) object, (gSL.is_2) object2)).invokeSuspend(gFD.ahz.iZ);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        gVS.iZ object2 = gVS.iZ.COROUTINE_SUSPENDED;
        int n = this.label;
        // Label 1 is the resume after the delay.
        if (n != 0) {
            if (n != 1) {
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
            gFD.Kw.iZ(object);
        } else {
            gFD.Kw.iZ(object);
            // Set before the delay so that the resume reports instead of waiting again.
            this.label = 1;
            // Wait 300 ms before reporting
            if (hWJ.br8.c1(300L, this) == object2) {
                return object2;
            }
        }
        int n2 = LiveWallFragment.DEFAULT_INDEX;
        this.fragment.reportVisibleItems();
        return gFD.ahz.iZ;
    }
}
