package app.shim;

import app.main.MainActivity;

import app.text.AppHelper;

import hWJ.aUu;

/**
 * Runs one suspending review status fetch for the activity, then finishes; stage 1 records that
 * the fetch was issued.
 */
public final class ForegroundCheck extends gYv.Fv implements hiw.Wt_2 {
    public int stage;
    public final MainActivity activity;

    public ForegroundCheck(MainActivity mainActivity, gSL.is_2<? super ForegroundCheck> continuation) {
        super(2, (gSL.is_2) continuation);
        this.activity = mainActivity;
    }

    @Override
    public final gSL.is_2<gFD.ahz> create(Object obj, gSL.is_2<?> continuation) {
        return (gSL.is_2<gFD.ahz>) (gSL.is_2) new ForegroundCheck(this.activity, (gSL.is_2) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ForegroundCheck) (Object) create((aUu) obj, (gSL.is_2) obj2)).invokeSuspend(gFD.ahz.iZ);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object obj2 = gVS.iZ.COROUTINE_SUSPENDED;
        switch (this.stage) {
            case 0:
                gFD.Kw.iZ(obj);
                // Set before suspending, so the resume lands in case 1 instead of fetching the
                // status again.
                this.stage = 1;
                if (MainActivity.fetchReviewStatus(this.activity, this) == obj2) {
                    return obj2;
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
