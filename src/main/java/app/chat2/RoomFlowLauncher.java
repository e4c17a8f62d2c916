package app.chat2;

import gFD.Kw;

public final class RoomFlowLauncher extends gYv.Fv implements hiw.Wt_2 {
    /**
     * Holds the argument given to create(). invokeSuspend reads it back, so only instances built
     * by create(), as invoke does, have it set.
     */
    private Object scope;
    public final RoomListPanel panel;

    public RoomFlowLauncher(RoomListPanel roomListPanel, gSL.is_2<? super RoomFlowLauncher> continuation) {
        super(2, (gSL.is_2) continuation);
        this.panel = roomListPanel;
    }

    @Override
    public final gSL.is_2<gFD.ahz> create(Object obj, gSL.is_2<?> completion) {
        RoomFlowLauncher launcher = new RoomFlowLauncher(this.panel, (gSL.is_2) completion);
        launcher.scope = obj;
        return (gSL.is_2<gFD.ahz>) (gSL.is_2) launcher;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((RoomFlowLauncher) (Object) create((hWJ.aUu) obj, (gSL.is_2) continuation)).invokeSuspend(gFD.ahz.iZ);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        gVS.iZ obj = gVS.iZ.COROUTINE_SUSPENDED;
        Kw.iZ(result);
        hWJ.aUu it = (hWJ.aUu) this.scope;
        RoomListPanel panel;
        // Both collectors get the same scope and panel. This body never suspends and keeps no
        // label state; it returns as soon as both are passed on.
        hWJ.wb.c3(it, null, null, new VisibilityFlowCollector(panel = this.panel, null), 3);
        hWJ.wb.c3(it, null, null, new RoomNamesFlowCollector(panel, null), 3);
        return gFD.ahz.iZ;
    }
}
