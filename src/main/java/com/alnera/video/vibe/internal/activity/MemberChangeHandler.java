/*
 * A coroutine lambda that closes the group chat settings screen when a team member-change event
 * names the current user among its targets. Each invoke stores that event's attachment on a fresh
 * handler, then runs the check straight away without suspending.
 */
package com.alnera.video.vibe.internal.activity;

import com.netease.nimlib.sdk.team.model.MemberChangeAttachment;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function3;

import java.util.ArrayList;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class MemberChangeHandler extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public MemberChangeAttachment changeAttachment;
    public final GroupChatSettingActivity activity;

    public MemberChangeHandler(GroupChatSettingActivity receiver, Continuation<? super MemberChangeHandler> continuation) {
        super(3, (Continuation) continuation);

        this.activity = receiver;
    }

    @Override
    public final Object invoke(Object message, Object memberChangeAttachment, Object continuation) {
        // A fresh handler per event keeps changeAttachment tied to that call. Of the three
        // arguments, only the attachment is stored.
        MemberChangeHandler memberChangeHandler = new MemberChangeHandler(this.activity, (Continuation) continuation);
        memberChangeHandler.changeAttachment = (MemberChangeAttachment) memberChangeAttachment;
        return memberChangeHandler.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failed result; the Unit passed from invoke lets the method continue.
        ResultKt.throwOnFailure(result);
        ArrayList<String> targets = this.changeAttachment.getTargets();
        // A null target list names no one, so the activity stays open.
        if (targets != null) {

            // Finishes the screen only if the current uid is in the list. For example, targets [a,
            // b] with uid b close it, while targets [a] leave it open.
            if (targets.contains(app.user.UserManager.getUid())) {
                this.activity.finish();
            }
        }

        return Unit.INSTANCE;
    }
}
