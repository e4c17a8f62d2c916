package repository;

import app.api3.UserApi;
import app.logging.ServiceFactory;
import app.net4.BaseResponse;
import app.result.Failure;
import app.result.Result2;
import app.result.Success;
import app.text.AppHelper;

import com.alnera.video.vibe.lib_commons.model.UserStatus;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.CancellationException;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

import status.StatusType;

/**
 * Call data from the server: a user's status as it bears on a call.
 */
public final class CallRepository {

    /**
     * Suspends until the server answers with the status of user uid (UserApi's user status, the
     * online and busy flags a call depends on), on the IO dispatcher. Answers a Success with the
     * user's status (null when the server lists none for the user), or a Failure when the request
     * fails or the server reports an error. The status endpoint answers one status for every kind,
     * so type only names what the caller asks for.
     */
    public Object fetchStatus(long uid, StatusType type, Continuation<? super Result2<UserStatus>> continuation) {
        return BuildersKt.withContext(Dispatchers.getIO(), new FetchStatusCoroutine(uid, null), continuation);
    }

    /** The request itself: state 0 sends it, state 1 reads the answer. */
    static final class FetchStatusCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
        public int label;
        public final long uid;

        FetchStatusCoroutine(long uid, Continuation<?> completion) {
            super(2, (Continuation) completion);
            this.uid = uid;
        }

        @Override
        public final Continuation<Unit> create(Object value, Continuation<?> completion) {
            return (Continuation<Unit>) (Continuation) new FetchStatusCoroutine(uid, completion);
        }

        @Override
        public final Object invoke(Object scope, Object completion) {
            return ((FetchStatusCoroutine) (Continuation) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
        }

        @Override
        public final Object invokeSuspend(Object result) {
            CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            if (label != 0 && label != 1) {
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
            String key = String.valueOf(uid);
            try {
                ResultKt.throwOnFailure(result);
                if (label == 0) {
                    UserApi api = ServiceFactory.getService(UserApi.class, true, true);
                    label = 1;
                    result = api.getUserStatuses(key, this);
                    if (result == suspended) {
                        return suspended;
                    }
                }
                BaseResponse<Map<String, UserStatus>> response = (BaseResponse<Map<String, UserStatus>>) result;
                if (!response.isSuccess()) {
                    return new Failure<UserStatus>(new IllegalStateException("user status failed: " + response.getStatus()));
                }
                Map<String, UserStatus> statuses = response.getData();
                UserStatus status = statuses != null ? statuses.get(key) : null;
                return new Success<>(status, System.currentTimeMillis(), Collections.<String, String>emptyMap());
            } catch (CancellationException e) {
                throw e;
            } catch (Exception e) {
                return new Failure<UserStatus>(e);
            }
        }
    }
}
