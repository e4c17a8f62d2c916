package app.obvoro;

/**
 * Runs on the main dispatcher after a successful submit. The state is stored as 2 before
 * rendering, so the next button tap takes the state-2 branch.
 */
public final class PayStatusUpdateCoroutine extends gYv.Fv implements hiw.Wt_2 {
    public final LiveTaskDialog taskDialog;

    public PayStatusUpdateCoroutine(LiveTaskDialog liveTaskDialog, gSL.is_2<? super PayStatusUpdateCoroutine> continuation) {
        super(2, (gSL.is_2) continuation);
        this.taskDialog = liveTaskDialog;
    }

    @Override public gSL.is_2<gFD.ahz> create(Object obj, gSL.is_2<?> continuation) {
        return (gSL.is_2<gFD.ahz>) (gSL.is_2) new PayStatusUpdateCoroutine(this.taskDialog, (gSL.is_2) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object memory) {
        return ((PayStatusUpdateCoroutine) (Object) create((hWJ.aUu) scope, (gSL.is_2) memory)).invokeSuspend(gFD.ahz.iZ);
    }

    @Override public Object invokeSuspend(Object obj) {
        gVS.iZ coroutineSingletons = gVS.iZ.COROUTINE_SUSPENDED;
        gFD.Kw.iZ(obj);
        LiveTaskDialog liveTaskDialog = this.taskDialog;
        liveTaskDialog.taskState = 2;
        LiveTaskDialog.renderTaskState(liveTaskDialog, 2);
        return gFD.ahz.iZ;
    }
}
