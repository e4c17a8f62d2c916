/*
 * Coroutine body for a LiveRoomBannerView that waits for the room's permission gate, then loads
 * banners. First entry sets label 1 and suspends in FlowKt.first on the permission checker's
 * allowed StateFlow, with FirstFlowLambda as predicate, so it waits until that flow holds true.
 * After that it records the request start time and picks a room-type name from isPrivateCall and
 * isVoiceRoom. It then requests banners from ContentApi and hands the flow to a FlowViewModel that
 * collects it into the HomeListViewModel's bannerList.
 */
package app.liveroom.ui;

import androidx.lifecycle.ViewModelKt;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.StateFlow;

import app.api3.ContentApi;
import app.viewmodel2.FlowViewModel;
import kotlinx.coroutines.CoroutineStart;
import app.logging.ServiceFactory;
import app.text.StringDecoder;
import app.viewmodel.HomeListViewModel;
import app.viewmodel.LiveRoomViewModel;

public final class RoomStateLoadJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public int label;
    public final LiveRoomBannerView model;

    public RoomStateLoadJob(LiveRoomBannerView model, Continuation<? super RoomStateLoadJob> continuation) {
        super(2, (Continuation) continuation);
        this.model = model;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new RoomStateLoadJob(model, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((RoomStateLoadJob) (Object) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object value) {
        Object coroutineSuspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        int state = label;
        if (state == 0) {
            ResultKt.throwOnFailure(value);
            LiveRoomViewModel viewModel = model.roomViewModel;
            if (viewModel == null) {
                viewModel = null;
            }
            StateFlow readyFlow = viewModel.getPermissionChecker().getAllowed();
            FirstFlowLambda predicate = new FirstFlowLambda(2, null);
            label = 1;
            // If the StateFlow already holds true, first returns without suspending and execution
            // falls straight through to the banner request.
            if (FlowKt.first(readyFlow, predicate, this) == coroutineSuspended) {
                return coroutineSuspended;
            }
        } else if (state != 1) {
            throw new IllegalStateException(StringDecoder.decode("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        } else {
            // On resume, a failure from first is rethrown here, so the banner request is skipped.
            ResultKt.throwOnFailure(value);
        }
        LiveRoomBannerView screen = model;
        screen.setRequestStartTime(System.currentTimeMillis());
        HomeListViewModel homeViewModel = model.getViewModel();
        if (homeViewModel == null) {
            homeViewModel = null;
        }
        // isPrivateCall is checked before isVoiceRoom, so a room where both are true gets the
        // first name. The third name is used only when both are false.
        String roomType = model.isPrivateCall() ? StringDecoder.decode("cha(t_r)oom")
                : model.isVoiceRoom() ? StringDecoder.decode("pri(vat)e_r*oom") : StringDecoder.decode("liv(e_r)oom");
        Flow banners = ServiceFactory.create(ContentApi.class, true, true).getBanners(roomType);
        // Collection is launched in the HomeListViewModel's viewModelScope, so it outlives this
        // coroutine and is cancelled when that view model is cleared.
        new FlowViewModel<>(banners, homeViewModel.bannerList).collectOn(ViewModelKt.getViewModelScope(homeViewModel), CoroutineStart.DEFAULT);
        return Unit.INSTANCE;
    }
}
