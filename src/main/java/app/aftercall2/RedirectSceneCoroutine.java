/*
 * Loads the activity list for the IM redirect scene. On success it launches
 * ShowSignInEnterCoroutine with the first item; on failure it logs the error unless it is a
 * cancellation. The raw Result2 is first mapped to a Result2 holding a single nullable item. An
 * empty list therefore still counts as success with a null item, which ShowSignInEnterCoroutine
 * then drops.
 */
package app.aftercall2;

import app.audio2.Logger;
import app.dialog5.CommonDialogUtils;
import app.offline.resource.LogUtil;
import app.text.AppHelper;
import app.chat.api.ChatService;
import app.chat.api.StatsServiceHolder;
import app.result.Failure;
import app.result.Result2;
import app.result.Success;
import activity.ActivityItem;
import activity.ActivityRedirectScene;
import kotlin.collections.CollectionsKt;

import java.util.List;
import java.util.concurrent.CancellationException;

import kotlin.NoWhenBranchMatchedException;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class RedirectSceneCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * 0 before fetchList and 1 after suspending in it. Other values throw.
     */
    public int label;
    public final SignInEnterHolder viewModel;

    public RedirectSceneCoroutine(SignInEnterHolder signInEnterHolder, Continuation<? super RedirectSceneCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = signInEnterHolder;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Keeps only the holder, so each start begins at label 0.
        return (Continuation<Unit>) (Continuation) new RedirectSceneCoroutine(this.viewModel, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        // Binds a new instance to the caller's continuation and starts it.
        return ((RedirectSceneCoroutine) (Object) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        Object joinToString;
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure(obj);
                ChatService service = StatsServiceHolder.INSTANCE.getService();
                ActivityRedirectScene scene = ActivityRedirectScene.ACTIVITY_REDIRECT_SCENE_IM;
                // Set before the call, so a resume takes case 1.
                this.label = 1;
                // obj is overwritten with the call's result, so both the direct path and the
                // resumed path leave the list result in obj after the switch.
                obj = service.fetchList(scene, this);
                if (obj == coroutineSuspended) {
                    return coroutineSuspended;
                }
                break;
            case 1:
                // On resume, obj is already the value delivered to the continuation; a failure is
                // rethrown here.
                ResultKt.throwOnFailure(obj);
                break;
            default:
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        // Only Success and Failure are handled. Any other Result2 subtype throws
        // NoWhenBranchMatchedException.
        Result2 result2 = (Result2) obj;
        if (result2 instanceof Success) {
            Success success = (Success) result2;
            // Only the item chosen by CollectionsKt.bU3 is kept. The info and extra fields are carried over
            // unchanged.
            ActivityItem first = (ActivityItem) CollectionsKt.firstOrNull((List) success.value);
            // The timestamp and headers of the list result are copied to the single-item Success.
            joinToString = new Success<>(first, success.timestamp, success.headers);
        } else if (result2 instanceof Failure) {
            // Rewraps the same error, so the checks below see the original throwable.
            Result2 result3 = new Failure<>(((Failure) result2).error);
            joinToString = result3;
        } else {
            throw new NoWhenBranchMatchedException();
        }
        if (joinToString instanceof Success) {
            ActivityItem activityItem = (ActivityItem) ((Success) joinToString).value;
            Logger logger = Logger.INSTANCE;
            Logger.info(AppHelper.removeMarkers("IMP(erm)ane*ntE+ntr,anc-eCo.ntr/oll0er"), AppHelper.removeMarkers("upd(ate)Ent*ran+ce ,suc-ces.s ") + activityItem);
            // Passes the item, which may be null, and the holder. The continuation is null because
            // the body is launched fresh.
            CommonDialogUtils.launchAsyncWithAuth(new ShowSignInEnterCoroutine(activityItem, this.viewModel, null));
        }
        // The mapped value is exactly one of Success or Failure, so only one of these two blocks
        // runs.
        if (joinToString instanceof Failure) {
            Throwable cause = ((Failure) joinToString).error;
            // kotlinx coroutines' CancellationException is this java.util.concurrent type, so
            // cancellations aren't logged as errors.
            if (!(cause instanceof CancellationException)) {
                Logger logger2 = Logger.INSTANCE;
                String removeMarkers = AppHelper.removeMarkers("IMP(erm)ane*ntE+ntr,anc-eCo.ntr/oll0er");
                String local = "upd(ate)Ent*ran+ce ,err-or ";
                LogUtil.logError(local, new StringBuilder(), cause, logger2, removeMarkers);
            }
        }
        return Unit.INSTANCE;
    }
}
