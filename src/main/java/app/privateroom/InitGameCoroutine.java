/*
 * Asks the service to set up a guess-type game for one game id and reports the outcome as a
 * Boolean in the view model's roomInfo. invoke creates a fresh instance and runs invokeSuspend,
 * which either finishes at once or returns the suspension marker and later resumes in state 1 with
 * the handleQuestion response. Success stores true, and a failure other than cancellation stores
 * false and is logged. Every response that reaches the end, whatever its kind, is then passed to
 * AppHelper.handleNetError.
 */
package app.privateroom;

import app.audio2.Logger;
import app.di.service.PrivateRoomApi;
import app.di.service.ServiceHolder;
import app.offline.resource.LogUtil;
import app.privateroom3.FunGamePlayType;
import app.result.Failure;
import app.result.Result2;
import app.result.Success;
import app.text.AppHelper;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.jvm.functions.Function2;

import kotlin.ResultKt;
import kotlin.Unit;

import java.util.concurrent.CancellationException;

public final class InitGameCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String gameId;
    /**
     * Resume state: 0 before the request is sent, 1 after it returns.
     */
    public int label;
    public final GameViewModel viewModel;

    public InitGameCoroutine(String str, GameViewModel gameViewModel, Continuation<? super InitGameCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.gameId = str;
        this.viewModel = gameViewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int label = this.label;
        // label 0: first run, label 1: resumed after the request finished
        if (label != 0) {
            if (label != 1) {
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
            // A failed Kotlin Result rethrows here, so neither roomInfo nor handleNetError sees
            // it.
            ResultKt.throwOnFailure(result);
        } else {
            ResultKt.throwOnFailure(result);
            PrivateRoomApi api = ServiceHolder.getService();
            FunGamePlayType playType = FunGamePlayType.FUN_GAME_PLAY_TYPE_GUESS;
            // Must be set before handleQuestion so that a resumption goes to the label 1 branch
            // and does not call the service twice.
            this.label = 1;
            result = api.handleQuestion(playType, gameId, this);
            if (result == suspended) {
                return suspended;
            }
        }
        Result2 response = (Result2) result;
        boolean success = response instanceof Success;
        GameViewModel viewModel = this.viewModel;
        if (success) {
            Logger.INSTANCE.d(AppHelper.removeMarkers("Roc(kSc)iss*ors+Gam,eVi-ewM.ode/l"),
                    AppHelper.removeMarkers("ini(tia)teF*unG+ame, on-Suc.ces/s"));
            viewModel.roomInfo.setValue(Boolean.TRUE);
        }
        if (response instanceof Failure) {
            Throwable error = ((Failure) response).error;
            // Cancelled requests leave roomInfo unchanged and are not logged, though
            // handleNetError below still receives them.
            if (!(error instanceof CancellationException)) {
                viewModel.roomInfo.setValue(Boolean.FALSE);
                Logger logger = Logger.INSTANCE;
                String tag = AppHelper.removeMarkers("Roc(kSc)iss*ors+Gam,eVi-ewM.ode/l");
                LogUtil.logError("ini(tia)teF*unG+ame, on-Fai.lur/e: ", new StringBuilder(), error, logger, tag);
            }
        }
        // Runs after the success, failure and cancellation branches alike.
        AppHelper.handleNetError(response);
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        // Copies the captured game id and view model into a new instance at label 0.
        return (Continuation<Unit>) (Continuation) new InitGameCoroutine(this.gameId, this.viewModel, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Starts that new instance with Unit as the first result.
        return ((InitGameCoroutine) (Object) create(p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }
}
