package app.liveroom.ui;

/**
 * Coroutine body that only returns the Boolean it was created with. create copies the argument
 * into value.
 */
public final class BooleanCollectJob extends gYv.Fv implements hiw.Wt_2 {
    public boolean value;

    public BooleanCollectJob(int i, gSL.is_2 continuation) {
        super(i, continuation);
    }

    public BooleanCollectJob() {
        // This constructor always throws, so instances come only from the two-argument
        // constructor.
        if (true) {
            throw null;
        }
        super(0);
    }

    @Override
    public final gSL.is_2<gFD.ahz> create(Object obj, gSL.is_2<?> continuation) {
        BooleanCollectJob booleanCollectJob = new BooleanCollectJob(2, continuation);
        // A null argument fails here on unboxing.
        booleanCollectJob.value = ((Boolean) obj).booleanValue();
        return (gSL.is_2<gFD.ahz>) (gSL.is_2) booleanCollectJob;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((BooleanCollectJob) (Object) create(Boolean.valueOf(((Boolean) obj).booleanValue()), (gSL.is_2) obj2)).invokeSuspend(gFD.ahz.iZ);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        gVS.iZ coroutineSingletons = gVS.iZ.COROUTINE_SUSPENDED;
        gFD.Kw.iZ(obj);
        return this.value;
    }
}
