/*
 * Coroutine body with three stages. Stage 0 hides the button and asks
 * CallController.getSerializedState for the user stored under roomId. Stage 1 resumes with that
 * user, normalizes it and hands it to fetchUserInfo. Stage 2 resumes after that store. The labeled
 * block fetch lets stage 2 skip straight to the shared tail, which posts the event and logs. The
 * userInfo field carries the stored user across the second suspension so the tail can read its
 * statistics role.
 */
package app.privateroom2;

import analytics2.GarveFenUtils;
import app.analytics3.EventTracker;
import app.call2.UserStateEvent;
import chat.navigation.CallController;
import app.eventbus.EventBus;
import app.locator.Services;
import app.mime.Reporter;
import app.text.AppHelper;
import app.ui.util.ViewUtils;
import app.viewmodel.LiveRoomViewModel;

import android.widget.ImageView;

import com.alnera.video.vibe.lib_commons.model.UserInfo;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Runs on the main dispatcher after a successful follow. It hides the profile button and refreshes
 * the stored user for roomId with a normalized follow status. It then posts a UserStateEvent
 * built from the panel's user and logs the follow.
 */
public final class RoomEnterTracker extends SuspendLambda implements Function2<Object, Object, Object> {

    public UserInfo userInfo;
    public int stage;
    public final PrivateRoomPanel owner;
    public final String roomId;
    /**
     * followed is passed unchanged into the posted UserStateEvent.
     */
    public final boolean followed;

    public RoomEnterTracker(PrivateRoomPanel panel, String str, boolean z, Continuation continuation) {
        super(2, continuation);
        this.owner = panel;
        this.roomId = str;
        this.followed = z;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new RoomEnterTracker(this.owner, this.roomId, this.followed, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((RoomEnterTracker) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = this.stage;
        String str = this.roomId;
        PrivateRoomPanel panel = this.owner;
        UserInfo userInfo = null;
        fetch:
        {
            if (i != 0) {
                if (i != 1) {
                    if (i != 2) {
                        throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
                    }
                    // Resumed after the updated user was stored
                    userInfo = this.userInfo;
                    ResultKt.throwOnFailure(obj);
                    // Breaking out of fetch skips normalization, so a user that has already been
                    // stored is not stored a second time.
                    break fetch;
                }
                ResultKt.throwOnFailure(obj);
            } else {
                ResultKt.throwOnFailure(obj);
                ImageView imageView = panel.profileButton;
                if (imageView == null) {
                    imageView = null;
                }
                // The button is hidden before any lookup, so it stays hidden even when no stored
                // user is found.
                ViewUtils.hide(imageView);
                CallController callController = (CallController) Services.requireService(CallController.class);
                this.stage = 1;
                obj = callController.getSerializedState(str, this);
                if (obj == coroutineSingletons) {
                    return coroutineSingletons;
                }
            }
            // A null stored user skips normalization and storage. userInfo then stays null, and
            // the logged role falls back to a constant.
            UserInfo userInfo2 = (UserInfo) obj;
            if (userInfo2 != null) {
                // normalizeDirection's result replaces the follow status on the same object that
                // is then handed to fetchUserInfo.
                userInfo2.setFollowStatus(Reporter.normalizeDirection(userInfo2.getFollowStatus()));
                CallController callController2 = (CallController) Services.requireService(CallController.class);
                // The user is saved before suspending, so the stage-2 resume can restore it.
                this.userInfo = userInfo2;
                this.stage = 2;
                if (callController2.fetchUserInfo(userInfo2, this) == coroutineSingletons) {
                    return coroutineSingletons;
                }
                // This is reached only when fetchUserInfo completed without suspending.
                userInfo = userInfo2;
            }
        }
        // The event carries a fresh lib_commons UserInfo built from the panel's data-model user,
        // not the stored user.
        UserInfo userInfo3 = new UserInfo();
        com.alnera.video.vibe.data.model.user.UserInfo userInfo4 = panel.getUserInfo();
        // The uid is passed through String.valueOf. For example, uid 42 gives "42", and a missing
        // panel user gives the text "null".
        userInfo3.setUid(String.valueOf(userInfo4 != null ? Long.valueOf(userInfo4.getUid()) : null));
        com.alnera.video.vibe.data.model.user.UserInfo userInfo5 = panel.getUserInfo();
        String nickname;
        if (userInfo5 == null || (nickname = userInfo5.getNickname()) == null) {
            nickname = AppHelper.removeMarkers("");
        }
        userInfo3.setNickName(nickname);
        com.alnera.video.vibe.data.model.user.UserInfo userInfo6 = panel.getUserInfo();
        String avatar;
        if (userInfo6 == null || (avatar = userInfo6.getAvatar()) == null) {
            avatar = AppHelper.removeMarkers("");
        }
        userInfo3.setAvatarUrl(avatar);
        EventBus eventBus = EventBus.instance;
        // The event is posted whether or not a stored user was found.
        EventBus.post(new UserStateEvent(str, this.followed, userInfo3));
        String eventKey = AppHelper.removeMarkers("pri(vat)e_r*oom+_ba,nne-r_f.oll/ow");
        String roleKey = GarveFenUtils.getUserRoleKey();
        String statUserRole;
        if (userInfo != null) {
            // The statistics role comes from the stored user, not from the panel user built above.
            statUserRole = userInfo.getStatUserRole();
        } else {
            statUserRole = null;
        }
        if (statUserRole == null) {
            statUserRole = AppHelper.removeMarkers("");
        }
        LiveRoomViewModel liveRoomViewModel = panel.viewModel;
        // Requires panel.viewModel to be set. Otherwise the null passes through and getRoomNo throws
        // NullPointerException.
        EventTracker.logFollow(eventKey, roleKey, statUserRole, (liveRoomViewModel != null ? liveRoomViewModel : null).getRoomNo(), AppHelper.removeMarkers("3"), str);
        return Unit.INSTANCE;
    }
}
