package app.live2;

import com.alnera.video.vibe.lib_commons.model.RefreshInfo;
import com.alnera.video.vibe.lib_commons.model.UserInfo;

import Async.CoroutineScope;

import Core.ResultKt;
import Core.Unit;

import Intrinsics.CoroutineIntrinsics;

import java.util.List;

/**
 * Runs on the main dispatcher and always replaces the party list. It clears partyUsers and marks
 * the data as refreshing, whatever page it came from.
 */
public final class PartyListApplier extends Coroutines2.SuspendLambda implements Functions.Function2 {
    public final LiveListViewModel viewModel;
    public final RefreshInfo<UserInfo> info;
    public final Functions.Function1<RefreshInfo<UserInfo>, Unit> callback;

    public PartyListApplier(LiveListViewModel liveListViewModel, RefreshInfo<UserInfo> refreshInfo, Functions.Function1<? super RefreshInfo<UserInfo>, Unit> function1, Coroutines.Continuation2<? super PartyListApplier> continuation2) {
        super(2, (Coroutines.Continuation2) continuation2);
        this.viewModel = liveListViewModel;
        this.info = refreshInfo;
        this.callback = (Functions.Function1<RefreshInfo<UserInfo>, Unit>) (Functions.Function1) function1;
    }

    @Override
    public final Coroutines.Continuation2<Unit> create(Object obj, Coroutines.Continuation2<?> continuation2) {
        RefreshInfo<UserInfo> refreshInfo = this.info;
        Functions.Function1<RefreshInfo<UserInfo>, Unit> function1 = this.callback;
        return (Coroutines.Continuation2<Unit>) (Coroutines.Continuation2) new PartyListApplier(this.viewModel, refreshInfo, function1, (Coroutines.Continuation2) continuation2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((PartyListApplier) (Object) create((CoroutineScope) obj, (Coroutines.Continuation2) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object objIntrinsics = CoroutineIntrinsics.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        viewModel.partyUsers.clear();
        info.setRefreshing(true);
        // The post and the callback happen before partyUsers is filled again.
        viewModel.partyRefreshData.zo(info);
        Functions.Function1<RefreshInfo<UserInfo>, Unit> function1 = callback;
        if (function1 != null) {
            function1.invoke(info);
        }
        List<UserInfo> list = info.getList();
        // With no list, partyUsers stays empty and null is returned. Otherwise the list that was
        // added is returned.
        if (list == null) {
            return null;
        }
        viewModel.partyUsers.addAll(list);
        return list;
    }
}
