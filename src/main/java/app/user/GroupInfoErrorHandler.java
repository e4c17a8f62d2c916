package app.user;

import app.audio2.Logger;

import app.jsbridge.commands.BridgeLogHelper;

import app.text.AppHelper;

import kotlinx.coroutines.flow.FlowCollector;

/**
 * Flow 的异常处理回调：记录上游抛出的异常。
 */
public final class GroupInfoErrorHandler extends gYv.Fv implements hiw.ab1 {
    public Throwable L$0;

    public GroupInfoErrorHandler(int n, gSL.is_2 continuation) {
        super(n, continuation);
    }

    @Override
    public final Object invoke(Object object, Object object2, Object object3) {
        // Only the error is used. Nothing is emitted to the collector.
        FlowCollector collector = (FlowCollector) object;
        Throwable error = (Throwable) object2;
        gSL.is_2 continuation = (gSL.is_2) object3;
        // Each call builds a new instance with arity 3, matching (collector, error, continuation),
        // and keeps the error in L$0.
        GroupInfoErrorHandler handler = new GroupInfoErrorHandler(3, continuation);
        handler.L$0 = error;
        return handler.invokeSuspend(gFD.ahz.iZ);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        gFD.Kw.iZ(object);
        Throwable error = this.L$0;
        Logger logger = Logger.INSTANCE;
        String tag = AppHelper.removeMarkers("Gro(upC)hat*Rep+osi,tor-y");
        BridgeLogHelper.logError("get(Gro)upI*nfo+Flo,w e-rro.r ", new StringBuilder(), error, logger, tag);
        return gFD.ahz.iZ;
    }
}
