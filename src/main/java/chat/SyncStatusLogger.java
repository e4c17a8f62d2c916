/*
 * Logs each login sync status passed to it as a debug line and returns Unit, so as an onEach
 * action it leaves the status stream unchanged. create keeps the status in a new instance for
 * invokeSuspend to read.
 */
package chat;

import com.netease.nimlib.sdk.auth.constant.LoginSyncStatus;

import kotlin.coroutines.Continuation;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import app.audio2.Logger;
import app.text.AppHelper;

public final class SyncStatusLogger extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Status to log, set by create.
     */
    public Object status;

    public SyncStatusLogger(int arity, Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        SyncStatusLogger syncStatusLogger = new SyncStatusLogger(2, continuation);
        syncStatusLogger.status = obj;
        return (Continuation) syncStatusLogger;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SyncStatusLogger) (Object) create((LoginSyncStatus) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        LoginSyncStatus loginSyncStatus = (LoginSyncStatus) this.status;
        // The status is appended by string concatenation, so a null status is logged as null
        // rather than throwing.
        Logger.INSTANCE.d(AppHelper.removeMarkers("Cha(tFr)agm*ent"), AppHelper.removeMarkers("log(in )syn*c s+tat,us ") + loginSyncStatus);
        return Unit.INSTANCE;
    }
}
