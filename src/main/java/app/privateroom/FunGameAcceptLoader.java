/*
 * Runs one accept call for a game through PrivateRoomApi.acceptQuestion, using the guess play type
 * and the captured game id, then reports the outcome to a GameViewModel. On success it posts the
 * captured position paired with the captured item to funGameSignal. On a NetException failure it
 * posts the position paired with null, so observers can tell the two cases apart by the second
 * value. Every outcome is finally passed to AppHelper.handleNetError.
 */
package app.privateroom;

import com.alnera.lib.wire.publish.NetException;

import kotlin.Unit;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;

import app.chat.item.PlaceholderItem;
import app.audio2.Logger;
import app.privateroom3.FunGamePlayType;
import app.result.Failure;
import app.result.Result2;
import app.result.Success;
import app.di.service.PrivateRoomApi;
import app.di.service.ServiceHolder;
import app.text.AppHelper;
import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class FunGameAcceptLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Resume state: 0 before the network call, 1 once the call has suspended and is resumed with
     * its result. Any other value is rejected in invokeSuspend.
     */
    public int label;
    public final String $gameId;
    public final GameViewModel $viewModel;
    public final int $position;
    public final PlaceholderItem $game;

    public FunGameAcceptLoader(String str, GameViewModel gameViewModel, int i, PlaceholderItem placeholderItem, Continuation<? super FunGameAcceptLoader> $completion) {
        super(2, (Continuation) $completion);
        this.$gameId = str;
        this.$viewModel = gameViewModel;
        this.$position = i;
        this.$game = placeholderItem;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> $completion) {
        // Builds a fresh instance with the same captured values and a label of 0, so each launch
        // starts from the network call.
        return (Continuation<Unit>) (Continuation) new FunGameAcceptLoader(this.$gameId, this.$viewModel, this.$position, this.$game, (Continuation) $completion);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((FunGameAcceptLoader) (Object) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        Object result;
        CoroutineSingletons coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure($result);
                PrivateRoomApi service = ServiceHolder.getService();
                // The label is set before the call so that, if acceptQuestion suspends, the later
                // resume enters case 1 rather than repeating the request.
                this.label = 1;
                result = service.acceptQuestion(FunGamePlayType.FUN_GAME_PLAY_TYPE_GUESS, this.$gameId, this);
                if (result != coroutine_suspended) {
                    break;
                } else {
                    return coroutine_suspended;
                }
            case 1:
                ResultKt.throwOnFailure($result);
                result = $result;
                break;
            default:
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        Result2 result3 = (Result2) result;
        if (result3 instanceof Success) {
            this.$viewModel.funGameSignal.post(new Pair<>(new Integer(this.$position), this.$game));
            Logger.INSTANCE.d(AppHelper.removeMarkers("Roc(kSc)iss*ors+Gam,eVi-ewM.ode/l"), AppHelper.removeMarkers("acc(ept)Fun*Gam+e o,nSu-cce.ss"));
        }
        if (result3 instanceof Failure) {
            Throwable it = ((Failure) result3).error;
            // Failures other than NetException post nothing to funGameSignal and are seen only by
            // handleNetError below.
            if (it instanceof NetException) {
                this.$viewModel.funGameSignal.post(new Pair<>(new Integer(this.$position), null));
                Logger.INSTANCE.e(AppHelper.removeMarkers("Roc(kSc)iss*ors+Gam,eVi-ewM.ode/l"), AppHelper.removeMarkers("acc(ept)Fun*Gam+e o,nNe-tEr.ror/: c0ode1=") + ((NetException) it).getCode() + AppHelper.removeMarkers(" me(ssa)ge=") + ((NetException) it).getMessage());
            }
        }
        AppHelper.handleNetError(result3);
        return Unit.INSTANCE;
    }
}
