/*
 * Coroutine body that requests one user's close-friend list through the call API. On a Success
 * result it converts every RelationInfo2 in the list to a CloseFriendInfo and stores the new list
 * in the view model's closeFriendsState. invokeSuspend is a two-state machine: state 0 issues the
 * request and may suspend, state 1 resumes with its outcome, and both paths share the handling
 * that follows. create copies the captured id and view model into a fresh instance, and invoke
 * runs that instance from state 0.
 */
package app.home;

import app.call.repo.CallApi;
import app.call.repo.CallPanelHolder;
import app.collections.CollectionUtils;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import app.relation.CloseFriendListResponse;
import app.relation.RelationInfo2;
import app.result.Result2;
import app.result.Success;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.text.AppHelper;

import com.alnera.video.vibe.lib_commons.model.user.CloseFriendInfo;
import com.alnera.video.vibe.lib_commons.model.user.CloseFriendInfoKt;

import java.util.ArrayList;

public final class FetchCloseFriendsJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final UserInfoViewModel profileModel;
    public final long userId;
    /**
     * 0 before the request is issued; 1 once it has been issued and the next resumption carries
     * its outcome.
     */
    public int state;

    public FetchCloseFriendsJob(long j, UserInfoViewModel userInfoViewModel, Continuation<? super FetchCloseFriendsJob> continuation) {
        super(2, (Continuation) continuation);
        this.userId = j;
        this.profileModel = userInfoViewModel;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new FetchCloseFriendsJob(this.userId, this.profileModel, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object p1, Object object) {
        return ((FetchCloseFriendsJob) (Object) create((CoroutineScope) p1, (Continuation) object)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int label = this.state;
        if (label != 0) {
            if (label != 1) {
                throw new IllegalStateException(AppHelper.decode("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
            // A failed outcome is rethrown here rather than cast to Result2.
            ResultKt.throwOnFailure(object);
        } else {
            ResultKt.throwOnFailure(object);
            CallApi callApi = CallPanelHolder.getCallPanel();
            // Set before the call so that, if the call suspends, the resumption enters the state-1
            // branch.
            this.state = 1;
            object = callApi.fetchSession(this.userId, this);
            if (object == coroutineSuspended) {
                return coroutineSuspended;
            }
        }
        Result2 result2 = (Result2) object;
        if (result2 instanceof Success) {
            Iterable<RelationInfo2> relationInfoV2s = (Iterable) ((CloseFriendListResponse) ((Success) result2).value).getCloseFriendList();
            // The size from CollectionUtils only sets the list's initial capacity.
            ArrayList<CloseFriendInfo> closeFriends = new ArrayList<>(CollectionUtils.sizeOrDefault(relationInfoV2s));
            for (RelationInfo2 relationInfoV2 : relationInfoV2s) {
                closeFriends.add(CloseFriendInfoKt.toLocalModel(relationInfoV2));
            }
            // A non-Success result leaves the previous value in place.
            this.profileModel.closeFriendsState.setValue(closeFriends);
        }
        // Runs for every result, the Success case included.
        AppHelper.logFailure(result2, AppHelper.decode("Use(rIn)foV*M"), AppHelper.decode("lis(tCl)ose*Fri+end,s e-rro.r"));
        return Unit.INSTANCE;
    }
}
