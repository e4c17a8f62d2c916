package app.shim;

import app.coroutine2.ReportManager;

import app.text.AppHelper;

import hWJ.aUu;

/**
 * Runs one suspending stay reward check and then finishes; stage 1 records that the check was
 * already issued.
 */
public final class WarmupTask extends gYv.Fv implements hiw.Wt_2 {
    public int stage;

    // Not meant to be called; always throws.
    public WarmupTask() {
        super(0);
        throw null;
    }

    public WarmupTask(int arity, gSL.is_2 continuation) {
        super(arity, continuation);
    }

    @Override
    public final gSL.is_2<gFD.ahz> create(Object obj, gSL.is_2<?> continuation) {
        return (gSL.is_2<gFD.ahz>) (gSL.is_2) new WarmupTask(2, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((WarmupTask) (Object) create((aUu) obj, (gSL.is_2) obj2)).invokeSuspend(gFD.ahz.iZ);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object obj2 = gVS.iZ.COROUTINE_SUSPENDED;
        switch (this.stage) {
            case 0:
                gFD.Kw.iZ(obj);
                ReportManager reportManager = ReportManager.INSTANCE;
                // Set before suspending, so the resume lands in case 1 and the reward check is not
                // repeated.
                this.stage = 1;
                if (reportManager.checkAppStayReward(this) == obj2) {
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
