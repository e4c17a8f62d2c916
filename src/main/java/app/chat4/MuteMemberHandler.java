package app.chat4;

import app.user.DbRepository;
import app.user.GroupSyncLauncher;

import com.netease.nimlib.sdk.msg.model.IMMessage;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function3;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Three-argument suspend lambda SessionMessagesViewModel routes MuteTeamMember notifications to.
 * A member's mute changed, so the message's team is synced again (GroupSyncLauncher on
 * DbRepository's IO scope, as DbRepository.observeCache starts it); the group row it writes
 * carries the mute flags GroupChatFragment reads to disable the input. It captures nothing: the
 * team is the notification message's session. Built as (arity, continuation), as the view model
 * calls it.
 */
public final class MuteMemberHandler extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public IMMessage message;

    public MuteMemberHandler(int arity, Continuation<? super MuteMemberHandler> continuation) {
        super(arity, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object message, Object muteMemberAttachment, Object continuation) {
        // A fresh instance per call keeps each message separate from other invocations.
        MuteMemberHandler handler = new MuteMemberHandler(getArity(), (Continuation) continuation);
        handler.message = (IMMessage) message;
        return handler.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // Launched, not awaited: the sync runs on the IO scope and this handler never suspends.
        BuildersKt.launch(DbRepository.INSTANCE.getScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                new GroupSyncLauncher(this.message.getSessionId(), null));
        return Unit.INSTANCE;
    }
}
