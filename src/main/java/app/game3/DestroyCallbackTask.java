package app.game3;

import com.alnera.lib.game.model.bridge.CallBackEntity;

import app.text.StringDecoder;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;

/**
 * The background half of GameDestroyTask: sends the game its destroy command through
 * DestroyGameAction and completes with the CallBackEntity the game answers with. GameDestroyTask
 * runs it with async and waits for it at most 500 ms.
 */
public final class DestroyCallbackTask extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    public final GameViewHolder this$0;
    public int label;

    public DestroyCallbackTask(GameViewHolder holder, Continuation<? super DestroyCallbackTask> continuation) {
        super(2, (Continuation) continuation);
        this.this$0 = holder;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new DestroyCallbackTask(this.this$0, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((DestroyCallbackTask) (Object) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure(obj);
                this.label = 1;
                // Suspends until the game's callback for the destroy command arrives.
                obj = new DestroyGameAction(this.this$0).destroy(this);
                if (obj == suspended) {
                    return suspended;
                }
                return (CallBackEntity) obj;
            case 1:
                ResultKt.throwOnFailure(obj);
                return (CallBackEntity) obj;
            default:
                throw new IllegalStateException(StringDecoder.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
    }
}
