/*
 * Coroutine body that fetches live statuses for a list of anchor ids from the room service and
 * applies them to the wall list. On success it switches to the main dispatcher and runs
 * FilterLiveItemsJob with the returned uid-to-status map. On a failure other than cancellation it
 * shows a short toast. The state field records where to resume: 0 before the request, 1 after it,
 * 2 after the list update, and any other value throws.
 */
package app.live.tabs;

import app.result.Failure;
import app.result.Result2;
import app.result.Success;
import app.rpc.room.RoomService;
import app.rpc.room.WalletServiceHolder;
import app.audio2.ResourceUtils;
import app.audio2.ToastUtils;
import app.text.AppHelper;

import anchor.BatchGetAnchorStatusResponse;
import anchor.BatchGetAnchorStatusScene;

import com.alnera.video.vibe.R;

import kotlinx.coroutines.MainCoroutineDispatcher;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CancellationException;
import kotlin.Lazy;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.internal.MainDispatcherLoader;
import kotlinx.coroutines.scheduling.DefaultScheduler;

public final class LoadAnchorStatusJob
extends SuspendLambda
implements Function2<Object, Object, Object> {
    public final List<String> anchorIds;
    public final WallListState listener;
    /**
     * Keeps the service result across the main-thread suspension so it is still at hand when the
     * job resumes in state 2.
     */
    public Result2 result;
    public int state;

    public LoadAnchorStatusJob(List<String> list, WallListState wallListState, Continuation<? super LoadAnchorStatusJob> continuation2) {
        super(2, (Continuation) continuation2);
        this.anchorIds = list;
        this.listener = wallListState;
    }

    @Override
    public final Continuation<Unit> create(Object object, Continuation<?> continuation2) {
        return (Continuation<Unit>) (Continuation) new LoadAnchorStatusJob(this.anchorIds, this.listener, (Continuation) continuation2);
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        return ((LoadAnchorStatusJob) (Object) this.create((CoroutineScope) object, (Continuation) object2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        CoroutineSingletons object3 = CoroutineSingletons.COROUTINE_SUSPENDED;
        int n = this.state;
        Result2 result2;
        resumed: {
            if (n != 0) {
                if (n != 1) {
                    if (n != 2) {
                        throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
                    }
                    result2 = this.result;
                    ResultKt.throwOnFailure(object);
                    // Skips the result handling, which already ran before the suspension, and goes
                    // straight to the failure check.
                    break resumed;
                }
                ResultKt.throwOnFailure(object);
            } else {
                ResultKt.throwOnFailure(object);
                RoomService roomService = WalletServiceHolder.getWalletService();
                // Set before the call so a suspended request resumes in state 1, which falls
                // through with the response held in object.
                this.state = 1;
                BatchGetAnchorStatusScene scene = BatchGetAnchorStatusScene.BATCH_GET_ANCHOR_STATUS_SCENE_UNKNOWN;
                object = roomService.getRoomStatus(this.anchorIds, scene, this);
                if (object == object3) {
                    return object3;
                }
            }
            // Reached either directly when the request did not suspend or after resuming in state
            // 1.
            result2 = (Result2) object;
            if (result2 instanceof Success) {
                Map<String, Integer> statusMap = ((BatchGetAnchorStatusResponse) ((Success) result2).value).getAnchor_status_map();
                DefaultScheduler defaultDispatcher = DefaultScheduler.INSTANCE;
                MainCoroutineDispatcher mainDispatcher = MainDispatcherLoader.dispatcher;
                // A null completion is passed because withContext builds its own instance of the
                // job through create.
                FilterLiveItemsJob filterLiveItemsJob = new FilterLiveItemsJob(this.listener, statusMap, null);
                this.result = result2;
                this.state = 2;
                // Apply the statuses to the list on the main thread
                if (BuildersKt.withContext(mainDispatcher, filterLiveItemsJob, this) == object3) {
                    return object3;
                }
            }
        }
        // Cancellation failures end silently, and any other failure shows the ffi string as a
        // toast; a Success reaches here with nothing left to do.
        if (result2 instanceof Failure && !(((Failure) result2).error instanceof CancellationException)) {
            Lazy mainLooper = ToastUtils.mainLooper;
            ToastUtils.showShortToast(ResourceUtils.getString(R.string.ffi));
        }
        return Unit.INSTANCE;
    }
}
