/*
 * Runs a delayed auto-reconnect for a WsConnectionManager as a resumable coroutine body. It waits
 * two seconds, stops early when checkNetwork is set and the manager reports no network, and
 * otherwise starts reconnect unless the manager is already connecting, ready or disabled. The
 * label field records where to resume: 0 before the delay, 1 after it and 2 after reconnect.
 * pausePassive both resets the manager's retry counters and is passed on to reconnect.
 */
package app.connection;

import app.ui.AppUtils;
import app.text.StringDecoder;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.DelayKt;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class AutoConnectTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final boolean checkNetwork;
    public final WsConnectionManager client;
    public int label;
    public final boolean pausePassive;

    public AutoConnectTask(boolean z, WsConnectionManager wsConnectionManager, boolean z2, Continuation<? super AutoConnectTask> continuation) {
        super(2, (Continuation) continuation);
        this.checkNetwork = z;
        this.client = wsConnectionManager;
        this.pausePassive = z2;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Builds a new task with the same three values, so each launch starts at label 0; the
        // scope argument is not used.
        return (Continuation<Unit>) (Continuation) new AutoConnectTask(this.checkNetwork, this.client, this.pausePassive, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((AutoConnectTask) (Object) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons objCoroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure(obj);
                Continuation continuation = this;
                // Label 1 is set before the delay, so if delay suspends, the next invokeSuspend
                // call goes to case 1 and skips the delay.
                this.label = 1;
                if (DelayKt.delay(2000L, continuation) == objCoroutine_suspended) {
                    return objCoroutine_suspended;
                }
                break;
            case 1:
                ResultKt.throwOnFailure(obj);
                break;
            case 2:
                ResultKt.throwOnFailure(obj);
                return Unit.INSTANCE;
            default:
                // This class only sets labels 0 to 2, so any other value means the body was
                // resumed in an unexpected state.
                throw new IllegalStateException(StringDecoder.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        WsConnectionManager wsConnectionManager = this.client;
        // With checkNetwork false, this check is skipped and only the connection state below
        // decides.
        if (this.checkNetwork && wsConnectionManager.hasNoNetwork()) {
            AppUtils.logDebug(StringDecoder.removeMarkers("net(wor)k n*ot +con,nec-ted"));
            return Unit.INSTANCE;
        }
        WsConnectionManager wsConnectionManager2 = this.client;
        if (!wsConnectionManager2.isConnectingOrReady() && !wsConnectionManager2.isDisabled()) {
            AppUtils.logInfo(StringDecoder.removeMarkers("aut(o r)eco*nne+ct ,tri-gge.red"));
            if (this.pausePassive) {
                // The reset runs under the manager's monitor, so it cannot interleave with other
                // code that locks the same manager. The count restarts at 0 and the interval at
                // 2000 ms.
                synchronized (wsConnectionManager2) {
                    wsConnectionManager2.reconnectCount = 0;
                    wsConnectionManager2.reconnectIntervalMillis = 2000L;
                }
            }
            // Label 2 is set first, so a reconnect that suspends resumes into case 2, which just
            // returns Unit.
            this.label = 2;
            if (wsConnectionManager2.reconnect(null, this, this.pausePassive) == objCoroutine_suspended) {
                return objCoroutine_suspended;
            }
            return Unit.INSTANCE;
        }
        // Reached when a connection is already in progress or ready, or the manager is disabled;
        // the log appends the underlying client's status.
        AppUtils.logInfo(StringDecoder.removeMarkers("aut(o r)eco*nne+ct ,rej-ect., ") + this.client.client.getStatus());
        return Unit.INSTANCE;
    }
}
