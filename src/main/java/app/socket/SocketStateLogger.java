package app.socket;

import app.util.BooleanAppender;

import app.filter.AppLogger;

import app.intrinsics.CoroutineIntrinsics;

import app.runtime.ResultKt;
import app.runtime.Unit;

import app.text.AppHelper;

import java.util.Map;

/* 重连给定的连接, 并打印连接结果 */
public final class SocketStateLogger extends Coroutines2.SuspendLambda implements Functions.Function2 {
    public int label;
    
    /**
     * Kept so create can build a fresh instance for the same connection.
     */
    public final Map.Entry<String, WebSocketConnection> entry;
    
    public SocketStateLogger(Map.Entry<String, WebSocketConnection> value, Coroutines.Continuation2<? super SocketStateLogger> completion) {
        super(2, (Coroutines.Continuation2) completion);
        this.entry = value;
    }
    
    @Override
    public final Coroutines.Continuation2<Unit> create(Object value, Coroutines.Continuation2<?> completion) {
        return (Coroutines.Continuation2<Unit>) (Coroutines.Continuation2) new SocketStateLogger(this.entry, (Coroutines.Continuation2) completion);
    }
    
    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((SocketStateLogger) (Object) this.create(p1, (Coroutines.Continuation2) p2)).invokeSuspend(Unit.INSTANCE);
    }
    
    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineIntrinsics suspended = CoroutineIntrinsics.COROUTINE_SUSPENDED;
        switch(this.label) {
            case 0:
                ResultKt.throwOnFailure($result);
                WebSocketConnection connection = this.entry.getValue();
                // label is set to 1 before connect, so a resume after suspension arrives in case 1
                // with the ConnectResult.
                this.label = 1;
                $result = connection.connect(this);
                if ($result == suspended) {
                    return suspended;
                }
                break;
            case 1:
                ResultKt.throwOnFailure($result);
                break;
            // Any other label means the state machine was entered out of order.
            default:
                String message = "cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne";
                throw new IllegalStateException(AppHelper.removeMarkers(message));
        }

        // Control and error may be null, as the short ConnectResult constructor always leaves
        // them; they then log as null.
        ConnectResult connectResult = (ConnectResult) $result;
        String tag = AppHelper.removeMarkers("Web(Soc)ket*Man+age,r");
        StringBuilder builder = new StringBuilder();
        builder.append(AppHelper.removeMarkers("net( av)ail*abl+e r,eco-nne.ct:"));
        BooleanAppender.appendFlag(builder, connectResult.success, ", c(tl:");
        AppLogger.logInfo(tag, builder.append(connectResult.control).append(AppHelper.removeMarkers(", t(hro)wab*le:")).append(connectResult.error).toString());
        return Unit.INSTANCE;
    }
}
