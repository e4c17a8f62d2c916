/*
 * Reports a guess-game answer to the private room service for a set of user ids and logs how it
 * went. The first run builds the request from the presenter's room call id and the ids, sets state
 * to 1 and calls answerQuestion, returning early if that suspends. A resumed call gets the
 * service's result as its argument. Both paths then read it as a Result2 and log it: a debug line
 * on Success, an error on Failure unless the error is a cancellation. The presenter is not
 * changed, and the body returns Unit.
 */
package app.live.privatecall;

import kotlinx.coroutines.CoroutineScope;
import okio.ByteString;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.Unit;
import app.audio2.Logger;
import app.di.service.PrivateRoomApi;
import app.di.service.ServiceHolder;
import app.offline.resource.LogUtil;
import app.privateroom3.FunGamePlayType;
import app.privateroom3.QuestionUsage;
import app.result.Failure;
import app.result.Result2;
import app.result.Success;
import app.text.AppHelper;
import com.alnera.video.vibe.data.model.privat.PrivateRoomCallInfo;

import java.util.Set;
import java.util.concurrent.CancellationException;

public final class GuessRequestJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public GuessRequestJob(PrivateRoomHeaderPresenter presenter, Set<String> userIds, Continuation<? super GuessRequestJob> completion) {
        super(2, (Continuation) completion);
        this.presenter = presenter;
        this.userIds = userIds;
    }

    /**
     * 0 before the request is sent and 1 once answerQuestion has been called; other values throw.
     */
    public int state;
    public final PrivateRoomHeaderPresenter presenter;
    public final Set<String> userIds;

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new GuessRequestJob(this.presenter, this.userIds, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((GuessRequestJob) (Object) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object obj = CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (this.state) {
            case 0:
                ResultKt.throwOnFailure(result);
                PrivateRoomApi service = ServiceHolder.getService();
                FunGamePlayType type = FunGamePlayType.FUN_GAME_PLAY_TYPE_GUESS;
                PrivateRoomCallInfo privateRoomCallInfo = this.presenter.getPrivateCallInfo();
                // String.valueOf turns a missing call info into the text "null", so a request is
                // still sent without a room call id.
                String callId = String.valueOf(privateRoomCallInfo != null ? privateRoomCallInfo.getRoomCallId() : null);
                // The user ids are copied to a list in the set's iteration order, and the binary
                // payload is the empty ByteString.
                QuestionUsage usage = new QuestionUsage(
                        AppHelper.removeMarkers(""),
                        CollectionsKt.toList(this.userIds), ByteString.EMPTY);
                // Set before the call so that, if it suspends, the resumption takes the case 1
                // branch.
                this.state = 1;
                result = service.answerQuestion(type, callId, usage, (Continuation) this);
                // If answerQuestion completes without suspending, result already holds the Result2
                // and execution falls through to the handling below.
                if (result == obj) {
                    return obj;
                }
                break;

            case 1:
                // On resume the argument is the service's result; throwOnFailure rethrows if it
                // carries a failure.
                ResultKt.throwOnFailure(result);
                break;

            default:
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        Result2 result2 = (Result2) result;
        if (result2 instanceof Success) {
            Logger.INSTANCE.debug(AppHelper.removeMarkers("Pri(vat)eFi*nge+rGu,ess-ing.Gam/eCo0ntr1oll2er"),
                    AppHelper.removeMarkers("rep(ort)Alr*ead+yQu,est-ion. ha/ndl0eFu1nGa2meR3esu4lt 5onS6ucc7ess"));
        }
        // A Failure holding a CancellationException is dropped silently; any other error is logged
        // with the tag.
        if (result2 instanceof Failure) {
            Throwable error = ((Failure) result2).error;
            if (!(error instanceof CancellationException)) {
                String tag = AppHelper.removeMarkers("Pri(vat)eFi*nge+rGu,ess-ing.Gam/eCo0ntr1oll2er");
                LogUtil.logError("rep(ort)Alr*ead+yQu,est-ion. ha/ndl0eFu1nGa2meR3esu4lt 5onF6ail7ure8: ", new StringBuilder(),
                        error, Logger.INSTANCE, tag);
            }
        }
        return Unit.INSTANCE;
    }
}
