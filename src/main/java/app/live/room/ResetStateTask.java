/*
 * Runs as a coroutine body that resets the presenter's room state in a single pass with no
 * suspension points. It sets the view model's recording flag to false, posts a TaggedValue with
 * code 4122 and no payload on the EventBus, and calls showAnchorLeave(false). create ignores the
 * scope argument and builds a new task for the same presenter. invoke runs that task immediately
 * with Unit.
 */
package app.live.room;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.Unit;
import app.eventbus.EventBus;
import app.model3.TaggedValue;
import app.viewmodel.LiveRoomViewModel;

public final class ResetStateTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final LiveRoomPresenter controller;

    public ResetStateTask(LiveRoomPresenter liveRoomPresenter, Continuation<? super ResetStateTask> continuation) {
        super(2, (Continuation) continuation);
        this.controller = liveRoomPresenter;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation) new ResetStateTask(this.controller, (Continuation) continuation);
    }

    @Override // Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((ResetStateTask) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed incoming result is rethrown before any state is changed.
        ResultKt.throwOnFailure(obj);
        LiveRoomPresenter liveRoomPresenter = this.controller;
        LiveRoomViewModel liveRoomViewModel = liveRoomPresenter.roomViewModel;
        if (liveRoomViewModel == null) {
            liveRoomViewModel = null;
        }
        // The recording flag is cleared first, then the event is posted, then showAnchorLeave is
        // called.
        liveRoomViewModel.isRecording().setValue(Boolean.FALSE);
        String str = LiveRoomPresenter.Companion.getTAG2();
        EventBus.post(new TaggedValue(4122, null));
        liveRoomPresenter.showAnchorLeave(false);
        return Unit.INSTANCE;
    }
}
