/*
 * Applies a successful live-list response on the main thread as the middle step of LiveListLoader,
 * which creates one instance per response and runs it through withContext on the main dispatcher.
 * On a refresh it first empties viewModel.liveUsers. It then tags the response data with the
 * refresh flag, posts that data to liveRefreshData, hands it to the optional callback and appends
 * its user list to liveUsers. The loader waits for this step and only then saves each user, so the
 * view model's list is updated before any user is stored.
 */
package app.live2;

import androidx.lifecycle.MutableLiveData;

import app.net4.BaseResponse;

import com.alnera.video.vibe.lib_commons.model.RefreshInfo;
import com.alnera.video.vibe.lib_commons.model.UserInfo;

import kotlinx.coroutines.CoroutineScope;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import java.util.List;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ChannelResolver extends SuspendLambda implements Function2<Object, Object, Object> {
    public final boolean refresh;
    public final LiveListViewModel viewModel;
    public final BaseResponse<RefreshInfo<UserInfo>> response;
    public final Function1<RefreshInfo<UserInfo>, Unit> onResult;

    public ChannelResolver(boolean z, LiveListViewModel liveListViewModel, BaseResponse<RefreshInfo<UserInfo>> baseResponse, Function1<? super RefreshInfo<UserInfo>, Unit> function1, Continuation<? super ChannelResolver> continuation2) {
        super(2, (Continuation) continuation2);
        this.refresh = z;
        this.viewModel = liveListViewModel;
        this.response = baseResponse;
        this.onResult = (Function1<RefreshInfo<UserInfo>, Unit>) (Function1) function1;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation2) {
        return (Continuation<Unit>) (Continuation) new ChannelResolver(this.refresh, this.viewModel, this.response, this.onResult, (Continuation) continuation2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ChannelResolver) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object objIntrinsics = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // Clearing first means a refresh replaces the accumulated users, while a page load
        // (refresh false) appends to what is already there.
        if (refresh) {
            viewModel.liveUsers.clear();
        }
        // setRefreshing puts the flag inside the posted object, so observers get it together with
        // the page data.
        response.getData().setRefreshing(refresh);
        ((MutableLiveData) viewModel.liveRefreshData).postValue(response.getData());
        Function1<RefreshInfo<UserInfo>, Unit> function1 = onResult;
        if (function1 != null) {
            function1.invoke(response.getData());
        }
        List<UserInfo> list = response.getData().getList();
        // When the data has no list, liveUsers stays unchanged and the method returns null instead
        // of Unit.
        if (list != null) {
            viewModel.liveUsers.addAll(list);
            response.getData().getHasMore();
            return Unit.INSTANCE;
        }
        return null;
    }
}
