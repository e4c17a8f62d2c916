/*
 * Asks the call panel API to refresh the item for the user held in an IntimacyDetail and logs the
 * error message if the result is a Failure; a success has no further effect. It is a two-state
 * coroutine: label 0 sends the request and label 1 resumes with its result.
 */
package app.obvoro;

import com.alnera.video.vibe.data.model.user.UserInfo;

import app.audio2.Logger;
import app.call.repo.CallApi;
import app.call.repo.CallPanelHolder;
import app.defaults.UserState;
import app.model2.IntimacyDetail;
import app.result.Failure;
import app.result.Result2;
import app.text.AppHelper;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class UserInfoLoadCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final IntimacyDetail request;
    /**
     * Resume point; set to 1 before refreshItem so that a suspended call resumes in the label 1
     * branch.
     */
    public int label;
    public UserInfoLoadCoroutine(IntimacyDetail intimacyDetail, Continuation<? super UserInfoLoadCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.request = intimacyDetail;
    }

    @Override public Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new UserInfoLoadCoroutine(this.request, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object memory) {
        return ((UserInfoLoadCoroutine) (Object) create((CoroutineScope) scope, (Continuation) memory)).invokeSuspend(Unit.INSTANCE);
    }

    @Override public Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        int label = this.label;
        if (label == 0) {
            ResultKt.throwOnFailure(obj);
            CallApi callPanel = CallPanelHolder.getCallPanel();
            UserState userState = this.request.getUser();
            // The uid stays 0 when the detail has no user state or the state has no user info, and
            // the refresh is still sent with 0.
            long j = 0L;
            if (userState != null) {
                UserInfo userInfo = userState.user;
                if (userInfo != null) {
                    j = userInfo.getUid();
                }
            }

            this.label = 1;
            obj = callPanel.refreshItem(j, this);
            if (obj == coroutineSingletons) {
                return coroutineSingletons;
            }
        } else if (label == 1) {
            ResultKt.throwOnFailure(obj);
        } else {
            throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }

        // Reached either directly from label 0, when refreshItem returned without suspending, or
        // from the label 1 branch.
        Result2 result = (Result2) obj;
        if (result instanceof Failure) {
            Logger logger = Logger.INSTANCE;
            // String.valueOf turns a null error message into the text "null" before it is logged.
            logger.e(AppHelper.removeMarkers("xhs(-Ro)omI*nvi+teD,ial-og"), String.valueOf(((Failure) result).error.getMessage()));
        }

        return Unit.INSTANCE;
    }
}
