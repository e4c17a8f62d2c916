package app.lobby;

/**
 * Async continuation selects pager item.
 */
public final class PageSelectTask extends gYv.Fv implements hiw.Wt_2 {

    public final MainTabsComponent val$owner;

    public final int val$position;

    /**
     * Final step of a delayed page change. It runs once, with no suspension point.
     */
    public PageSelectTask(MainTabsComponent owner, int position, gSL.is_2<? super PageSelectTask> completion) {
        super(2, (gSL.is_2) completion);
        this.val$owner = owner;
        this.val$position = position;
    }

    /**
     * @param completion new completion continuation
     * @return new lambda instance
     */
    @Override
    public final gSL.is_2<gFD.ahz> create(Object value, gSL.is_2<?> completion) {
        return (gSL.is_2<gFD.ahz>) (gSL.is_2) new PageSelectTask(val$owner, val$position, (gSL.is_2) completion);
    }

    /**
     * @return Unit or suspension marker
     */
    @Override
    public final Object invoke(Object value1, Object value2) {
        return ((PageSelectTask) (Object) create((hWJ.aUu) value1, (gSL.is_2) value2)).invokeSuspend(gFD.ahz.iZ);
    }

    /**
     * @return Unit or suspension marker
     */
    @Override
    public final Object invokeSuspend(Object value) {
        gVS.iZ z = gVS.iZ.COROUTINE_SUSPENDED;
        gFD.Kw.iZ(value);
        // The current item is not checked again here. The check in PageSelectRunnable ran before
        // the 50 ms delay.
        val$owner.selectPagerItem(val$position);
        return gFD.ahz.iZ;
    }
}
