/*
 * Coroutine body that opens a socket for one WebSocketConnection against a given PersistentUrlInfo
 * target and returns whatever openSocket yields. It runs as a two-step state machine on label.
 * Step 0 starts openSocket and may suspend; step 1 takes the value delivered on resume.
 */
package app.socket;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import app.response2.PersistentUrlInfo;

import kotlin.ResultKt;
import kotlin.Unit;

import app.text.AppHelper;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * @Description: 发起连接
 */
public final class SendSuspendCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public int label;
    
    public final WebSocketConnection session;
    
    public final PersistentUrlInfo target;
    
    public SendSuspendCoroutine(WebSocketConnection session, PersistentUrlInfo target, Continuation<? super SendSuspendCoroutine> completion) {
        super(2, (Continuation) completion);
        this.session = session;
        this.target = target;
    }
    
    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // Builds a fresh copy with the same session and target, so each run starts its own state
        // machine at label 0; the value argument is ignored.
        return (Continuation<Unit>) (Continuation) new SendSuspendCoroutine(this.session, this.target, (Continuation) completion);
    }
    
    @Override
    public final Object invoke(Object p1, Object p2) {
        // Runs the new copy at once, with Unit as the initial result.
        return ((SendSuspendCoroutine) (Object) this.create(p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }
    
    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        switch(this.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                // label is advanced before the call, so a resume after suspension lands in case 1
                // and returns the delivered value.
                this.label = 1;
                result = this.session.openSocket(this.target, this);
                if (result == suspended) {
                    return suspended;
                }
                break;
            case 1:
                ResultKt.throwOnFailure(result);
                break;
            default:
                // Only labels 0 and 1 are ever set here, so any other value throws instead of
                // running the body.
                String message = "cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne";
                throw new IllegalStateException(AppHelper.removeMarkers(message));
        }
        
        return result;
    }
}
