/*
 * Coroutine body that decides whether a pushed passthrough message reaches the game page. It never
 * suspends: in one pass it logs the message and forwards its type and data through the controller.
 * It forwards them either when the message targets all scenes, or when the current game is BaiShun
 * and the scene list includes the BS scene.
 */
package app.game2;

import app.audio2.Logger;
import app.config8.GameType;
import app.notify.PassthroughScene;
import app.notify.PassthroughScenesMessage;
import app.text.AppHelper;

import kotlinx.coroutines.CoroutineScope;

import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class NotifyPassthroughContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final PassthroughScenesMessage info;
    public final GemPurchaseController listener;

    public NotifyPassthroughContinuation(PassthroughScenesMessage passthroughScenesMessage, GemPurchaseController gemPurchaseController, Continuation<? super NotifyPassthroughContinuation> continuation) {
        super(2, (Continuation) continuation);
        this.info = passthroughScenesMessage;
        this.listener = gemPurchaseController;
    }

    @Override
    public final Continuation create(Object obj, Continuation completion) {
        return new NotifyPassthroughContinuation(this.info, this.listener, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((NotifyPassthroughContinuation) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // There is no label and the body runs once, so only an exception passed in as the start
        // result stops it here.
        ResultKt.throwOnFailure($result);
        Logger logger = Logger.INSTANCE;
        logger.debug(AppHelper.removeMarkers("Web(Gam)eCo*ntr+oll,er"), AppHelper.removeMarkers("rec(eiv)e n*oti+fPa,sst-hro.ugh/Web0 ") + this.info);
        // When all_scenes is set, neither the scene list nor the game type is consulted.
        if (this.info.getAll_scenes()) {
            this.listener.sendPassthrough(this.info.getType(), this.info.getData_());
        } else {
            GameType gameType = this.listener.getGameType();
            List<PassthroughScene> scenes = this.info.getScenes();
            // Example: with all_scenes false, game type Crash sends nothing for any scene list,
            // while type BaiShun with the BS scene listed forwards the message.
            switch (gameType) {
                case NONE:
                case JoyGame:
                case Crash:
                case Social:
                case LingXian:
                case YOMI:
                case LingXianCasual:
                    break;
                case BaiShun:
                    if (scenes.contains(PassthroughScene.PASSTHROUGH_SCENE_BS)) {
                        this.listener.sendPassthrough(this.info.getType(), this.info.getData_());
                    }
                    break;
                default:
                    // Reached only for an enum value missing from the cases above, which then
                    // fails with NoWhenBranchMatchedException.
                    throw new NoWhenBranchMatchedException();
            }
        }
        return Unit.INSTANCE;
    }
}
