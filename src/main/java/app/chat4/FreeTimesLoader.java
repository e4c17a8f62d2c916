/*
 * Runs as a coroutine body that fetches a FreeTimesState through ValueLoader and
 * AppUtils.repeatSuspend, then writes it into the view model. On Success it logs the state, sets
 * freeImTimes to its count and sets lockState to the state itself. On Failure it logs the error
 * unless it is a CancellationException. State 0 starts the call and state 1 takes the result after
 * a suspension, and both paths meet at the same Result2 handling.
 */
package app.chat4;

import app.audio2.Logger;
import app.fileutil.AppUtils;
import app.jsbridge.commands.BridgeLogHelper;
import app.result.Failure;
import app.result.Result2;
import app.result.Success;
import app.session.FreeTimesState;
import app.text.StringDecoder;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;
import kotlin.Unit;

import java.util.concurrent.CancellationException;

public final class FreeTimesLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * 0 before the repeatSuspend call and 1 after it has suspended; other values throw.
     */
    public int state;
    public final ChatScreenViewModel viewModel;

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i6 = this.state;
        if (i6 != 0) {
            if (i6 != 1) {
                throw new IllegalStateException(StringDecoder.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
            ResultKt.throwOnFailure(result);
        } else {
            ResultKt.throwOnFailure(result);
            // A new ValueLoader with arity 1 and no completion, handed to repeatSuspend as the
            // suspending block.
            ValueLoader valueLoader = new ValueLoader(1, null);
            this.state = 1;
            // The block is passed along with 3 and 500L; the value that comes back must be a
            // Result2, as the cast after the branch requires.
            result = AppUtils.repeatSuspend(3, 500L, valueLoader, this);
            if (result == coroutineSingletons) {
                return coroutineSingletons;
            }
        }
        // Reached directly when the call does not suspend and on resume in state 1, so result
        // holds the Result2 in both cases.
        Result2 result2 = (Result2) result;
        if (result2 instanceof Success) {
            FreeTimesState freeTimesState = (FreeTimesState) ((Success) result2).value;
            Logger logger = Logger.INSTANCE;
            logger.d(StringDecoder.removeMarkers("Cha(tSc)ree*nVi+ewM,ode-l"), StringDecoder.removeMarkers("get(Cha)tDe*tai+lCo,nfi-g s.ucc/ess0 ") + freeTimesState);
            // freeImTimes receives the count boxed as an Integer, so a count of 2 gives Integer 2,
            // while lockState keeps the whole FreeTimesState.
            viewModel.freeImTimes.setValue(new Integer(freeTimesState.count));
            viewModel.lockState.setValue(freeTimesState);
        }
        if (result2 instanceof Failure) {
            Throwable error = ((Failure) result2).error;
            // A CancellationException is not logged; any other error goes to
            // BridgeLogHelper.logError with the message prefix, a new StringBuilder, the logger
            // and the tag. A Result2 that is neither Success nor Failure changes nothing.
            if (!(error instanceof CancellationException)) {
                Logger logger2 = Logger.INSTANCE;
                String removeMarkers = StringDecoder.removeMarkers("Cha(tSc)ree*nVi+ewM,ode-l");
                BridgeLogHelper.logError("get(Cha)tDe*tai+lCo,nfi-g f.ail/ure0 ", new StringBuilder(), error, logger2, removeMarkers);
            }
        }
        return Unit.INSTANCE;
    }

    public FreeTimesLoader(ChatScreenViewModel conversationViewModel, Continuation<? super FreeTimesLoader> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = conversationViewModel;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new FreeTimesLoader(viewModel, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((FreeTimesLoader) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }
}
