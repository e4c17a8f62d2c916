package app.chat4;

import app.user.DbRepository;
import app.user.GroupSyncLauncher;

import com.netease.nimlib.sdk.team.model.LeaveTeamAttachment;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function3;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Three-argument suspend lambda SessionMessagesViewModel routes LeaveTeam notifications of its
 * team to. A member left, so the team is synced again (GroupSyncLauncher on
 * DbRepository's IO scope, as DbRepository.observeCache starts it); the view model's state follows
 * the synced group row. Neither argument is read: the team is the view model's session.
 */
public final class LeaveTeamHandler extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public final SessionMessagesViewModel viewModel;

    public LeaveTeamHandler(SessionMessagesViewModel viewModel, Continuation<? super LeaveTeamHandler> continuation) {
        super(3, (Continuation) continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object message, Object leaveTeamAttachment, Object continuation) {
        // A fresh instance per call, as for every route handler.
        LeaveTeamHandler handler = new LeaveTeamHandler(this.viewModel, (Continuation) continuation);
        return handler.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // Launched, not awaited: the sync runs on the IO scope and this handler never suspends.
        BuildersKt.launch(DbRepository.INSTANCE.getScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                new GroupSyncLauncher(this.viewModel.getSessionId(), null));
        return Unit.INSTANCE;
    }
}
