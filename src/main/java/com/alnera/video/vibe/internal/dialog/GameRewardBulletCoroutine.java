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

/**
 * Converts one round of bullet chats into the web model and passes it to the bridge invoker. With
 * a null invoker it does nothing and returns Unit.
 */
public final class GameRewardBulletCoroutine extends SuspendLambda implements Function2 {
    public final JsBridge.Invoker<GameRewardBulletToWeb, Object> bulletCallback;
    public final GameModels.RoundBulletChats bulletData;
    public int label;

    public GameRewardBulletCoroutine(JsBridge.Invoker<GameRewardBulletToWeb, Object> invoker, GameModels.RoundBulletChats roundBulletChats, Continuation<? super GameRewardBulletCoroutine> continuation2) {
        super(2, (Continuation) continuation2);
        bulletCallback = invoker;
        bulletData = roundBulletChats;
    }

    @Override
    public final Continuation<kotlin.Unit> create(Object obj, Continuation<?> continuation2) {
        // create() copies the captured invoker and data into a new instance at label 0.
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
            JsBridge.Invoker<GameRewardBulletToWeb, Object> invoker = bulletCallback;
            if (invoker != null) {
                GameModels.RoundBulletChats chats = bulletData;
                String roundId = chats.getRoundId();
                long roundTs = chats.getRoundTs();
                String gameId = chats.getGameId();
                Iterable<GameModels.BulletChat> iterable = (Iterable) chats.getBulletChats();
                // The list is presized from the collection's size, or a default when the size is
                // unknown. An empty chat list still sends a round with an empty message list.
                ArrayList<GameRewardMsgToWeb> arrayList = new ArrayList<>(CollectionUtils.CollectionSizeKt.collectionSizeOrDefault(iterable));
                for (GameModels.BulletChat bulletChat : iterable) {
                    String bulletChatId = bulletChat.getBulletChatId();
                    long bulletChatTs = bulletChat.getBulletChatTs();
                    String bulletChatText = bulletChat.getBulletChatText();
                    // The constructor takes id, text and then timestamp, which is not the order of
                    // the getters above.
                    arrayList.add(new GameRewardMsgToWeb(bulletChatId, bulletChatText, bulletChatTs));
                }
                // The argument order is round id, messages, timestamp and then game id.
                GameRewardBulletToWeb gameRewardBulletToWeb = new GameRewardBulletToWeb(roundId, arrayList, roundTs, gameId);
                // The label is set before the call so that resuming after a suspension returns
                // Unit. The invoker's result is ignored.
                label = 1;
                if (invoker.invoke2(gameRewardBulletToWeb, this) == coroutineSingletons) {
                    return coroutineSingletons;
                }
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
