/*
 * A coroutine lambda, taking a message, an attachment and a continuation, that closes the group
 * chat settings screen when the leave-team message it receives was sent by the current user.
 */
package com.alnera.video.vibe.internal.activity;

import com.netease.nimlib.sdk.msg.model.IMMessage;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function3;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class LeaveTeamHandler extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public IMMessage message;
    public final GroupChatSettingActivity activity;

    public LeaveTeamHandler(GroupChatSettingActivity receiver, Continuation<? super LeaveTeamHandler> continuation) {
        super(3, (Continuation) continuation);

        this.activity = receiver;
    }

    @Override
    public final Object invoke(Object message, Object leaveTeamAttachment, Object continuation) {
        LeaveTeamHandler leaveteamhandler = new LeaveTeamHandler(this.activity, (Continuation) continuation);
        leaveteamhandler.message = (IMMessage) message;
        return leaveteamhandler.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the result carries a failure; with the Unit passed from invoke, it returns
        // normally.
        ResultKt.throwOnFailure(result);
        String fromAccount = this.message.getFromAccount();
        // Only a message sent by the signed-in user finishes the activity; a message from anyone
        // else leaves the screen open.
        if (app.user.UserManager.isCurrentUser(fromAccount)) {
            this.activity.finish();
        }

        // The body never suspends, so it completes with Unit on its first run.
        return Unit.INSTANCE;
    }
}
