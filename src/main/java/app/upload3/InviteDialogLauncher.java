/*
 * Coroutine body that acts on a fetched user remark without suspending. It shows the remark text
 * as a short toast when that text is not empty. It then uses the remark's user to choose between a
 * money-invite request and opening that user's live room. Users whose real online status is
 * in-live or in-mic go to the live room with mode 0 or 2; any other status, including missing
 * status info, starts the invite request with the user's uid. A null remark or a remark without
 * user info stops after the toast check.
 */
package app.upload3;

import android.content.Context;

import analytics.DeviceUtils;
import api.user.UserRemarkResponse;
import app.audio2.ToastUtils;
import app.call3.FollowType;
import app.decoration.UserOnlineStatus;
import app.decoration.UserInfo3;
import app.decoration.UserOnlineStatusInfo;
import app.live3.LiveSession;
import app.locator.ResourceHelper;
import app.text.AppHelper;
import com.alnera.video.vibe.lib_commons.model.UserInfo;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class InviteDialogLauncher extends SuspendLambda implements Function2<Object, Object, Object> {
    public final UserRemarkResponse userRemark;
    public final Context context;

    public InviteDialogLauncher(UserRemarkResponse userRemark, Context context,
            Continuation<? super InviteDialogLauncher> completion) {
        super(2, (Continuation) completion);
        this.userRemark = userRemark;
        this.context = context;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // Copies the captured remark and context into a new instance. The scope argument is
        // ignored.
        return (Continuation<Unit>) (Continuation) new InviteDialogLauncher(this.userRemark, context,
                (Continuation) completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((InviteDialogLauncher) (Object) this.create((CoroutineScope) scope, (Continuation) completion))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        UserOnlineStatus onlineStatus = null;
        UserRemarkResponse remark = this.userRemark;
        String message;
        if (remark != null) {
            message = remark.getRemark();
        } else {
            message = null;
        }
        // A null remark or null remark text falls back to a fixed string, so the length check
        // below never sees null.
        if (message == null) {
            message = AppHelper.removeMarkers("");
        }

        // The toast is shown only for non-empty text, so a blank remark produces no toast.
        if (message.length() > 0) {
            ToastUtils.showShortToast(message);
        }

        if (remark != null) {
            UserInfo3 user = remark.getUserInfo();
            if (user != null) {
                Context ctx = this.context;
                UserOnlineStatusInfo statusInfo = user.getUserOnlineStatusInfo();
                if (statusInfo != null) {
                    // onlineStatus stays null when the user has no status info. The check below
                    // treats null as neither live nor mic, so that user gets the invite request.
                    onlineStatus = statusInfo.getRealStatus();
                }

                UserOnlineStatus inLive = UserOnlineStatus.USER_ONLINE_STATUS_INLIVE;
                // Any status other than in-live or in-mic, for example null, starts a money-invite
                // request keyed by the uid converted to a string.
                if (onlineStatus != inLive && onlineStatus != UserOnlineStatus.USER_ONLINE_STATUS_INMIC) {
                    DeviceUtils.startRequest(ctx, String.valueOf(user.getUid()), FollowType.MoneyInvite, null, null, null);
                } else {
                    // The user is live or on mic: open their live room instead.
                    int mode;
                    // In-live maps to mode 0 and in-mic maps to mode 2. The chosen value is passed
                    // to startLiveWithDefaults as its mode argument.
                    if (onlineStatus == inLive) {
                        mode = 0;
                    } else {
                        mode = 2;
                    }

                    LiveSession session = (LiveSession) ResourceHelper.requireService(LiveSession.class);
                    // A new UserInfo carries only the uid as a string and the remark's live id
                    // into the live-room start.
                    UserInfo info = new UserInfo();
                    info.setUid(String.valueOf(user.getUid()));
                    info.setLiveId(remark.getLiveId());
                    Unit unit = Unit.INSTANCE;
                    LiveSession.LiveSessionDefaults.startLiveWithDefaults(session, ctx, info,
                            AppHelper.removeMarkers("fro(m_m)one*y_i+nvi,te"), mode, null, 0, null, null, null, 496);
                }
            }
        }

        return Unit.INSTANCE;
    }
}
