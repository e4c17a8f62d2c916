/*
 * Reconnects one registry entry's WebSocketConnection and logs the outcome. On the first step it
 * calls connectInternal, suspending if needed. Once a result is available on either path, it reads
 * it as a ConnectResult and writes one info line with the success flag, control response and error
 * under a marker-stripped tag. SocketStatusCollector launches one of these for each connection
 * whose status is not OPEN.
 */
package app.socket;

import app.util.BooleanAppender;

import app.filter.AppLogger;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.ResultKt;
import kotlin.Unit;

import app.text.AppHelper;

import java.util.Map;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/* 重连给定的连接, 并打印连接结果 */
public final class SocketStateLogger extends SuspendLambda implements Function2<Object, Object, Object> {
    public int label;
    
    public final Map.Entry<String, WebSocketConnection> entry;
    
    public SocketStateLogger(Map.Entry<String, WebSocketConnection> value, Continuation<? super SocketStateLogger> completion) {
        super(2, (Continuation) completion);
        this.entry = value;
    }
    
    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // Each run gets a fresh copy that starts at label 0 and shares the same entry.
        return (Continuation<Unit>) (Continuation) new SocketStateLogger(this.entry, (Continuation) completion);
    }
    
    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((SocketStateLogger) (Object) this.create(p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }
    
    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        switch(this.label) {
            case 0:
                ResultKt.throwOnFailure($result);
                WebSocketConnection connection = this.entry.getValue();
                // Set before the call, so a suspended connectInternal resumes into case 1; that
                // case only rethrows a failure and falls through to logging.
                this.label = 1;
                $result = connection.connectInternal(this);
                if ($result == suspended) {
                    return suspended;
                }
                break;
            case 1:
                ResultKt.throwOnFailure($result);
                break;
            default:
                String message = "cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne";
                throw new IllegalStateException(AppHelper.removeMarkers(message));
        }

        // Both the direct path and the resumed path reach this cast with the value connectInternal
        // produced.
        ConnectResult connectResult = (ConnectResult) $result;
        String tag = AppHelper.removeMarkers("Web(Soc)ket*Man+age,r");
        StringBuilder builder = new StringBuilder();
        builder.append(AppHelper.removeMarkers("net( av)ail*abl+e r,eco-nne.ct:"));
        // BooleanAppender.appendFlag receives the success flag and the next label text; control
        // and error are appended after it, so a null error prints as the text null.
        BooleanAppender.appendFlag(builder, connectResult.success, ", c(tl:");
        AppLogger.logInfo(tag, builder.append(connectResult.control).append(AppHelper.removeMarkers(", t(hro)wab*le:")).append(connectResult.error).toString());
        return Unit.INSTANCE;
    }
}
