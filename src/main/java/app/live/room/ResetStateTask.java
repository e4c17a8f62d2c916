package app.live.room;

import Async.CoroutineScope;
import Coroutines.Continuation2;
import CoroutineIntrinsics.CoroutineSingletons;
import Coroutines2.SuspendLambda;
import Functions.Function2;
import Kotlin.ResultKt;
import Kotlin.Unit;
import app.eventbus.EventBus;
import app.model3.TaggedValue;
import app.viewmodel.LiveRoomViewModel;

/**
 * Finishes in a single step without suspending, so it keeps no state field and never returns
 * COROUTINE_SUSPENDED.
 */
public final class ResetStateTask extends SuspendLambda implements Function2 {
    public final LiveRoomPresenter controller;

    public ResetStateTask(LiveRoomPresenter liveRoomPresenter, Continuation2<? super ResetStateTask> continuation) {
        super(2, (Continuation2) continuation);
        this.controller = liveRoomPresenter;
    }

    @Override
    public final Continuation2<Unit> create(Object obj, Continuation2<?> continuation) {
        return (Continuation2) new ResetStateTask(this.controller, (Continuation2) continuation);
    }

    @Override // Functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((ResetStateTask) (Object) create((CoroutineScope) obj, (Continuation2) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        LiveRoomPresenter liveRoomPresenter = this.controller;
        LiveRoomViewModel liveRoomViewModel = liveRoomPresenter.roomViewModel;
        if (liveRoomViewModel == null) {
            liveRoomViewModel = null;
        }
        // The recording flag is cleared before event 4122 is posted and the anchor-leave view is
        // hidden. Anything reading isRecording when that event arrives reads false.
        liveRoomViewModel.isRecording.setValue(Boolean.FALSE);
        String str = LiveRoomPresenter.TAG2;
        EventBus.post(new TaggedValue(4122, null));
        liveRoomPresenter.showAnchorLeave(false);
        return Unit.INSTANCE;
    }
}
