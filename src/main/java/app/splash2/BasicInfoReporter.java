/*
 * Coroutine body that reads three checks from DeviceRiskChecker (hasSim, isVpnConnected,
 * hasSuBinary), turns each boolean into a string, attaches the strings to a new EventRecord and
 * passes the record to FlagDefaults.dispatchWithDefaults. It has no suspension point, so
 * invokeSuspend runs straight through and returns Unit. invoke builds a fresh instance through
 * create and runs it at once.
 */
package app.splash2;

import app.analytics2.EventRecord;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.Continuation;
import app.log3.FlagDefaults;
import app.text.AppHelper;
import app.upload3.DeviceRiskChecker;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class BasicInfoReporter extends SuspendLambda implements Function2<Object, Object, Object> {
    public BasicInfoReporter() {
        super(0);
        throw null;
    }

    public BasicInfoReporter(int arity, Continuation continuation2) {
        super(arity, continuation2);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        // The receiver argument is ignored, and each call yields a new arity-2 instance bound only
        // to the completion continuation, because the body captures no state.
        return (Continuation<Unit>) (Continuation) new BasicInfoReporter(2, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((BasicInfoReporter) (Object) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // String.valueOf turns each check into the text "true" or "false" before it becomes an
        // event parameter.
        String valueOf = String.valueOf(DeviceRiskChecker.hasSim());
        String valueOf2 = String.valueOf(DeviceRiskChecker.isVpnConnected());
        String valueOf3 = String.valueOf(DeviceRiskChecker.hasSuBinary());
        EventRecord eventRecord = new EventRecord(AppHelper.removeMarkers("bas(ic_)inf*orm+ati,on"));
        androidx.appcompat.app.EW.qD("sim", eventRecord, valueOf, "vpn", valueOf2);
        eventRecord.putParam(AppHelper.removeMarkers("roo(t"), valueOf3);
        FlagDefaults.INSTANCE.dispatchWithDefaults(eventRecord, false, 3);
        return Unit.INSTANCE;
    }
}
