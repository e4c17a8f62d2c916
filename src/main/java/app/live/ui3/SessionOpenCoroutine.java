/*
 * Coroutine body that opens a team chat screen inside the host LiveChatDialog for the given team
 * id. invoke builds a fresh instance through create and runs invokeSuspend, which never suspends
 * and finishes in one step. The host's ChatScreenRouter is asked for a fragment and a Boolean
 * callback, built for the dialog's room type and the ChatList group. These are then passed to
 * attachChatScreen with the id and the Team session type.
 */
package app.live.ui3;

import androidx.fragment.app.Fragment;

import app.chat.ChatGroupType;
import chat.navigation.ChatScreenRouter;

import com.alnera.video.vibe.lib_commons.constants.ChatScreenType;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;

public final class SessionOpenCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final LiveChatDialog host;
    public final String teamId;

    public SessionOpenCoroutine(Continuation continuation2, LiveChatDialog liveChatDialog, String str) {
        super(2, continuation2);
        this.host = liveChatDialog;
        this.teamId = str;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation2) {
        // Each start gets a new instance copying host and teamId, and the scope argument is
        // ignored.
        return (Continuation<Unit>) (Continuation) new SessionOpenCoroutine(continuation2, this.host, this.teamId);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SessionOpenCoroutine) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure, before any routing work starts.
        ResultKt.throwOnFailure(obj);
        LiveChatDialog liveChatDialog = this.host;
        ChatScreenRouter chatScreenRouter = liveChatDialog.chatScreenRouter;
        ChatScreenType.LiveDialog liveDialog = new ChatScreenType.LiveDialog(liveChatDialog.getRoomType());
        ChatGroupType chatGroupType = ChatGroupType.ChatList;
        String str = this.teamId;
        Pair<Fragment, Function0<Boolean>> pair = chatScreenRouter.newFragmentWithId(str, liveDialog, chatGroupType);
        liveChatDialog.attachChatScreen(pair.getFirst(), pair.getSecond(), str, SessionTypeEnum.Team);
        return Unit.INSTANCE;
    }
}
