/*
 * Reacts to an intimacy detail for the current chat by updating the input panel and showing or
 * hiding the private room entrance popup. The detail arrives as the first argument of invoke, is
 * kept in state by create, and is read once in invokeSuspend, which never suspends. The score
 * becomes the input panel's anchor limit. In review builds the entrance is hidden. Otherwise it is
 * shown only for a non-admin user when the level icon or the score is positive, and hidden in the
 * other cases.
 */
package chat;

import app.storage.ActivityUtils;
import app.chat.input.ChatInputPanel2;
import kotlin.coroutines.Continuation;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import factory.FloatingContainerFactory;
import kotlin.jvm.functions.Function2;
import app.model2.IntimacyDetail;
import app.audio2.Logger;
import analytics2.GarveFenUtils;
import ui.popup.UserInfoPopup;
import app.pelletra.ReviewUtils;
import app.text.AppHelper;
import app.analytics3.EventTracker;
import app.user.UserManager;

import com.alnera.video.vibe.lib_commons.model.UserInfo;
import com.alnera.video.vibe.lib_commons.model.UserProperties;

public final class RoomPanelToggleJob extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Intimacy detail for this run; null makes the job do nothing.
     */
    public Object state;
    public final ChatFragment owner;

    public RoomPanelToggleJob(ChatFragment chatFragment, Continuation<? super RoomPanelToggleJob> continuation) {
        super(2, (Continuation) continuation);
        this.owner = chatFragment;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        RoomPanelToggleJob roomPanelToggleJob = new RoomPanelToggleJob(this.owner, (Continuation) continuation);
        // Stored here because invokeSuspend takes no argument but needs the emitted detail.
        roomPanelToggleJob.state = obj;
        return (Continuation) roomPanelToggleJob;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((RoomPanelToggleJob) (Object) create((IntimacyDetail) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        IntimacyDetail intimacyDetail = (IntimacyDetail) this.state;
        if (intimacyDetail != null) {
            ChatFragment chatFragment = this.owner;
            ChatInputPanel2 inputPanel = chatFragment.inputPanel;
            // Current score, used both as the input limit and as one of the two show conditions
            // below.
            long j = intimacyDetail.getCurrentScore();
            if (inputPanel != null) {
                inputPanel.setAnchorLimit(j);
            }
            // Any of the three review checks takes the hide path whatever the score or role.
            if (ReviewUtils.isReviewVersion() || ReviewUtils.isReviewer() || ReviewUtils.isFirstReview()) {
                UserInfoPopup userInfoPopup = chatFragment.privateRoomPresenter;
                if (userInfoPopup != null) {
                    Logger logger = Logger.INSTANCE;
                    logger.info(AppHelper.removeMarkers("Int(ima)teS*pac+eEn,ter-Con.tro/lle0r"), AppHelper.removeMarkers("hid(eEn)tra*nce"));
                    // User info is cleared even when the activity is unavailable; only the hide
                    // call needs a usable activity.
                    userInfoPopup.setUserInfo(null);
                    if (!ActivityUtils.isUnavailable(userInfoPopup.activity) && ((FloatingContainerFactory) userInfoPopup.getPopup()).isShowing()) {
                        ((FloatingContainerFactory) userInfoPopup.getPopup()).hide();
                    }
                }
            } else {
                UserManager.INSTANCE.getClass();
                UserProperties currentUserInfo = UserManager.currentUserInfo();
                // Example: a non-admin with score 0 and level icon 2 gets the entrance; an admin,
                // or a user with both values at 0, goes to the hide branch. A missing current user
                // counts as non-admin.
                if ((currentUserInfo == null || !currentUserInfo.isAdmin()) && (intimacyDetail.getLevelIcon() > 0L || j > 0L)) {
                    UserInfoPopup userInfoPopup2 = chatFragment.privateRoomPresenter;
                    if (userInfoPopup2 != null) {
                        // The popup's user comes from the fragment, not from the intimacy detail.
                        UserInfo userInfo = chatFragment.userInfo;
                        Logger logger2 = Logger.INSTANCE;
                        // Without a user or a usable activity the entrance is not shown.
                        if (userInfo == null || ActivityUtils.isUnavailable(userInfoPopup2.activity)) {
                            logger2.info(AppHelper.removeMarkers("Int(ima)teS*pac+eEn,ter-Con.tro/lle0r"), AppHelper.removeMarkers("sho(wEn)tra*nce+ re,tur-n"));
                        } else {
                            userInfoPopup2.setUserInfo(userInfo);
                            logger2.info(AppHelper.removeMarkers("Int(ima)teS*pac+eEn,ter-Con.tro/lle0r"), AppHelper.removeMarkers("sho(wEn)tra*nce+ ui,d=") + userInfoPopup2.getUserInfo().getUid() + AppHelper.removeMarkers(",ni(ckN)ame*=") + userInfoPopup2.getUserInfo().getNickName());
                            // The show and its analytics event happen only on a change from hidden
                            // to shown, so repeated details while visible do not log the enter
                            // event again.
                            if (!((FloatingContainerFactory) userInfoPopup2.getPopup()).isShowing()) {
                                ((FloatingContainerFactory) userInfoPopup2.getPopup()).show();
                                EventTracker.logPrivateSpaceEnter(AppHelper.removeMarkers("sho(w"), GarveFenUtils.getUserRoleKey(), AppHelper.removeMarkers("im_(pag)e"));
                                logger2.info(AppHelper.removeMarkers("Int(ima)teS*pac+eEn,ter-Con.tro/lle0r"), AppHelper.removeMarkers("sho(wPE"));
                            }
                        }
                    }
                } else {
                    UserInfoPopup userInfoPopup3 = chatFragment.privateRoomPresenter;
                    if (userInfoPopup3 != null) {
                        Logger logger3 = Logger.INSTANCE;
                        logger3.info(AppHelper.removeMarkers("Int(ima)teS*pac+eEn,ter-Con.tro/lle0r"), AppHelper.removeMarkers("hid(eEn)tra*nce"));
                        // Same hide steps as the review path: clear the user, then hide only if
                        // the activity is usable and the popup is showing.
                        userInfoPopup3.setUserInfo(null);
                        if (!ActivityUtils.isUnavailable(userInfoPopup3.activity) && ((FloatingContainerFactory) userInfoPopup3.getPopup()).isShowing()) {
                            ((FloatingContainerFactory) userInfoPopup3.getPopup()).hide();
                        }
                    }
                }
            }
        }
        return Unit.INSTANCE;
    }
}
