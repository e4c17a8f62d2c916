/*
 * Fetches one page of items for a PlayerScreen, using its extraType and page, and appends the
 * result to its goodCases list. It is a resumable state machine. Label 0 issues the request, label
 * 1 receives the resumed result, and both then fall through to the shared processing after the
 * switch. It does not advance page itself, so the page in the view model at launch decides what is
 * fetched.
 */
package app.ui11;

import app.api3.AssetsApi2;
import app.audio2.Logger;
import Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.player.PlayerScreen;
import app.logging.ServiceFactory;
import app.net4.BaseResponse;
import app.text.AppHelper;

import java.util.Collection;
import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Coroutine body that loads one page of items into the player screen.
 */
public final class PageLoadContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * 0 before the request and 1 after a suspension; any other value reaches the
     * IllegalStateException branch.
     */
    public int label;
    public final PlayerScreen viewModel;

    public PageLoadContinuation(PlayerScreen viewModel, Continuation<? super PageLoadContinuation> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // Each launch gets a fresh instance, so label starts at 0 and no state leaks between runs.
        return (Continuation<Unit>) (Continuation) new PageLoadContinuation(viewModel, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((PageLoadContinuation) (Object) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (this.label) {
        case 0:
            ResultKt.throwOnFailure(object);
            try {
                AssetsApi2 assetsApi = ServiceFactory.getService(AssetsApi2.class, true, true);
                String str = this.viewModel.extraType;
                int i = this.viewModel.page;
                // label is set before the call, so that if the request suspends, the resumed
                // invocation enters case 1 instead of repeating the request.
                this.label = 1;
                object = assetsApi.getGoodCases(str, i, this);
                if (object == coroutineSingletons) {
                    return coroutineSingletons;
                }
            } catch (Exception e) {
                Logger.INSTANCE.d(this.viewModel.tag, e.getMessage());
                return Unit.INSTANCE;
            }
            break;
        case 1:
            try {
                // The resume value can carry a failure from the request; throwOnFailure rethrows
                // it, and the catch logs it and ends the coroutine with Unit.
                ResultKt.throwOnFailure(object);
            } catch (Exception e) {
                Logger.INSTANCE.d(this.viewModel.tag, e.getMessage());
                return Unit.INSTANCE;
            }
            break;
        default:
            throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        try {
            BaseResponse baseResponse = (BaseResponse) object;
            // Only successful responses change the screen. For example, page 1 with an empty list
            // sets loadingComplete, appends nothing and still calls refreshList, while page 2 with
            // three items appends them without a refresh.
            if (baseResponse.isSuccess()) {
                PlayerScreen playerScreen = this.viewModel;
                if (((List) baseResponse.getData()).isEmpty()) {
                    playerScreen.loadingComplete = true;
                }
                this.viewModel.goodCases.addAll((Collection) baseResponse.getData());
                if (this.viewModel.page == 1) {
                    PlayerScreen.refreshList(this.viewModel);
                }
            }
        } catch (Exception e) {
            // A failed cast, or null data on a successful response, is caught here and only
            // logged.
            Logger.INSTANCE.d(this.viewModel.tag, e.getMessage());
        }
        return Unit.INSTANCE;
    }
}
