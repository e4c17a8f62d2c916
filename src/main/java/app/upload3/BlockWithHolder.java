/*
 * Runs a suspending block that takes an EmptyHolder as a launchable coroutine body. invoke builds
 * a fresh copy through create and runs invokeSuspend on it. On its first run, invokeSuspend makes
 * a new EmptyHolder and passes it, together with this continuation, to the block. If the block
 * suspends, the later resume arrives with label 1 and only checks the result for failure. An
 * Exception on either run, whether thrown by the block or carried in the resume result, is caught,
 * and the body still returns Unit.
 */
package app.upload3;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import app.text.StringDecoder;

public final class BlockWithHolder extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Saved across the suspension, so a resumed run works with the same holder that was handed to
     * the block.
     */
    public EmptyHolder holder;
    /**
     * Resume point: 0 before the block is called and 1 after it; any other value makes
     * invokeSuspend throw IllegalStateException.
     */
    public int label;
    public final Function2<EmptyHolder, Continuation<? super Unit>, Object> block;

    public BlockWithHolder(Function2<? super EmptyHolder, ? super Continuation<? super Unit>, ? extends Object> block,
            Continuation<? super BlockWithHolder> completion) {
        super(2, (Continuation) completion);
        this.block = (Function2<EmptyHolder, Continuation<? super Unit>, Object>) (Function2) block;
    }

    @Override
    public final Continuation<Unit> create(Object o, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new BlockWithHolder(block, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        // The scope argument is only cast; each call runs on a new instance, so this instance's
        // label and holder are never touched.
        return ((BlockWithHolder) (Object) create((CoroutineScope) o, (Continuation) o1)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object o) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int label = this.label;
        l1: {
            EmptyHolder holder;
            if (label != 0) {
                if (label != 1) {
                    throw new IllegalStateException(StringDecoder.decode("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
                }
                holder = this.holder;
                try {
                    ResultKt.throwOnFailure(o);
                    break l1;
                } catch (Exception e) {}
            } else {
                ResultKt.throwOnFailure(o);
                holder = new EmptyHolder();
                try {
                    Function2 block = this.block;
                    // Holder and label are stored before the call because a suspending block
                    // returns COROUTINE_SUSPENDED, and the later resume must find both already in
                    // place.
                    this.holder = holder;
                    this.label = 1;
                    if (block.invoke(holder, this) == suspended) {
                        return suspended;
                    }
                    break l1;
                } catch (Exception e) {}
            }
            // reached only when the block failed; exceptions are swallowed
            holder.getClass();
        }
        return Unit.INSTANCE;
    }
}
