/*
 * Coroutine body that asks UserApi to delete the user with userId and publishes the outcome in the
 * view model's liveData2. Label 0 gets the service and issues deleteUser, and label 1 resumes with
 * its reply. A successful reply with non-null data is posted as it is. An unsuccessful reply, null
 * data or a thrown Exception posts null instead, so observers see one value for each run that
 * finishes.
 */
package app.home;

import com.alnera.video.vibe.lib_commons.model.account.DeleteUserResponse;

import app.api3.UserApi;
import app.logging.ServiceFactory;
import app.pelletra.ReviewUtils;
import app.net4.BaseResponse;
import app.text.AppHelper;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;
import kotlin.Unit;

public final class GiftSender extends SuspendLambda implements Function2<Object, Object, Object> {

    public int label;
    public final String userId;
    public final DeleteUserViewModel holder;

    public GiftSender(String userId, DeleteUserViewModel holder, Continuation<? super GiftSender> continuation) {
        super(2, (Continuation) continuation);
        this.userId = userId;
        this.holder = holder;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new GiftSender(userId, holder, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((GiftSender) (Object) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        final CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        final int state = label;
        if (state == 0) {
            ResultKt.throwOnFailure(result);
        } else if (state != 1) {
            throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        // The try covers both the first call and the resumed branch, so a failed result delivered
        // on resume is also caught and becomes a null post.
        try {
            if (state != 0) {
                ResultKt.throwOnFailure(result);
            } else {
                final UserApi api = ServiceFactory.getService(UserApi.class, true, true);
                final String id = userId;
                // The deletion type that is sent depends on ReviewUtils.isReviewVersion(). One
                // marker-stripped string is used when it is true and another when it is false.
                final String type = ReviewUtils.isReviewVersion() ? AppHelper.removeMarkers("per(man)ent") : AppHelper.removeMarkers("tem(por)ari*ly");
                label = 1;
                result = api.deleteUser(id, type, this);
                if (result == suspended)
                    return suspended;
            }

            final BaseResponse<DeleteUserResponse> response = (BaseResponse<DeleteUserResponse>) result;
            if (response.isSuccess() && response.getData() != null) {
                holder.liveData2.postValue(response.getData());
            } else {
                // postValue is used because this body may run off the main thread; it hands the
                // value to the main thread.
                holder.liveData2.postValue(null);
            }
        } catch (Exception exc) {
            holder.liveData2.postValue(null);
            exc.printStackTrace();
        }
        return Unit.INSTANCE;
    }
}
