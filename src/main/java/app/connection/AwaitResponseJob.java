/*
 * Suspends until a Deferred ResponseInfo completes and returns that response, serving as the body
 * that WsRequestManager.awaitResponse runs under withTimeout. create builds a fresh instance for
 * each start so the label state is never shared, invoke starts it with Unit, and invokeSuspend
 * moves from label 0 (start the await) to label 1 (resumed with the value).
 */
package app.connection;

import com.alnera.video.vibe.lib_commons.websocket.data.ResponseInfo;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Deferred;

import app.text.AppHelper;

public final class AwaitResponseJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Deferred<ResponseInfo> deferred;
    public int label;

    public AwaitResponseJob(Deferred<ResponseInfo> deferred, Continuation<? super AwaitResponseJob> completion) {
        super(2, (Continuation) completion);
        this.deferred = deferred;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) (new AwaitResponseJob(deferred, (Continuation) completion));
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((AwaitResponseJob) (Object) this.create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                // The label is set before awaiting so that, if await suspends, the resumed call
                // lands in case 1 and returns the delivered value.
                this.label = 1;
                result = this.deferred.await(this);
                if (result == suspended) {
                    return suspended;
                }
                break;
            case 1:
                // A failed or cancelled send job arrives here as a failure Result and is rethrown
                // to the caller.
                ResultKt.throwOnFailure(result);
                break;
            default:
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }

        return result;
    }
}
