/*
 * Fetches the Call status of the peer named by the view model's targetUid and, on success, stores
 * it in the view model's callStatus. State 0 parses the uid and suspends in the repository's
 * fetchStatus, and state 1 handles the returned Result2. Only a Success holding a non-null
 * UserStatus changes anything.
 */
package app.call11;

import kotlin.text.StringsKt;
import repository.CallRepository;
import repository.Repositories;
import app.result.Result2;
import app.result.Success;
import status.StatusType;
import app.text.StringDecoder;

import com.alnera.video.vibe.lib_commons.model.UserStatus;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/** Loads the call status of the peer and publishes it on the view model. */
public final class CallStatusFetcher extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Resume point: 0 before the request, 1 while fetchStatus is suspended.
     */
    public int label;
    public final CallViewModel viewModel;

    public CallStatusFetcher(CallViewModel viewModel, Continuation<? super CallStatusFetcher> completion) {
        super(2, (Continuation) completion);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new CallStatusFetcher(viewModel, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((CallStatusFetcher) (Continuation) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int state = this.label;
        CallViewModel viewModel = this.viewModel;
        if (state != 0) {
            if (state != 1) {
                throw new IllegalStateException(StringDecoder.decode("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
            ResultKt.throwOnFailure(result);
        } else {
            ResultKt.throwOnFailure(result);
            CallRepository repository = Repositories.callRepository();
            // A uid that is not a whole number in long range, such as "abc", gives null and ends
            // the fetch before any request is made.
            Long peerId = StringsKt.toLongOrNull(viewModel.targetUid);
            if (peerId == null) {
                return Unit.INSTANCE;
            }
            long id = peerId;
            StatusType type = StatusType.Call;
            this.label = 1;
            // Reusing the result variable lets the immediate path and the resumed path reach the
            // handling below the same way.
            result = repository.fetchStatus(id, type, this);
            if (result == suspended) {
                return suspended;
            }
        }
        Result2 response = (Result2) result;
        // Failures and any other Result2 kind are dropped without touching callStatus.
        if (response instanceof Success) {
            UserStatus info = (UserStatus) ((Success) response).value;
            if (info != null) {
                viewModel.callStatus.setValue(info);
            }
        }
        return Unit.INSTANCE;
    }
}
