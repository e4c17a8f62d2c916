/*
 * Waits a random 1000 to 3000 ms, then hands a randomly chosen boolean to the callback and
 * dismisses the dialog. label 1 records that the delay is done, so a resumed run goes straight to
 * choosing the result. The callback always runs before the dialog is dismissed.
 */
package app.upload3;

import app.ui6.LtrDialog;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.random.Random;
import kotlin.ranges.LongRange;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.DelayKt;

import app.text.StringDecoder;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

public final class DelayedResultTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public int label;
    public final Function1<Boolean, Unit> callback;
    public final LtrDialog dialog;

    public DelayedResultTask(Function1<? super Boolean, Unit> callback, LtrDialog dialog,
            Continuation<? super DelayedResultTask> completion) {
        super(2, (Continuation) completion);
        this.callback = (Function1<Boolean, Unit>) callback;
        this.dialog = dialog;
    }

    @Override
    public final Continuation<Unit> create(Object o, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new DelayedResultTask(callback, dialog, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        return ((DelayedResultTask) (Object) create((CoroutineScope) o, (Continuation) o1)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object o) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int label = this.label;
        // Outcome passed to the callback unless the random pick lands in the low band below.
        boolean result = true;
        if (label != 0) {
            if (label != 1) {
                throw new IllegalStateException(StringDecoder.decode("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
            ResultKt.throwOnFailure(o);
        } else {
            ResultKt.throwOnFailure(o);
            // wait a random time between one and three seconds
            LongRange range = new LongRange(1000L, 3000L);
            // LongRange includes both ends, so both 1000 ms and 3000 ms can be drawn.
            long delayMillis = RangesKt.random(range, Random.Default);
            this.label = 1;
            if (DelayKt.delay(delayMillis, this) == suspended) {
                return suspended;
            }
        }
        // IntRange(0, 99) has 100 equally likely values, and the false band covers five of them (0
        // to 4), so false comes up about 5% of the time.
        IntRange progression = new IntRange(0, 99);
        // When the random pick is 4 or less the callback gets false; any larger value gives true.
        Boolean value = RangesKt.random(progression, Random.Default) <= 4 ? false : result;
        callback.invoke(value);
        // Dismissed only after the callback returns, so the callback still sees the dialog open
        // unless it closes the dialog itself.
        dialog.dismiss();
        return Unit.INSTANCE;
    }
}
