/*
 * Runs one guess round as a two-state coroutine. invoke builds a fresh instance through create and
 * starts invokeSuspend, which sends the question's label and the view model's selected group ids
 * through answerQuestion. If the call suspends, the method returns the suspension marker and is
 * later resumed with the response in state 1. Both paths meet at the same response handling, which
 * writes a true or false pair with the question into funGameResult.
 */
package app.privateroom;

import app.audio2.Logger;
import app.di.service.PrivateRoomApi;
import app.di.service.ServiceHolder;
import app.model.TextPair;
import app.offline.resource.LogUtil;
import app.privateroom3.FunGamePlayType;
import app.privateroom3.QuestionUsage;
import app.result.Failure;
import app.result.Result2;
import app.result.Success;
import app.text.AppHelper;

import kotlin.collections.CollectionsKt;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.jvm.functions.Function2;

import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;

import java.util.concurrent.CancellationException;

/**
 * Suspend lambda that sends one guess request for a game and publishes the outcome, paired with
 * the question, to funGameResult.
 */
public final class GuessPlayCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String gameId;
    public final TextPair questionPair;
    public final GameViewModel viewModel;
    /**
     * Resume state read by invokeSuspend; only 0 and 1 are valid.
     */
    public int label;

    public GuessPlayCoroutine(GameViewModel gameViewModel, String str, TextPair textPair, Continuation<? super GuessPlayCoroutine> continuation) {
        // Arity 2 matches the two-argument invoke.
        super(2, (Continuation) continuation);
        this.viewModel = gameViewModel;
        this.gameId = str;
        this.questionPair = textPair;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int label = this.label;
        TextPair questionPair = this.questionPair;
        GameViewModel viewModel = this.viewModel;
        // label 0: first run, label 1: resumed after the request finished
        if (label != 0) {
            if (label != 1) {
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
            // Rethrows if the request ended in a failed Kotlin Result, so nothing below is
            // published.
            ResultKt.throwOnFailure(result);
        } else {
            ResultKt.throwOnFailure(result);
            Logger.INSTANCE.d(AppHelper.removeMarkers("Roc(kSc)iss*ors+Gam,eVi-ewM.ode/l"),
                    AppHelper.removeMarkers("han(dle)Fun*Gam+eRe,sul-t a.lre/ady0IdS1et=") + viewModel.selectedGroupIds);
            PrivateRoomApi api = ServiceHolder.getService();
            FunGamePlayType playType = FunGamePlayType.FUN_GAME_PLAY_TYPE_GUESS;
            // Built only on the first run, so the group ids sent are those selected when the
            // coroutine started.
            QuestionUsage usage = new QuestionUsage(questionPair.getLabel(), CollectionsKt.toList(viewModel.selectedGroupIds), okio.ByteString.EMPTY);
            // Set before the call so that a later resumption enters the label 1 branch instead of
            // sending the guess again.
            this.label = 1;
            result = api.answerQuestion(playType, gameId, usage, this);
            if (result == suspended) {
                return suspended;
            }
        }
        // Reached from both branches, with result holding the answerQuestion response.
        Result2 response = (Result2) result;
        if (response instanceof Success) {
            Logger.INSTANCE.d(AppHelper.removeMarkers("Roc(kSc)iss*ors+Gam,eVi-ewM.ode/l"),
                    AppHelper.removeMarkers("han(dle)Fun*Gam+eRe,sul-t o.nSu/cce0ss"));
            viewModel.funGameResult.setValue(new Pair<>(Boolean.TRUE, questionPair));
        }
        // A separate check rather than an else, so a response that is neither Success nor Failure
        // publishes nothing.
        if (response instanceof Failure) {
            Throwable error = ((Failure) response).error;
            // Cancellation is neither logged nor published, so an abandoned request leaves
            // funGameResult unchanged.
            if (!(error instanceof CancellationException)) {
                Logger logger = Logger.INSTANCE;
                String tag = AppHelper.removeMarkers("Roc(kSc)iss*ors+Gam,eVi-ewM.ode/l");
                LogUtil.logError("han(dle)Fun*Gam+eRe,sul-t o.nFa/ilu0re:1 ", new StringBuilder(), error, logger, tag);
                viewModel.funGameResult.setValue(new Pair<>(Boolean.FALSE, questionPair));
            }
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        // Fresh instance with the same captured values and label back at 0.
        return (Continuation<Unit>) (Continuation) new GuessPlayCoroutine(this.viewModel, this.gameId, this.questionPair, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Each call starts a new instance, so invocations never share resume state; Unit is the
        // initial result for state 0.
        return ((GuessPlayCoroutine) (Object) create(p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }
}
