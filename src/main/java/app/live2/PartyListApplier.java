/*
 * Applies a followed-rooms response on the main thread for PartyListRefresher, which runs it
 * through withContext on the main dispatcher. It empties viewModel.partyUsers and marks the data
 * as refreshing. It then sets the data on partyRefreshData, passes it to the optional callback and
 * appends the data's users to partyUsers. Unlike ChannelResolver, it clears and flags a refresh on
 * every run, so each response replaces the party list instead of extending it.
 */
package app.live2;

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

public final class PartyListApplier extends SuspendLambda implements Function2<Object, Object, Object> {
    public final LiveListViewModel viewModel;
    public final RefreshInfo<UserInfo> info;
    public final Function1<RefreshInfo<UserInfo>, Unit> callback;

    public PartyListApplier(LiveListViewModel liveListViewModel, RefreshInfo<UserInfo> refreshInfo, Function1<? super RefreshInfo<UserInfo>, Unit> function1, Continuation<? super PartyListApplier> continuation2) {
        super(2, (Continuation) continuation2);
        this.viewModel = liveListViewModel;
        this.info = refreshInfo;
        this.callback = (Function1<RefreshInfo<UserInfo>, Unit>) (Function1) function1;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation2) {
        RefreshInfo<UserInfo> refreshInfo = this.info;
        Function1<RefreshInfo<UserInfo>, Unit> function1 = this.callback;
        return (Continuation<Unit>) (Continuation) new PartyListApplier(this.viewModel, refreshInfo, function1, (Continuation) continuation2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((PartyListApplier) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object objIntrinsics = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        viewModel.partyUsers.clear();
        info.setRefreshing(true);
        // setValue requires the main thread and notifies active observers at once, so they see the
        // data before the callback runs.
        viewModel.partyRefreshData.setValue(info);
        Function1<RefreshInfo<UserInfo>, Unit> function1 = callback;
        if (function1 != null) {
            function1.invoke(info);
        }
        List<UserInfo> list = info.getList();
        // Returns the list when present and null otherwise; PartyListRefresher only checks the
        // result for COROUTINE_SUSPENDED.
        if (list == null) {
            return null;
        }
        viewModel.partyUsers.addAll(list);
        return list;
    }
}
