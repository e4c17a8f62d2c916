/*
 * Follows one user and then brings the local follow state into line with that. The steps run in
 * order, and each can suspend with its number stored in label: send the follow request (1), load
 * the user's info (2), save it (3), and upsert the follow into FollowCache (4). After the upsert,
 * views and listeners are refreshed and a follow event is tracked. listType, fixed at 1 here, and
 * userInfo are kept in fields so later steps can pick them up after a resume. An unsuccessful
 * response or any caught exception is reported through FollowCache.reportError instead of being
 * thrown.
 */
package app.session2;

import app.analytics3.EventTracker;
import app.api3.AccountApi;
import app.audio2.Logger;
import app.call2.UserStatusUpdateEvent;
import app.eventbus.EventBus;
import app.logging.ServiceFactory;
import app.mime.Reporter;
import app.net4.BaseResponse;
import app.text.AppHelper;
import app.upload3.StatusViews;
import app.user.UserManager;
import app.user.UserRepository;

import analytics2.GarveFenUtils;

import com.alnera.video.vibe.lib_commons.model.UserInfo;
import com.netease.nim.base.common.NimHelper;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import java.util.ArrayList;
import java.util.Iterator;

public final class FollowUserAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public int label;
    /**
     * The list the user is added to; it is set to 1 before the first suspension and read back from
     * here on every resume.
     */
    public int listType;
    /**
     * The loaded user, saved before steps 3 and 4 so the code after them still has it.
     */
    public UserInfo userInfo;
    public final String targetUid;
    public final String followFrom;
    public final String followScene;
    /**
     * Called with TRUE once the server reports success; this class never calls it with FALSE.
     */
    public final Function1<Boolean, Unit> onFollowResult;
    public final String trackSource;
    public final String trackPosition;

    public FollowUserAction(String targetUid, String followFrom, String followScene,
            Function1<? super Boolean, Unit> onFollowResult, String trackSource, String trackPosition,
            Continuation<? super FollowUserAction> continuation) {
        super(2, (Continuation) continuation);
        this.targetUid = targetUid;
        this.followFrom = followFrom;
        this.followScene = followScene;
        this.onFollowResult = (Function1<Boolean, Unit>) onFollowResult;
        this.trackSource = trackSource;
        this.trackPosition = trackPosition;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Copies the six request inputs into a new instance, so each invoke starts from label 0
        // with the same request data.
        return (Continuation<Unit>) (Continuation) new FollowUserAction(this.targetUid, this.followFrom, this.followScene,
                this.onFollowResult, this.trackSource, this.trackPosition, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((FollowUserAction) (Object) create((CoroutineScope) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int state = this.label;
        // The target uid is read once and then used both for loading the user and for the status
        // events.
        String userId = this.targetUid;
        done: {
            Throwable error;
            failed: {
                int listType;
                UserInfo userInfo;
                upserted: {
                    saved: {
                        Object loadedUser;
                        loaded: {
                            Object response;
                            // Resume at the step stored in label
                            if (state != 0) {
                                if (state != 1) {
                                    if (state != 2) {
                                        if (state != 3) {
                                            if (state != 4) {
                                                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
                                            }
                                            // Step 4 resumed: upsertFollow has finished, so
                                            // control goes on to the refresh block, or to error
                                            // reporting if it failed.
                                            listType = this.listType;
                                            userInfo = this.userInfo;
                                            try {
                                                ResultKt.throwOnFailure(obj);
                                                break upserted;
                                            } catch (Exception e) {
                                                error = e;
                                                break failed;
                                            }
                                        }
                                        // Step 3 resumed after saveUserInfo; the messaging and
                                        // upsert block comes next.
                                        listType = this.listType;
                                        userInfo = this.userInfo;
                                        try {
                                            ResultKt.throwOnFailure(obj);
                                            break saved;
                                        } catch (Exception e) {
                                            error = e;
                                            break failed;
                                        }
                                    }
                                    // Step 2 resumed: obj is the loaded user, which may be null.
                                    listType = this.listType;
                                    try {
                                        ResultKt.throwOnFailure(obj);
                                        loadedUser = obj;
                                        break loaded;
                                    } catch (Exception e) {
                                        error = e;
                                        break failed;
                                    }
                                }
                                // Step 1 resumed: obj is the follow response, which is checked
                                // just below.
                                listType = this.listType;
                                try {
                                    ResultKt.throwOnFailure(obj);
                                    response = obj;
                                } catch (Exception e) {
                                    error = e;
                                    break failed;
                                }
                            } else {
                                // A failure handed in at start is thrown here, outside the try,
                                // rather than reported.
                                ResultKt.throwOnFailure(obj);
                                try {
                                    // The service is fetched inside the try, so a failure to get
                                    // it is reported in the same way as a failed request.
                                    AccountApi api = ServiceFactory.getService(AccountApi.class, true, true);
                                    String str = this.targetUid;
                                    String str2 = this.followFrom;
                                    String str3 = this.followScene;
                                    // Fields are set before the call so that a resume can rebuild
                                    // listType and enter step 1's branch.
                                    this.listType = 1;
                                    this.label = 1;
                                    response = api.followUser(str, AppHelper.removeMarkers("0"), str2, str3, this);
                                    if (response == coroutineSuspended) {
                                        return coroutineSuspended;
                                    }
                                    listType = 1;
                                } catch (Exception e) {
                                    error = e;
                                    break failed;
                                }
                            }
                            try {
                                BaseResponse baseResponse = (BaseResponse) response;
                                // A failed response stops here. Its message, or a fallback when
                                // the message is null, goes to the error listeners, and no
                                // callback, load or event follows.
                                if (!baseResponse.isSuccess()) {
                                    FollowCache viewModel = FollowCache.instance;
                                    ArrayList list = FollowCache.errorListeners;
                                    String msg = baseResponse.getMsg();
                                    FollowCache.reportError(viewModel, list, msg == null ? AppHelper.removeMarkers("") : msg);
                                    break done;
                                }
                                // The callback runs before the user is loaded, so it fires even if
                                // a later step fails.
                                this.onFollowResult.invoke(Boolean.TRUE);
                                UserRepository userRepository = UserRepository.INSTANCE;
                                this.listType = listType;
                                this.label = 2;
                                loadedUser = userRepository.loadUserInfo(userId, this);
                                if (loadedUser == coroutineSuspended) {
                                    return coroutineSuspended;
                                }
                            } catch (Exception e) {
                                error = e;
                                break failed;
                            }
                        }
                        try {
                            userInfo = (UserInfo) loadedUser;
                            // A null user is logged and reported, and a status event without user
                            // info is still posted. The method then returns without touching any
                            // follow list.
                            if (userInfo == null) {
                                Logger.INSTANCE.error(AppHelper.removeMarkers("Fol(low)Inf*oRe+pos,ito-ry"),
                                        AppHelper.removeMarkers("dq-(fol)low* us+er=,=nu-ll"));
                                FollowCache.reportError(FollowCache.instance, FollowCache.errorListeners,
                                        AppHelper.removeMarkers("use(r i)nfo* in+val,id"));
                                EventBus.post(new UserStatusUpdateEvent(userId, true, null, null));
                                return Unit.INSTANCE;
                            }
                            // The user's follow status is replaced with the normalized value
                            // before it is logged, saved and published.
                            String followStatus = Reporter.normalizeDirection(userInfo.getFollowStatus());
                            userInfo.setFollowStatus(followStatus);
                            Logger.info(AppHelper.removeMarkers("Fol(low)Inf*oRe+pos,ito-ry"),
                                    AppHelper.removeMarkers("dq-(fol)low* fo+llo,wSt-atu.s=").concat(followStatus));
                            // The user is added to FollowCache.userList before the save, with no
                            // duplicate check.
                            FollowCache.userList.add(userInfo);
                            UserRepository userRepository2 = UserRepository.INSTANCE;
                            this.userInfo = userInfo;
                            this.listType = listType;
                            this.label = 3;
                            if (userRepository2.saveUserInfo(userInfo, this) == coroutineSuspended) {
                                return coroutineSuspended;
                            }
                        } catch (Exception e) {
                            error = e;
                            break failed;
                        }
                    }
                    try {
                        // The ready callback is optional; when it is set, it receives the whole
                        // userList, not just this user.
                        UserListReadyCallback userListReadyCallback = FollowCache.followListener;
                        if (userListReadyCallback != null) {
                            userListReadyCallback.onReady(FollowCache.userList);
                        }
                        FollowCache viewModel = FollowCache.instance;
                        String uid = userInfo.getUid();
                        // A null uid falls back to a fixed value for the messaging calls.
                        if (uid == null) {
                            uid = AppHelper.removeMarkers("");
                        }
                        // msgService may be null; the recent contact is then neither created nor
                        // updated, but the text message is still built.
                        MsgService msgService = NimHelper.msgService();
                        if (msgService != null) {
                            msgService.createEmptyRecentContact(uid, SessionTypeEnum.P2P, 0L, System.currentTimeMillis(),
                                    false);
                        }
                        // Builds a P2P text message from a string resource and uses it to update
                        // that user's recent contact.
                        IMMessage createTextMessage = MessageBuilder.createTextMessage(uid, SessionTypeEnum.P2P,
                                StatusViews.INSTANCE.getStringRes(com.alnera.video.vibe.R.string.ffv));
                        if (msgService != null) {
                            msgService.updateRecentByMessage(createTextMessage, true);
                        }
                        // Unlike the null-user event posted earlier, this event carries the user
                        // and its normalized status.
                        EventBus.post(new UserStatusUpdateEvent(userId, true, userInfo, userInfo.getFollowStatus()));
                        // The list for listType is the one the upsert writes into; with listType
                        // 1, that is the type 1 list.
                        ArrayList listForType = FollowCache.listForType(listType);
                        this.userInfo = userInfo;
                        this.listType = listType;
                        this.label = 4;
                        if (FollowCache.upsertFollow(viewModel, userInfo, listForType, this) == coroutineSuspended) {
                            return coroutineSuspended;
                        }
                    } catch (Exception e) {
                        error = e;
                        break failed;
                    }
                }
                try {
                    UserManager.updateOnlineCount(true);
                    FollowCache viewModel = FollowCache.instance;
                    // Views for listType and for type 3 are both refreshed; with listType 1, that
                    // means the type 1 and type 3 views.
                    Iterator iterator = FollowCache.viewForType(viewModel, listType).iterator();
                    while (iterator.hasNext()) {
                        ((FollowListener) iterator.next()).onRefreshed();
                    }
                    Iterator mutualIterator = FollowCache.viewForType(viewModel, 3).iterator();
                    while (mutualIterator.hasNext()) {
                        ((FollowListener) mutualIterator.next()).onRefreshed();
                    }
                    // The follower and mutual lists are then notified, with both flags false.
                    FollowCache.notifyListeners(viewModel, FollowCache.followerList, FollowCache.followerView, false, false);
                    FollowCache.notifyListeners(viewModel, FollowCache.mutualList, FollowCache.mutualView, false, false);
                    // The follow is tracked last, so it is logged only when every earlier step
                    // succeeded.
                    EventTracker.logFollow(this.followScene, GarveFenUtils.getUserRoleKey(), userInfo.getStatUserRole(),
                            this.trackSource, this.trackPosition, this.targetUid);
                    break done;
                } catch (Exception e) {
                    error = e;
                }
            }
            // Every caught failure ends up here. Its message, or a fallback when the message is
            // null, is reported, and the coroutine still returns Unit normally.
            FollowCache viewModel = FollowCache.instance;
            ArrayList list = FollowCache.errorListeners;
            String message = error.getMessage();
            FollowCache.reportError(viewModel, list, message == null ? AppHelper.removeMarkers("") : message);
        }
        return Unit.INSTANCE;
    }
}
