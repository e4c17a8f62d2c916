/*
 * Loads one of two lists for the live room's bottom panel through LiveApi. With allRooms set, it
 * requests the rounds achieves with the body from EmptyFormBody and feeds successful data to
 * updateGiftList. Otherwise it requests the give records for the room's anchor uid and feeds them
 * to updateSlideList. Any failure, from the call or from the response handling, shows the short
 * toast R.string.ffi and ends the job.
 */
package app.liveroom.ui;

import com.alnera.video.vibe.R;
import com.alnera.video.vibe.live.base_comm.BaseRoomParams;

import app.audio2.ToastUtils;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlin.Lazy;
import kotlin.ResultKt;
import kotlin.Unit;
import app.live.api.LiveApi;
import app.logging.ServiceFactory;
import app.net4.BaseResponse;
import app.net4.EmptyFormBody;
import app.text.AppHelper;

import java.util.List;

public final class RoomListRefreshJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public int label;
    /**
     * Chooses the request and, after it completes, which list update receives the data.
     */
    public final boolean allRooms;
    public final LiveRoomBottomHolder viewModel;

    public RoomListRefreshJob(boolean z, LiveRoomBottomHolder holder, Continuation<? super RoomListRefreshJob> continuation) {
        super(2, (Continuation) continuation);
        this.allRooms = z;
        this.viewModel = holder;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        LiveRoomBottomHolder holder = this.viewModel;
        // true when the result holds the rounds achieves, false for the user's give records
        boolean achieves;
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                try {
                    if (this.allRooms) {
                        LiveApi api = ServiceFactory.getService(LiveApi.class, true, true);
                        // Labels 1 and 2 record which request was in flight, because the branch
                        // taken is needed again after resuming.
                        this.label = 1;
                        result = api.getRoundsAchieves(EmptyFormBody.getEmptyFormBody(), this);
                        if (result == coroutineSingletons) {
                            return coroutineSingletons;
                        }
                        // This line is reached only when the call returned without suspending; the
                        // resumed paths set the same flag in cases 1 and 2.
                        achieves = true;
                    } else {
                        LiveApi api = ServiceFactory.getService(LiveApi.class, true, true);
                        BaseRoomParams params = holder.roomParams;
                        String anchorUid;
                        // A missing room params object or anchor uid falls back to the string from
                        // removeMarkers rather than failing.
                        if (params == null || (anchorUid = params.getAnchorUid()) == null) {
                            anchorUid = AppHelper.removeMarkers("");
                        }
                        this.label = 2;
                        result = api.getUserGiveRecords(anchorUid, this);
                        if (result == coroutineSingletons) {
                            return coroutineSingletons;
                        }
                        achieves = false;
                    }
                } catch (Exception e) {
                    Lazy lazyValue = ToastUtils.mainLooper;
                    // Covers failures in the service lookup or in starting the call.
                    ToastUtils.showShortToastRes(R.string.ffi);
                    return Unit.INSTANCE;
                }
                break;
            case 1:
                try {
                    // A failed request is delivered as a failure result, and rethrowing it here
                    // turns it into the toast.
                    ResultKt.throwOnFailure(result);
                } catch (Exception e) {
                    Lazy lazyValue = ToastUtils.mainLooper;
                    ToastUtils.showShortToastRes(R.string.ffi);
                    return Unit.INSTANCE;
                }
                // achieves is a local and does not survive suspension, so it is rebuilt from the
                // label.
                achieves = true;
                break;
            case 2:
                try {
                    ResultKt.throwOnFailure(result);
                } catch (Exception e) {
                    Lazy lazyValue = ToastUtils.mainLooper;
                    ToastUtils.showShortToastRes(R.string.ffi);
                    return Unit.INSTANCE;
                }
                achieves = false;
                break;
            default:
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        try {
            BaseResponse response = (BaseResponse) result;
            // A response that is not successful updates nothing and shows no toast.
            if (response.isSuccess()) {
                if (achieves) {
                    LiveRoomBottomHolder.Companion.updateGiftList(holder, (List) response.getData());
                } else {
                    LiveRoomBottomHolder.Companion.updateSlideList(holder, (List) response.getData());
                }
            }
        } catch (Exception e) {
            Lazy lazyValue = ToastUtils.mainLooper;
            // Cast errors and exceptions from the list updates end in the same toast.
            ToastUtils.showShortToastRes(R.string.ffi);
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // create keeps allRooms and the holder, so a new run makes the same request.
        return (Continuation<Unit>) (Continuation) new RoomListRefreshJob(this.allRooms, this.viewModel, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((RoomListRefreshJob) (Object) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }
}
