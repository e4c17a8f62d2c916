package app.shim;

import app.text.AppHelper;

import app.upload3.TimeSync;

import hWJ.aUu;

/**
 * Runs one suspending server time sync and then finishes; stage 1 records that the sync call was
 * already issued.
 */
public final class DelayTask extends gYv.Fv implements hiw.Wt_2 {
    public int stage;

    // Not meant to be called; always throws.
    public DelayTask() {
        super(0);
        throw null;
    }

    public DelayTask(int arity, gSL.is_2 continuation) {
        super(arity, continuation);
    }

    @Override
    public final gSL.is_2<gFD.ahz> create(Object obj, gSL.is_2<?> continuation) {
        return (gSL.is_2<gFD.ahz>) (gSL.is_2) new DelayTask(2, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((DelayTask) (Object) create((aUu) obj, (gSL.is_2) obj2)).invokeSuspend(gFD.ahz.iZ);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object obj2 = gVS.iZ.COROUTINE_SUSPENDED;
        switch (this.stage) {
            case 0:
                gFD.Kw.iZ(obj);
                TimeSync timeSync = TimeSync.instance;
                // Set before suspending, so the resume lands in case 1 rather than calling the
                // sync a second time.
                this.stage = 1;
                if (timeSync.syncServerTime(this) == obj2) {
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
