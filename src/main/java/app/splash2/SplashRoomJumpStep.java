/*
 * Main-thread step that acts on a fetched live status and does not suspend. If the status reports
 * living, it starts a live session through LiveSession for a user holding only the uid, with a
 * fixed source string and the room type from the live info. Otherwise it opens the jump rule's
 * deep link through DeepLinkNavigator.
 */
package app.splash2;

import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.Continuation;
import app.game.ui.SplashActivity;
import app.live.proto.LiveInfo;
import app.live.proto.LiveStatus;
import app.live.proto.RoomType;
import app.live3.LiveSession;
import app.locator.ResourceHelper;
import app.splash.SplashScreen;
import app.text.AppHelper;
import app.upload3.DeepLinkNavigator;

import com.alnera.video.vibe.lib_commons.model.UserInfo;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class SplashRoomJumpStep extends SuspendLambda implements Function2<Object, Object, Object> {
    public final LiveStatus liveStatus;
    public final SplashActivity splashActivity;
    public final SplashScreen mChoThreePhoneData;
    public final String uid;

    public SplashRoomJumpStep(LiveStatus liveStatus, SplashActivity splashActivity, SplashScreen splashScreen, String uid, Continuation<? super SplashRoomJumpStep> continuation2) {
        super(2, (Continuation) continuation2);
        this.liveStatus = liveStatus;
        this.splashActivity = splashActivity;
        this.mChoThreePhoneData = splashScreen;
        this.uid = uid;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        // create copies all four captured values into a new instance bound to the given
        // completion. invoke relies on this to get a runnable copy.
        return (Continuation<Unit>) (Continuation) new SplashRoomJumpStep(this.liveStatus, this.splashActivity, this.mChoThreePhoneData, this.uid, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((SplashRoomJumpStep) (Object) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        LiveStatus status = this.liveStatus;
        if (status.is_living()) {
            LiveSession liveSession = (LiveSession) ResourceHelper.requireService(LiveSession.class);
            SplashActivity splashActivity = this.splashActivity;
            UserInfo userInfo = new UserInfo();
            userInfo.setUid(this.uid);
            Unit unit = Unit.INSTANCE;
            String removeMarkers = AppHelper.removeMarkers("spl(ash)_sc*ree+n");
            LiveInfo liveInfo = status.getLive_info();
            RoomType roomType;
            // The room type falls back to ROOM_TYPE_COMMON when the status has no live info or the
            // info has no room type, so getValue is never called on null.
            if (liveInfo == null || (roomType = liveInfo.getRoom_type()) == null) {
                roomType = RoomType.ROOM_TYPE_COMMON;
            }
            // The nulls, the zero and 496 are passed as given to startLiveWithDefaults, together
            // with the activity, the user, the source string and the room type's numeric value.
            LiveSession.LiveSessionDefaults.startLiveWithDefaults(liveSession, splashActivity, userInfo, removeMarkers, roomType.getValue(), null, 0, null, null, null, 496);
        } else {
            DeepLinkNavigator deepLinkNavigator = DeepLinkNavigator.INSTANCE;
            SplashScreen.JumpRule jumpRule = this.mChoThreePhoneData.getJump_rule();
            // A missing jump rule passes a null deep link to navigate.
            String deeplink = jumpRule != null ? jumpRule.getDeeplink() : null;
            deepLinkNavigator.navigate(this.splashActivity, deeplink);
        }
        return Unit.INSTANCE;
    }
}
