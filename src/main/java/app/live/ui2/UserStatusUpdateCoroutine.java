/*
 * Applies a batch anchor status response to a list of users. For each user, the uid is looked up
 * in the response's anchor status map, and a found value replaces the user's status. The body
 * never suspends, and it changes the UserInfo objects in place rather than the list.
 */
package app.live.ui2;

import com.alnera.video.vibe.lib_commons.model.UserInfo;

import java.util.List;

import anchor.BatchGetAnchorStatusResponse;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class UserStatusUpdateCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * The users are updated in place. With an empty list there is nothing to do and the body just
     * returns Unit.
     */
    public final List<UserInfo> users;
    public final BatchGetAnchorStatusResponse statusSource;

    public UserStatusUpdateCoroutine(List<? extends UserInfo> users, BatchGetAnchorStatusResponse batchGetAnchorStatusResponse, Continuation<? super UserStatusUpdateCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.users = (List<UserInfo>) users;
        this.statusSource = batchGetAnchorStatusResponse;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        UserStatusUpdateCoroutine userStatusUpdateCoroutine = new UserStatusUpdateCoroutine(this.users, this.statusSource, (Continuation<? super UserStatusUpdateCoroutine>) continuation);
        return (Continuation<Unit>) (Continuation) userStatusUpdateCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((UserStatusUpdateCoroutine) (Object) create((CoroutineScope) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;

        ResultKt.throwOnFailure(obj);
        // Users missing from the status map keep their current status.
        for (UserInfo userInfo : this.users) {
            // Map values are cast to Integer, and a null value is treated the same as a missing
            // key.
            Integer numA = (Integer) this.statusSource.getAnchor_status_map().get(userInfo.getUid());
            int userStatus;

            if (numA != null) {
                userStatus = numA;
            } else {
                userStatus = userInfo.getUserStatus();
            }

            // A user whose uid maps to 1 gets status 1; every other user is reassigned its own
            // current value.
            userInfo.setUserStatus(userStatus);
        }
        return Unit.INSTANCE;
    }
}
