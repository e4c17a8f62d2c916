/*
 * Drains an RtcController's operation channel as a Kotlin suspend-lambda state machine, passing
 * each queued RtcOptions to RtcController.Companion.dispatchOperation and pausing 20 ms after each
 * one. State 0 starts the loop, state 1 waits on the channel's hasNext and state 2 waits on the
 * delay. The items, current and iterator fields keep the loop's locals across suspensions. Any
 * exception, including cancellation, ends the loop, clears the parent's operation channel and
 * logs.
 */
package app.rtc2;

import app.audio2.Logger;
import app.logging.LogFormatter;
import app.text.AppHelper;

import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.DelayKt;
import kotlinx.coroutines.channels.ChannelIterator;

import java.util.concurrent.CancellationException;

public final class EventPollCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public kotlinx.coroutines.channels.Channel items;
    public RtcController current;
    public ChannelIterator iterator;
    public final RtcController parent;
    public int state;

    /**
     * Arity 2 matches Function2: the coroutine scope and the continuation.
     */
    public EventPollCoroutine(RtcController parent, Continuation<? super EventPollCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.parent = parent;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // Ignores the passed value and builds a fresh instance in state 0 for the same parent, so
        // each launch starts its own loop.
        return (Continuation<Unit>) (Continuation) new EventPollCoroutine(this.parent, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((EventPollCoroutine) (Object) create((CoroutineScope) scope, (Continuation<?>) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object rawResult) {
        CoroutineSingletons coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int label = this.state;
        if (label == 0) {
            // This check sits outside the try, so a failed first result is thrown to the caller
            // rather than reaching the catch that clears the channel.
            ResultKt.throwOnFailure(rawResult);
        } else if (label != 1 && label != 2) {
            // Only states 0, 1 and 2 are ever stored, so any other label means the machine was
            // resumed wrongly.
            throw new IllegalStateException(
                    AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne")
            );
        }

        try {
            kotlinx.coroutines.channels.Channel curChannel;
            RtcController curController;
            ChannelIterator curIterator;
            boolean askHasNext;
            if (label == 0) {
                curController = this.parent;
                curChannel = curController.getOperationChannel();
                // With no channel there is nothing to drain, and the coroutine finishes at once
                // without touching the parent.
                if (curChannel == null) {
                    return Unit.INSTANCE;
                }
                curIterator = curChannel.iterator();
                askHasNext = true;
            } else {
                curIterator = this.iterator;
                curController = this.current;
                curChannel = this.items;
                // Inside the try, a failed resume from hasNext or from the delay, such as
                // cancellation, goes to the catch below.
                ResultKt.throwOnFailure(rawResult);
                // state 1 resumes with the result of hasNext, state 2 resumes after the delay
                askHasNext = label == 2;
            }

            while (true) {
                if (askHasNext) {
                    // Locals are saved before every suspension because they are lost when
                    // COROUTINE_SUSPENDED is returned, and resuming restores them from these
                    // fields.
                    this.items = curChannel;
                    this.current = curController;
                    this.iterator = curIterator;
                    this.state = 1;
                    Object next = curIterator.hasNext(this);
                    if (next == coroutine_suspended) return coroutine_suspended;
                    rawResult = next;
                }

                boolean hasNext = (Boolean) rawResult;
                // False once the channel is closed and empty, which ends the coroutine normally
                // without clearing the parent's channel.
                if (!hasNext) {
                    return Unit.INSTANCE;
                }

                // Elements must be RtcOptions, and any other type throws ClassCastException, which
                // the catch handles like other failures.
                RtcOptions nextOptions = (RtcOptions) curIterator.next();
                RtcController.Companion.dispatchOperation(curController, nextOptions);

                this.items = curChannel;
                this.current = curController;
                this.iterator = curIterator;
                this.state = 2;

                // Five queued operations therefore span at least 80 ms from the first dispatch to
                // the fifth.
                Object delayed = DelayKt.delay(20L, this);
                if (delayed == coroutine_suspended) return coroutine_suspended;

                askHasNext = true;
            }
        } catch (Exception e) {
            RtcController stoppedController = this.parent;
            stoppedController.setOperationChannel(null);
            // Cancellation is logged as an info message, and every other exception is passed with
            // its stack to LogFormatter under the same tag.
            if (!(e instanceof CancellationException)) {
                LogFormatter.log(
                        "eve(nt )rec*eiv+e e,:",
                        new StringBuilder(),
                        e,
                        Logger.INSTANCE,
                        AppHelper.removeMarkers("xhs(-Rt)cUt*il")
                );
            } else {
                Logger logger = Logger.INSTANCE;
                String tag = AppHelper.removeMarkers("xhs(-Rt)cUt*il");
                Logger.info(tag, AppHelper.removeMarkers("cha(nne)l c*los+e"));
            }
            return Unit.INSTANCE;
        }
    }
}
