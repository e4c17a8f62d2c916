/*
 * Coroutine body, run on the main dispatcher by AnchorChangeAvatarNotifyType, that dismisses the
 * holder's dialog and opens the group chat for the given group id. It never suspends, so it
 * finishes within one invokeSuspend call.
 */
package app.chat.holder;

import android.app.Dialog;

import com.alnera.video.vibe.thirdlib.nimsdk.activity.GroupChatActivity;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.Unit;
import app.chat.ChatGroupType;

public final class ShowChatListTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final TeamCardViewHolder dialogState;
    /**
     * Group to open; converted to a String for the chat starter.
     */
    public final long groupId;

    public ShowChatListTask(TeamCardViewHolder alarmNotifyResponse, long j, Continuation<? super ShowChatListTask> continuation) {
        super(2, (Continuation) continuation);
        this.dialogState = alarmNotifyResponse;
        this.groupId = j;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Fresh copy with the same holder and group id for each invoke.
        return (Continuation<Unit>) (Continuation) new ShowChatListTask(this.dialogState, this.groupId, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((ShowChatListTask) (Continuation) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failure passed in; a fresh start passes Unit.
        ResultKt.throwOnFailure(obj);
        TeamCardViewHolder dialogState = this.dialogState;
        // Reading the Lazy may create the dialog first; a null value is skipped rather than
        // dismissed.
        Dialog value = (Dialog) dialogState.getDialogLazy().getValue();
        if (value != null) {
            value.dismiss();
        }
        // Started after the dismiss, with the holder's context and the ChatList group type.
        GroupChatActivity.Starter.start(dialogState.getContext(), String.valueOf(this.groupId), ChatGroupType.ChatList);
        return Unit.INSTANCE;
    }
}
