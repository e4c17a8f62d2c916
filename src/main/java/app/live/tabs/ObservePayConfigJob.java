package app.live.tabs;

/**
 * Launches CollectPayConfigJob in the scope it was created with and returns without waiting for
 * it.
 */
public final class ObservePayConfigJob
extends gYv.Fv
implements hiw.Wt_2 {
    public final LiveWallFragment fragment;
    private Object scope;

    public ObservePayConfigJob(LiveWallFragment liveWallFragment, gSL.is_2<? super ObservePayConfigJob> continuation2) {
        super(2, (gSL.is_2) continuation2);
        this.fragment = liveWallFragment;
    }

    @Override
    public final gSL.is_2<gFD.ahz> create(Object object, gSL.is_2<?> continuation2) {
        ObservePayConfigJob observePayConfigJob = new ObservePayConfigJob(this.fragment, (gSL.is_2) continuation2);
        // The scope is kept so that invokeSuspend can launch the child in it.
        observePayConfigJob.scope = object;
        return (gSL.is_2<gFD.ahz>) (gSL.is_2) observePayConfigJob;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        return ((ObservePayConfigJob) (Object) this.create((hWJ.aUu) object, (gSL.is_2) object2)).invokeSuspend(gFD.ahz.iZ);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        gFD.Kw.iZ(object);
        hWJ.wb.c3((hWJ.aUu) this.scope, null, null, new CollectPayConfigJob(this.fragment, null), 3);
        return gFD.ahz.iZ;
    }
}
