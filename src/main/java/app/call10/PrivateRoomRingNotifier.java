/*
 * Sends a ring action for a private-room call through endCall and reacts to the service's answer.
 * On a Success result whose room status is anything but END, it logs the call id. It then either
 * posts a NotificationCmdAck event or opens PrivateRoomActivity, as notifyOnly chooses. Results
 * that are not Success, and an END status, end with Unit and no further action.
 * PrivateRoomRingLauncher runs this body on the IO dispatcher.
 */
package app.call10;

import app.context2.AppContextHolder;
import app.privateroom3.PrivateRoomStatus;
import app.di.service.PrivateRoomApi;
import app.di.service.ServiceHolder;
import app.eventbus.EventBus;
import app.live.message.NotificationCmdAck;
import app.privateroom3.PrivateRoomAction;
import app.privateroom3.PrivateRoomEndReason;
import app.result.Result2;
import app.result.Success;
import app.text.AppHelper;

import android.content.Context;

import com.alnera.video.vibe.data.model.privat.PrivateRoomCallInfo;
import com.alnera.video.vibe.data.model.privat.PrivateRoomStatusInfo;
import com.alnera.video.vibe.live.intimate.PrivateRoomActivity;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.Unit;

import app.audio2.Logger;
public final class PrivateRoomRingNotifier extends SuspendLambda implements Function2<Object, Object, Object> {
    public int label;
    public final PrivateRoomCallInfo callInfo;
    public final boolean notifyOnly;

    /**
     * 构造器
     * @param callInfo 通话信息
     * @param notifyOnly 为 true 时只发送事件，不打开页面
     */
    public PrivateRoomRingNotifier(PrivateRoomCallInfo callInfo, boolean notifyOnly, Continuation continuation) {
        super(2, continuation);
        this.callInfo = callInfo;
        this.notifyOnly = notifyOnly;
    }

    /**
     * 创建 Continuation
     */
    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation) new PrivateRoomRingNotifier(callInfo, notifyOnly, (Continuation) continuation);
    }

    /**
     * 协程 invoke 方法
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((PrivateRoomRingNotifier) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    /**
     * 协程逻辑
     */
    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int label = this.label;
        // The field is copied once, and both the request and the log message read the room call id
        // from this copy.
        PrivateRoomCallInfo callInfo = this.callInfo;

        switch (label) {
            case 0:
                ResultKt.throwOnFailure(result);
                PrivateRoomApi api = ServiceHolder.getService();
                String roomCallId = callInfo.getRoomCallId();
                PrivateRoomAction action = PrivateRoomAction.PRIVATE_ROOM_ACTION_RING;
                long startTime = System.currentTimeMillis();
                this.label = 1;
                // The response is kept in result, because it is inspected after the switch. If the
                // call suspends, the response arrives later as the resume argument instead.
                result = api.endCall(roomCallId, action, 0L, startTime, PrivateRoomEndReason.PRIVATE_ROOM_END_REASON_NONE, "", this);
                if (result == coroutineSuspended) { //异步挂起
                    return coroutineSuspended;
                }
                break;
            case 1:
                ResultKt.throwOnFailure(result);
                break;
            default:
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        // Both the immediate return and the resumed case 1 reach this point with result holding
        // the endCall response.
        Result2 result2 = (Result2) result;
        if (result2 instanceof Success) {
            PrivateRoomCallInfo roomInfo = (PrivateRoomCallInfo) ((Success) result2).value;
            Context context = null;
            PrivateRoomStatus status = null;
            // A null room or a null status info leaves status null. Null is not END, so the code
            // goes on to notify.
            PrivateRoomStatusInfo statusInfo = roomInfo != null ? roomInfo.getStatusIno() : null;
            if (statusInfo != null) {
                status = statusInfo.getStatus();
            }
            // Only an END status stops the ring. Any other status, or no status at all, leads to
            // the log and then the event or the launch.
            if (status != PrivateRoomStatus.PRIVATE_ROOM_STATUS_END) {
                Logger logger = Logger.INSTANCE;
                String tag = AppHelper.removeMarkers("Cus(tom)Not*ifi+cat,ion-Obs.erv/er");
                String msg = AppHelper.removeMarkers("tim(e i)s i*nva+lid,: p-riv.ate/ ca0ll 1is 2not3 en4d\uff0cr5oom6Cal7lId8 = ")
                        + callInfo.getRoomCallId();
                Logger.info(tag, msg);
                if (notifyOnly) {
                    EventBus bus = EventBus.instance;
                    // The event carries roomInfo from the response, while the activity launch
                    // below uses the original callInfo.
                    EventBus.postEvent(new NotificationCmdAck(8215, roomInfo));
                } else {
                    String activityTag = PrivateRoomActivity.TAG;
                    Context appContext = AppContextHolder.appContext;
                    // context is always null here. If AppContextHolder has no app context, the start
                    // call receives null.
                    PrivateRoomActivity.Launcher.launch(appContext != null ? appContext : context, callInfo, false);
                }
            }
        }
        return Unit.INSTANCE;
    }
}
