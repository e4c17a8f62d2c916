/*
 * Catch handler for a Flow. invoke receives the collector, the upstream Throwable and a
 * continuation, stores the error in a new instance and runs it. The new instance logs the error
 * through BridgeLogHelper.logError and returns Unit, without emitting a value or rethrowing.
 */
package app.user;

import app.audio2.Logger;

import app.jsbridge.commands.BridgeLogHelper;

import app.text.AppHelper;

import kotlinx.coroutines.flow.FlowCollector;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

/**
 * Flow 的异常处理回调：记录上游抛出的异常。
 */
public final class GroupInfoErrorHandler extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public Throwable L$0;

    public GroupInfoErrorHandler(int n, Continuation continuation) {
        super(n, continuation);
    }

    @Override
    public final Object invoke(Object object, Object object2, Object object3) {
        FlowCollector collector = (FlowCollector) object;
        Throwable error = (Throwable) object2;
        Continuation continuation = (Continuation) object3;
        // The collector is not used; a new instance is built for each error, so L$0 is never
        // shared between calls.
        GroupInfoErrorHandler handler = new GroupInfoErrorHandler(3, continuation);
        handler.L$0 = error;
        return handler.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        ResultKt.throwOnFailure(object);
        Throwable error = this.L$0;
        Logger logger = Logger.INSTANCE;
        String tag = AppHelper.removeMarkers("Gro(upC)hat*Rep+osi,tor-y");
        BridgeLogHelper.logError("get(Gro)upI*nfo+Flo,w e-rro.r ", new StringBuilder(), error, logger, tag);
        return Unit.INSTANCE;
    }
}
