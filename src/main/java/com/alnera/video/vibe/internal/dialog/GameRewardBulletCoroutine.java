/*
 * A suspend lambda that turns one round of bullet chats into the web-facing GameRewardBulletToWeb
 * model and hands it to an Invoker callback. The callback and round data are captured at
 * construction and copied into each new instance by create, so invoke always runs a fresh copy
 * from label 0. invokeSuspend builds one GameRewardMsgToWeb per BulletChat in iteration order,
 * then suspends in invoke2 if the callback does. A null callback skips all work and returns Unit.
 */
package com.alnera.video.vibe.internal.dialog;

import com.alnera.video.vibe.lib_commons.web.notification.model.GameRewardBulletToWeb;
import com.alnera.video.vibe.lib_commons.web.notification.model.GameRewardMsgToWeb;

import java.util.ArrayList;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import app.text.StringDecoder;
import app.jsbridge.Invoker;
import game.lobby.BulletChat;
import game.lobby.RoundBulletChats;
import kotlin.collections.CollectionsKt;

public final class GameRewardBulletCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * May be null; then no model is built and the coroutine ends at once.
     */
    public final Invoker<GameRewardBulletToWeb, Object> bulletCallback;
    public final RoundBulletChats bulletData;
    /**
     * 0 before the callback is invoked, and 1 after it has been started and possibly suspended.
     */
    public int label;

    public GameRewardBulletCoroutine(Invoker<GameRewardBulletToWeb, Object> invoker, RoundBulletChats roundBulletChats, Continuation<? super GameRewardBulletCoroutine> continuation2) {
        super(2, (Continuation) continuation2);
        bulletCallback = invoker;
        bulletData = roundBulletChats;
    }

    @Override
    public final Continuation<kotlin.Unit> create(Object obj, Continuation<?> continuation2) {
        return (Continuation<kotlin.Unit>) (Continuation) new GameRewardBulletCoroutine(bulletCallback, bulletData, (Continuation) continuation2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((GameRewardBulletCoroutine) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        int label$ = label;
        if (label$ != 0) {
            if (label$ != 1) {
                throw new IllegalStateException(StringDecoder.AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
            ResultKt.throwOnFailure(obj);
        } else {
            ResultKt.throwOnFailure(obj);
            Invoker<GameRewardBulletToWeb, Object> invoker = bulletCallback;
            if (invoker != null) {
                RoundBulletChats chats = bulletData;
                String roundId = chats.getRound_id();
                long roundTs = chats.getRound_ts();
                String gameId = chats.getGame_id();
                Iterable<BulletChat> iterable = (Iterable) chats.getBullet_chats();
                // One message per chat in iteration order; for example, three chats yield a
                // three-element list.
                ArrayList<GameRewardMsgToWeb> arrayList = new ArrayList<>(app.collections.CollectionUtils.sizeOrDefault(iterable));
                for (BulletChat bulletChat : iterable) {
                    String bulletChatId = bulletChat.getBullet_chat_id();
                    long bulletChatTs = bulletChat.getBullet_chat_ts();
                    String bulletChatText = bulletChat.getBullet_chat_text();
                    // The constructor takes its arguments as id, then text, then timestamp, which
                    // is not the order the getters are read in.
                    arrayList.add(new GameRewardMsgToWeb(bulletChatId, bulletChatText, bulletChatTs));
                }
                // The round fields are passed as id, message list, timestamp, then game id.
                GameRewardBulletToWeb gameRewardBulletToWeb = new GameRewardBulletToWeb(roundId, arrayList, roundTs, gameId);
                // Set before invoking so that a suspended callback resumes in the label 1 branch
                // and the model is not sent twice.
                label = 1;
                if (invoker.invoke2(gameRewardBulletToWeb, this) == coroutineSingletons) {
                    return coroutineSingletons;
                }
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
