/*
 * Fetches the rounds details for one WishGiftRecord through LiveApi. When the response reports
 * success, it passes the data as a list to LiveRoomBottomHolder.Companion.updateBottomList. Every
 * failure, whether in the service lookup, the call or the response handling, is logged at debug
 * level, and the job ends with Unit.
 */
package app.liveroom.ui;

import app.audio2.Logger;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.Unit;
import app.live.api.LiveApi;
import app.live.model.WishGiftRecord;
import app.logging.ServiceFactory;
import app.net4.BaseResponse;
import app.text.AppHelper;

import java.util.List;

public final class RoomListLoadJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public int label;
    /**
     * Supplies the gift id and rounds id for the request.
     */
    public final WishGiftRecord request;
    public final LiveRoomBottomHolder viewModel;

    public RoomListLoadJob(WishGiftRecord record, LiveRoomBottomHolder holder, Continuation<? super RoomListLoadJob> continuation) {
        super(2, (Continuation) continuation);
        this.request = record;
        this.viewModel = holder;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        WishGiftRecord request = this.request;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                try {
                    LiveApi api = ServiceFactory.getService(LiveApi.class, true, true);
                    // The first argument is the record's gift id and the second is its rounds id.
                    String roomId = request.getGiftId();
                    String roundId = request.getRoundsId();
                    // label is set before the call so that, if it suspends, the resumed
                    // invokeSuspend enters case 1.
                    this.label = 1;
                    result = api.getWantedGiftRoundsDetails(roomId, roundId, this);
                    if (result == coroutineSingletons) {
                        return coroutineSingletons;
                    }
                    // A result returned without suspending skips case 1 and goes straight to
                    // handling.
                    break;
                } catch (Exception e) {
                    Logger.INSTANCE.d(AppHelper.removeMarkers("xhs(-lo)g"), e.getMessage());
                    return Unit.INSTANCE;
                }
            case 1:
                try {
                    // A failed request arrives here as a failure result, is rethrown and is then
                    // logged.
                    ResultKt.throwOnFailure(result);
                    break;
                } catch (Exception e) {
                    Logger.INSTANCE.d(AppHelper.removeMarkers("xhs(-lo)g"), e.getMessage());
                    return Unit.INSTANCE;
                }
            default:
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        try {
            // A non-success response is dropped without logging; a wrong result type is caught by
            // the handler below.
            BaseResponse response = (BaseResponse) result;
            if (response.isSuccess()) {
                LiveRoomBottomHolder.Companion.updateBottomList(this.viewModel, (List) response.getData());
            }
        } catch (Exception e) {
            Logger.INSTANCE.d(AppHelper.removeMarkers("xhs(-lo)g"), e.getMessage());
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // create carries over the record and the holder, so every run repeats the same request.
        return (Continuation<Unit>) (Continuation) new RoomListLoadJob(this.request, this.viewModel, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((RoomListLoadJob) (Object) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }
}
