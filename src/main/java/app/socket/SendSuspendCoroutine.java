package app.socket;

import app.intrinsics.CoroutineIntrinsics;

import app.response2.PersistentUrlInfo;

import app.runtime.ResultKt;
import app.runtime.Unit;

import app.text.AppHelper;

/**
 * @Description: 发起连接
 */
public final class SendSuspendCoroutine extends Coroutines2.SuspendLambda implements Functions.Function2 {
    /**
     * Resume point: 0 starts the call, 1 means openSocket suspended and its result is now being
     * delivered.
     */
    public int label;
    
    public final WebSocketConnection session;
    
    public final PersistentUrlInfo target;
    
    public SendSuspendCoroutine(WebSocketConnection session, PersistentUrlInfo target, Coroutines.Continuation2<? super SendSuspendCoroutine> completion) {
        super(2, (Coroutines.Continuation2) completion);
        this.session = session;
        this.target = target;
    }
    
    @Override
    public final Coroutines.Continuation2<Unit> create(Object value, Coroutines.Continuation2<?> completion) {
        return (Coroutines.Continuation2<Unit>) (Coroutines.Continuation2) new SendSuspendCoroutine(this.session, this.target, (Coroutines.Continuation2) completion);
    }
    
    @Override
    public final Object invoke(Object p1, Object p2) {
        // Each invoke runs a fresh instance from create, so label always starts at 0.
        return ((SendSuspendCoroutine) (Object) this.create(p1, (Coroutines.Continuation2) p2)).invokeSuspend(Unit.INSTANCE);
    }
    
    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineIntrinsics suspended = CoroutineIntrinsics.COROUTINE_SUSPENDED;
        switch(this.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                // Set before the call so a resume after suspension lands in case 1.
                this.label = 1;
                result = this.session.openSocket(this.target, this);
                if (result == suspended) {
                    return suspended;
                }
                break;
            case 1:
                ResultKt.throwOnFailure(result);
                break;
            // Any other label means the state machine was entered out of order.
            default:
                String message = "cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne";
                throw new IllegalStateException(AppHelper.removeMarkers(message));
        }
        
        return result;
    }
}
