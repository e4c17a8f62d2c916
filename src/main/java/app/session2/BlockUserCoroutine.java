package app.session2;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine body that unblocks one user through BlockManager.blockUserCoroutine; the block list
 * screen launches it on BlockManager.blockJob.
 */
public final class BlockUserCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String uid;
    public int label;

    public BlockUserCoroutine(String uid, Continuation<?> completion) {
        super(2, (Continuation<Object>) completion);
        this.uid = uid;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new BlockUserCoroutine(uid, completion);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((BlockUserCoroutine) (Object) create((CoroutineScope) scope, (Continuation) continuation))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch (label) {
            case 0:
                ResultKt.throwOnFailure(result);
                // Set before the call so that a resume after suspension lands in case 1.
                label = 1;
                Object done = BlockUserCoroutineKt.blockUserCoroutine(BlockManager.INSTANCE, uid, this);
                if (done == CoroutineSingletons.COROUTINE_SUSPENDED) {
                    return done;
                }
                break;
            case 1:
                ResultKt.throwOnFailure(result);
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        return Unit.INSTANCE;
    }
}
