/*
 * Submits the task for the dialog's live id through the SDK service and, on success, switches to
 * the main dispatcher to run PayStatusUpdateCoroutine, which marks the task as state 2. It is a
 * resumable state machine: label 0 sends the request, 1 resumes with its response, and 2 resumes
 * after the main-thread update, with result carrying the response across that switch. Every path
 * that completes passes the response to AppHelper.handleNetError.
 */
package app.obvoro;

import app.live.remote.LiveRpcApi;
import app.live.remote.SdkServiceHolder;
import app.live.proto.EmptyMessage;
import app.result.Result2;
import app.result.Success;
import app.text.AppHelper;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlinx.coroutines.internal.MainDispatcherLoader;
import kotlinx.coroutines.scheduling.DefaultScheduler;

public final class PayStatusCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final LiveTaskDialog fragment;
    /**
     * Resume point; each suspending call sets it first so the next invokeSuspend enters the
     * matching branch.
     */
    public int label;
    /**
     * Kept so that the label 2 branch can hand the same response to handleNetError after the
     * main-thread step.
     */
    public Result2 result;
    public PayStatusCoroutine(LiveTaskDialog liveTaskDialog, Continuation<? super PayStatusCoroutine> continuation2) {
        super(2, (Continuation) continuation2);
        this.fragment = liveTaskDialog;
    }

    @Override public Continuation<Unit> create(Object obj, Continuation<?> continuation2) {
        return (Continuation<Unit>) (Continuation) new PayStatusCoroutine(this.fragment, (Continuation) continuation2);
    }

    @Override
    public final Object invoke(Object scope, Object memory) {
        return ((PayStatusCoroutine) (Object) create((CoroutineScope) scope, (Continuation) memory)).invokeSuspend(Unit.INSTANCE);
    }

    @Override public Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = this.label;
        LiveTaskDialog liveTaskDialog = this.fragment;
        Result2 result;
        if (i == 0) {
            ResultKt.throwOnFailure(obj);
            LiveRpcApi sdkService = SdkServiceHolder.getSdkService();
            int defaultState = LiveTaskDialog.DEFAULT_STATE;
            String str = liveTaskDialog.getLiveId();
            // Set before submitTask so that a suspended call resumes in the label 1 branch.
            this.label = 1;
            obj = sdkService.submitTask(str, this);
            if (obj == coroutineSingletons) {
                return coroutineSingletons;
            }
        } else if (i == 1) {
            ResultKt.throwOnFailure(obj);

        } else if (i == 2) {
            result = this.result;
            ResultKt.throwOnFailure(obj);
            AppHelper.handleNetError(result);
            // Returning here keeps the resumed call from running the code below, which would start
            // the update a second time.
            return Unit.INSTANCE;
        } else {
            throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }

        result = (Result2) obj;
        // A Failure skips the update and goes straight to handleNetError.
        if (result instanceof Success) {
            EmptyMessage emptyMessage = (EmptyMessage) ((Success) result).value;
            DefaultScheduler dispatcher = DefaultScheduler.INSTANCE;
            MainCoroutineDispatcher mainDispatcher = MainDispatcherLoader.dispatcher;
            PayStatusUpdateCoroutine updater = new PayStatusUpdateCoroutine(liveTaskDialog, null);
            this.result = result;
            this.label = 2;
            // If the update suspends, this call returns and resumption takes the label 2 branch;
            // if not, execution continues to the handleNetError call below.
            if (BuildersKt.withContext(mainDispatcher, updater, this) == coroutineSingletons) {
                return coroutineSingletons;
            }
        }

        AppHelper.handleNetError(result);

        return Unit.INSTANCE;
    }
}
