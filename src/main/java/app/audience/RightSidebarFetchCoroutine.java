/*
 * Suspend lambda that fetches the right-sidebar data for one room id and hands a successful
 * RoomSnapshot to the fragment's view model. invokeSuspend is a two-state machine: in state 0 it
 * starts the RPC and may suspend, and in state 1 it resumes with the RPC result. Both paths then
 * handle the result in the same way. Failures are logged with their stack trace, except
 * cancellations.
 */
package app.audience;

import java.util.concurrent.CancellationException;

import app.audio2.AppLogger;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import app.audio2.Logger;
import app.live.proto.LiveSidebarUseType;
import app.result.Result2;
import app.result.Failure;
import app.result.Success;
import app.room.model.RoomSnapshot;
import app.live.remote.LiveRpcApi;
import app.live.remote.SdkServiceHolder;
import app.text.AppHelper;
import app.viewmodel.LiveRoomViewModel;

/**
 * 根据 roomId 从服务器拉取右侧栏的数据
 */
public final class RightSidebarFetchCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Resume state: 0 before the RPC is called and 1 once it has been issued; any other value
     * makes invokeSuspend throw.
     */
    public int label;
    public final String roomId;
    public final RoomRightFragment this$0;

    public RightSidebarFetchCoroutine(String str, RoomRightFragment fragment, Continuation<? super RightSidebarFetchCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.roomId = str;
        this.this$0 = fragment;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // Each coroutine start gets a fresh instance carrying the same room id and fragment, so
        // label state is never shared between runs.
        return (Continuation<Unit>) (Continuation) new RightSidebarFetchCoroutine(roomId, this$0, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Entry point used by the coroutine builder with the scope and the completion; the first
        // invokeSuspend call receives Unit as its result.
        return ((RightSidebarFetchCoroutine) (Object) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = label;
        if (i == 0) {
            ResultKt.throwOnFailure(result);
            LiveRpcApi sdkService = SdkServiceHolder.getSdkService();
            // label is set before the call so that a later resume enters the state-1 branch with
            // the RPC result.
            label = 1;
            // When the RPC returns a value without suspending, execution falls through to handle
            // it at once.
            result = sdkService.fetchRightSidebar(LiveSidebarUseType.LIVE_SIDEBAR_USE_TYPE_NONE.getValue(), roomId, this);
            if (result == suspended) {
                return suspended;
            }
        } else if (i == 1) {
            ResultKt.throwOnFailure(result);
        } else {
            throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        Result2 apiResult = (Result2) result;
        if (apiResult instanceof Success) {
            RoomSnapshot roomSnapshot = (RoomSnapshot) ((Success) apiResult).value;
            LiveRoomViewModel liveRoomViewModel = this$0.viewModel;
            // The snapshot is delivered by setting the view model's toast event LiveData; setValue
            // must be called on the main thread, so this lambda must run there.
            liveRoomViewModel.getToastEvent().setValue(roomSnapshot);
        }
        if (apiResult instanceof Failure) {
            Throwable th = ((Failure) apiResult).error;
            // A CancellationException is not logged; any other error is logged with its stack
            // trace under a fixed tag.
            if (!(th instanceof CancellationException)) {
                AppLogger logger = AppLogger.INSTANCE;
                String tag = AppHelper.removeMarkers("Roo(mRi)ght*Btn+Fra,gme-nt");
                Logger.logWithStack("get(Rig)htS*ide+Bar, er-ror. me/ssa0ge=", new StringBuilder(), th, logger, tag);
            }
        }
        return Unit.INSTANCE;
    }
}
