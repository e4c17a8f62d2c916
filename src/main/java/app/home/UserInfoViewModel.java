/*
 * Backs a user profile screen. It loads UserInfo through LoadUserInfoJob into liveData, posts
 * online status into userStatus, and exposes close-friend and relation data as read-only
 * StateFlows over mutable ones. clearState registers followListener in FollowCache's shared error
 * list and starts a load, and onCleared removes the listener again. fetchUserStatus and
 * updateAnchorUid are static helpers that LoadUserStatusJob also uses, posting into this view
 * model's fields. userId must be set before loadUserInfo runs, or no load starts.
 */
package app.home;

import app.analytics2.EventRecord;
import app.audio2.Logger;
import app.format.LogFormatter;
import app.log3.FlagDefaults;
import app.model2.RelationInfo;
import app.session2.AppUtils;
import app.session2.FollowCache;
import app.text.AppHelper;
import app.ui6.MainThreadViewModel;
import app.user.UserStatusRepository;
import com.alnera.video.vibe.lib_commons.model.UserInfo;
import com.alnera.video.vibe.lib_commons.model.UserStatus;
import com.alnera.video.vibe.lib_commons.model.live.LiveChannelInfo;
import com.alnera.video.vibe.lib_commons.model.user.CloseFriendInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import androidx.lifecycle.MutableLiveData;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;

public final class UserInfoViewModel extends MainThreadViewModel<UserInfo> {

    public boolean registered;

    /**
     * Target of loadUserInfo; while it is null, loadUserInfo does nothing.
     */
    public String userId;

    /**
     * fetchUserStatus uses it to query a single user's status.
     */
    public final UserStatusRepository statusBatcher = new UserStatusRepository();

    public final MutableLiveData<UserStatus> userStatus;

    public final MutableLiveData<String> messages;

    public final MutableStateFlow<List<CloseFriendInfo>> closeFriendsState;

    /**
     * Read-only view of closeFriendsState; it is null until a value is set.
     */
    public final StateFlow<List<CloseFriendInfo>> closeFriends;

    public final MutableStateFlow<RelationInfo> liveStatusState;

    /**
     * Read-only view of liveStatusState, also null at first.
     */
    public final StateFlow<RelationInfo> liveStatus;

    public final FollowListener followListener;

    public UserInfoViewModel() {
        new MutableLiveData<>();
        userStatus = new MutableLiveData<>();
        new MutableLiveData<>();
        messages = new MutableLiveData<>();
        closeFriendsState = StateFlowKt.MutableStateFlow(null);
        closeFriends = FlowKt.asStateFlow(closeFriendsState);
        liveStatusState = StateFlowKt.MutableStateFlow(null);
        liveStatus = FlowKt.asStateFlow(liveStatusState);
        followListener = new FollowListener();
    }

    /**
     * Works as a suspend function through an explicit continuation: it returns COROUTINE_SUSPENDED
     * while the status query is pending and Unit when it is done. A ProfileSuspendContinuation
     * whose label has the sign bit set is a resume of this same call and is reused; any other
     * continuation gets a new one that wraps the caller.
     */
    public static final Object fetchUserStatus(UserInfoViewModel viewModel, String followRelationId, Continuation continuation) {
        ProfileSuspendContinuation profileSuspendContinuation;
        resolved: {
            if (continuation instanceof ProfileSuspendContinuation) {
                profileSuspendContinuation = (ProfileSuspendContinuation) continuation;
                int currentLabel = profileSuspendContinuation.label;
                // Example: a stored label of 0x80000001 becomes 1 after the subtraction, which
                // selects the resume branch below.
                if ((currentLabel & 0x80000000) != 0) {
                    profileSuspendContinuation.label = currentLabel - Integer.MIN_VALUE;
                    break resolved;
                }
            }
            profileSuspendContinuation = new ProfileSuspendContinuation(viewModel, continuation);
        }
        Object result = profileSuspendContinuation.result;
        Object coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int label = profileSuspendContinuation.label;
        done: {
            Exception error;
            failed: {
                if (label != 0) {
                    if (label != 1) {
                        throw new IllegalStateException(AppHelper.decode("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
                    }
                    // The arguments are restored from the continuation, where they were saved
                    // before suspending.
                    followRelationId = profileSuspendContinuation.L$1;
                    viewModel = profileSuspendContinuation.L$0;
                    try {
                        ResultKt.throwOnFailure(result);
                    } catch (Exception e) {
                        error = e;
                        break failed;
                    }
                } else {
                    ResultKt.throwOnFailure(result);
                    try {
                        UserStatusRepository userStatusRepository = viewModel.statusBatcher;
                        List singletonList = Collections.singletonList(followRelationId);
                        // Saved so the resume branch can restore them after the query returns.
                        profileSuspendContinuation.L$0 = viewModel;
                        profileSuspendContinuation.L$1 = followRelationId;
                        profileSuspendContinuation.label = 1;
                        // The query asks for this one id only; -1L is passed as given.
                        result = userStatusRepository.fetchUserStatuses(singletonList, -1L, profileSuspendContinuation);
                        if (result == coroutine_suspended) {
                            return coroutine_suspended;
                        }
                    } catch (Exception e) {
                        error = e;
                        break failed;
                    }
                }
                try {
                    String id = followRelationId;
                    HashMap hashMap = (HashMap) result;
                    // A null map posts nothing, while an id missing from the map still posts a
                    // status with null fields and a status code of 0.
                    if (hashMap != null) {
                        UserStatus status = (UserStatus) hashMap.get(id);
                        LiveChannelInfo liveChannelInfo = status != null ? status.getLiveChannelInfo() : null;
                        updateAnchorUid(id, liveChannelInfo);
                        UserStatus userStatus2 = new UserStatus(id, status != null ? status.isOnline() : null,
                                status != null ? status.isBusy() : null, 0, status != null ? status.getUserStatus() : 0,
                                status != null ? status.getLivePlayUrl() : null, liveChannelInfo, false);
                        // Observers receive this after the status built from cached UserInfo in
                        // LoadUserStatusJob, so it replaces that value.
                        viewModel.userStatus.postValue(userStatus2);
                    }
                    break done;
                } catch (Exception e) {
                    error = e;
                }
            }
            Logger logger = Logger.INSTANCE;
            String tag = AppHelper.decode("Use(rIn)foV*M");
            // Failures are only logged, and the call still returns Unit, so the caller's next step
            // proceeds.
            Logger.logWithStack("loa(dUs)erS*tat+us ,fai-l:", new StringBuilder(), error, logger, tag);
        }
        return Unit.INSTANCE;
    }

    /**
     * Tracks one greet-result event with the target uid, the status and a message; a null
     * userStatus is recorded as the text "null" by String.valueOf.
     */
    public static final void reportGreetResult(UserInfoViewModel viewModel, String userId, Integer userStatus, String status) {
        EventRecord eventRecord = new EventRecord(AppHelper.decode("inf(o_g)ree*t_s+end,_re-sul.t"));
        eventRecord.putParam(LogFormatter.putAndDecode("tar(get)_ui*d", eventRecord, userId, "sta(tus"), String.valueOf(userStatus));
        eventRecord.putParam(AppHelper.decode("msg"), status);
        FlagDefaults.helper.track(eventRecord, false, 3);
    }

    /**
     * 更新主播所属的真实uid
     */
    public static void updateAnchorUid(String t, LiveChannelInfo liveChannelInfo) {
        // Null channel info leaves nothing to update.
        if (liveChannelInfo != null) {
            try {
                String realAnchorUid = liveChannelInfo.getRealAnchorUid();
                int parseInt;
                if (realAnchorUid != null) {
                    parseInt = Integer.parseInt(realAnchorUid);
                } else {
                    parseInt = 0;
                }
                // Example: realAnchorUid "0" with t "123" sets 123; realAnchorUid "456" sets 456
                // whatever t is; a null realAnchorUid with a null t sets 0.
                liveChannelInfo.setAnchorUid(parseInt <= 0 ? t != null ? Integer.parseInt(t) : 0 : parseInt);
            } catch (Exception e) {
                Logger logger = Logger.INSTANCE;
                String tag = AppHelper.decode("Use(rIn)foV*M");
                LogFormatter.logError("upd(ate)Liv*eAn+cho,rUi-d e.rro/r ", new StringBuilder(), e, logger, tag);
            }
        }
    }

    @Override // ViewModel
    public final void onCleared() {
        // Pairs with clearState so the shared listener list does not keep this view model's listener
        // after clearing.
        FollowCache.errorListeners.remove(followListener);
    }

    @Override // MainThreadViewModel
    public final void clearState() {
        ArrayList list = FollowCache.errorListeners;
        FollowListener listener = followListener;
        // The check stops duplicate registration when clearState runs more than once.
        if (!list.contains(listener)) {
            list.add(listener);
        }
        // Each clearState loads from cache first and also asks for the interest-tag step.
        loadUserInfo(true, true);
    }

    public final void loadUserInfo(boolean fromCache, boolean loadCloseFriends) {
        String str = userId;
        if (str != null) {
            // reportShow is always true from here, and the loadCloseFriends argument becomes the
            // job's interest-tag flag.
            BuildersKt.launch(AppUtils.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoadUserInfoJob(fromCache, str, true, this, loadCloseFriends, null));
        }
    }

    /**
     * Loads the close friends of uid (0 for the signed-in user's own profile) into closeFriends.
     */
    public final void launchCloseFriendsJob(long uid) {
        BuildersKt.launch(AppUtils.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new FetchCloseFriendsJob(uid, this, null));
    }
}
