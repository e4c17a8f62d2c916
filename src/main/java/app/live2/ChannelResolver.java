package app.live2;

import androidx.lifecycle.aI6;

import app.net4.BaseResponse;

import com.alnera.video.vibe.lib_commons.model.RefreshInfo;
import com.alnera.video.vibe.lib_commons.model.UserInfo;

import Async.CoroutineScope;

import Core.ResultKt;
import Core.Unit;

import Intrinsics.CoroutineIntrinsics;

import java.util.List;

/**
 * Runs on the main dispatcher and applies one live-list response to the view model. A null data
 * payload throws here.
 */
public final class ChannelResolver extends Coroutines2.SuspendLambda implements Functions.Function2 {
    public final boolean refresh;
    public final LiveListViewModel viewModel;
    public final BaseResponse<RefreshInfo<UserInfo>> response;
    public final Functions.Function1<RefreshInfo<UserInfo>, Unit> onResult;

    public ChannelResolver(boolean z, LiveListViewModel liveListViewModel, BaseResponse<RefreshInfo<UserInfo>> baseResponse, Functions.Function1<? super RefreshInfo<UserInfo>, Unit> function1, Coroutines.Continuation2<? super ChannelResolver> continuation2) {
        super(2, (Coroutines.Continuation2) continuation2);
        this.refresh = z;
        this.viewModel = liveListViewModel;
        this.response = baseResponse;
        this.onResult = (Functions.Function1<RefreshInfo<UserInfo>, Unit>) (Functions.Function1) function1;
    }

    @Override
    public final Coroutines.Continuation2<Unit> create(Object obj, Coroutines.Continuation2<?> continuation2) {
        return (Coroutines.Continuation2<Unit>) (Coroutines.Continuation2) new ChannelResolver(this.refresh, this.viewModel, this.response, this.onResult, (Coroutines.Continuation2) continuation2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ChannelResolver) (Object) create((CoroutineScope) obj, (Coroutines.Continuation2) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object objIntrinsics = CoroutineIntrinsics.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // A refresh replaces liveUsers. Any other load appends the page to what is already there.
        if (refresh) {
            viewModel.liveUsers.clear();
        }
        // The refreshing flag is set before posting so observers can tell a replaced list from an
        // appended page. Observers and the callback see the data before liveUsers is updated.
        response.getData().setRefreshing(refresh);
        ((aI6) viewModel.liveRefreshData).zo(response.getData());
        Functions.Function1<RefreshInfo<UserInfo>, Unit> function1 = onResult;
        if (function1 != null) {
            function1.invoke(response.getData());
        }
        List<UserInfo> list = response.getData().getList();
        if (list != null) {
            viewModel.liveUsers.addAll(list);
            response.getData().getHasMore();
            return Unit.INSTANCE;
        }
        // With no list, null is returned and liveUsers is left as it was, or empty after a
        // refresh.
        return null;
    }
}
