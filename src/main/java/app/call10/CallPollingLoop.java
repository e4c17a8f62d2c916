/*
 * Runs an endless coroutine that takes ServerCallCmd values one at a time from the observer's
 * channel. For each command it decides whether to download a hover video, show the call, or hand
 * the command back for a later retry. invokeSuspend is a label-driven state machine: each
 * suspension point stores its resume state in label, and the switch at the top sends a resumed
 * call to the right next step. Each handled or deferred command is followed by a 1 s or 10 s pause
 * and then a new receive, so commands are processed strictly one after another.
 */
package app.call10;

import app.audio2.Logger;

import com.alnera.video.vibe.msg.nimsdk.customcmd.ServerCallCmd;

import kotlin.Unit;

import kotlinx.coroutines.channels.Channel;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.DelayKt;

import app.text.AppHelper;
import app.user.UserManager;
import app.coroutine.intrinsics.CommonUtils;
import app.device2.RoomStateUtil;
import app.call3.AppState;
import app.call.CallGate;
import app.update2.UpdateChecker;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class CallPollingLoop extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Resume point of the state machine: 0 is the start, 1 waits on receive, 2 and 4 follow a
     * hover video download, 3 and 5 follow handleServerCall, 6 follows the 1 s pause, and 7
     * follows the 10 s retry pause.
     */
    public int label;
    /**
     * Observer that owns the channel and the call helpers; create passes it on, so every new
     * instance works on the same observer.
     */
    public final CustomNotificationObserver this$0;

    // constructor
    public CallPollingLoop(CustomNotificationObserver observer, Continuation<? super CallPollingLoop> continuation) {
        super(2, (Continuation) continuation);
        this.this$0 = observer;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new CallPollingLoop(this.this$0, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        return ((CallPollingLoop) (Object) this.create((CoroutineScope) p0, (Continuation) p1))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Labels 0, 2, 6 and 7 fall through to a fresh receive. Label 1 skips the receive because
        // result already holds the delivered command. Labels 3 to 5 first pause 1 s after a
        // handled call. Any other label means a resume without a start and is rejected.
        receive: {
            switch (this.label) {
                case 0:
                case 2:
                case 6:
                case 7:
                    ResultKt.throwOnFailure(result);
                    break;
                case 1:
                    ResultKt.throwOnFailure(result);
                    break receive;
                case 3:
                case 4:
                case 5:
                    ResultKt.throwOnFailure(result);
                    // Setting label 6 before the delay makes a resumed delay continue with a
                    // receive instead of running this pause again.
                    this.label = 6;
                    if (DelayKt.delay(1000L, this) == coroutineSuspended) {
                        return coroutineSuspended;
                    }
                    break;
                default:
                    throw new IllegalStateException(
                            AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
            // Wait for the next queued server call command
            Channel channelHolder = CustomNotificationObserver.getServerCallChannel(this.this$0);
            // Label 1 is set before receive, so that if receive suspends, the resumed call goes
            // straight to processing the delivered command.
            this.label = 1;
            Object receiveResult = channelHolder.receive(this);
            if (receiveResult == coroutineSuspended) {
                return coroutineSuspended;
            }
            result = receiveResult;
        }
        // Each pass handles the command held in result and ends with another receive. The loop
        // only exits by returning COROUTINE_SUSPENDED and never completes normally.
        while (true) {
            ServerCallCmd cmd = (ServerCallCmd) result;
            boolean videoCall = cmd.isVideoCall();
            CustomNotificationObserver observer = this.this$0;
            nextCall: {
                // A video command whose video is not yet downloaded but is within its download
                // time, while isFakeVideoCallOpen is true, only triggers downloadHoverVideo. This
                // loop neither shows nor requeues it.
                if (videoCall && !cmd.isDownloadSuccess() && cmd.isValidDownloadTime()
                        && CustomNotificationObserver.isFakeVideoCallOpen(observer)) {
                    this.label = 2;
                    if (CustomNotificationObserver.downloadHoverVideo(observer, cmd, this) == coroutineSuspended) {
                        return coroutineSuspended;
                    }
                } else {
                    // && binds tighter than ||, so the gate is canIgnoreBusyState() or (not in a
                    // room and not busy). In both cases CallGate.canStartCall() must also return
                    // true.
                    if ((CommonUtils.canIgnoreBusyState() || !RoomStateUtil.isInRoom() && !AppState.isBusy())
                            && CallGate.canStartCall()) {
                        // A call is shown only when a current user exists and canShowUpdate() is
                        // false. Failing either check, like failing the gate above, leads to the
                        // requeue below.
                        if (UserManager.currentUserInfo() != null && !UpdateChecker.UpdateLauncher.canShowUpdate()) {
                            Logger logger = Logger.INSTANCE;
                            Logger.info(AppHelper.removeMarkers("Cus(tom)Not*ifi+cat,ion-Obs.erv/er"),
                                    AppHelper.removeMarkers("2 s(tar)t s*how"));
                            Logger.info(AppHelper.removeMarkers("Cus(tom)Not*ifi+cat,ion-Obs.erv/er"),
                                    AppHelper.removeMarkers("cur(ren)t t*hre+ad ,: ") + Thread.currentThread().getName());
                            Logger.info(AppHelper.removeMarkers("Cus(tom)Not*ifi+cat,ion-Obs.erv/er"),
                                    AppHelper.removeMarkers("uid( is) ") + cmd.getUid());
                            // On this path, a video command whose video is not downloaded gets a
                            // download attempt instead of being shown. An example is a command
                            // outside its download time, which skipped the first branch.
                            if (videoCall && CustomNotificationObserver.isFakeVideoCallOpen(observer)) {
                                if (cmd.isDownloadSuccess()) {
                                    Logger.info(AppHelper.removeMarkers("Cus(tom)Not*ifi+cat,ion-Obs.erv/er"),
                                            AppHelper.removeMarkers("sta(rt )pla*y v+ide,o f-ile. "));
                                    // Labels 3, 4 and 5 all resume into the same 1 s pause at the
                                    // top of the switch. That pause matches the one below for
                                    // calls that finish without suspending.
                                    this.label = 3;
                                    if (CustomNotificationObserver.handleServerCall(observer, cmd, this) == coroutineSuspended) {
                                        return coroutineSuspended;
                                    }
                                } else {
                                    this.label = 4;
                                    if (CustomNotificationObserver.downloadHoverVideo(observer, cmd, this) == coroutineSuspended) {
                                        return coroutineSuspended;
                                    }
                                }
                            } else {
                                Logger.info(AppHelper.removeMarkers("Cus(tom)Not*ifi+cat,ion-Obs.erv/er"),
                                        AppHelper.removeMarkers("nor(mal) fa*ke +cal,l"));
                                this.label = 5;
                                if (CustomNotificationObserver.handleServerCall(observer, cmd, this) == coroutineSuspended) {
                                    return coroutineSuspended;
                                }
                            }
                            this.label = 6;
                            if (DelayKt.delay(1000L, this) == coroutineSuspended) {
                                // A suspended delay leaves the loop and returns
                                // COROUTINE_SUSPENDED through the final return; label 6 makes the
                                // resume start a new receive.
                                break;
                            }
                            break nextCall;
                        }
                    }
                    // Not allowed to show the call now: requeue it and retry later
                    observer.sendToChannel(cmd);
                    this.label = 7;
                    if (DelayKt.delay(10000L, this) == coroutineSuspended) {
                        return coroutineSuspended;
                    }
                }
            }
            Channel channelHolder = CustomNotificationObserver.getServerCallChannel(this.this$0);
            this.label = 1;
            Object receiveResult = channelHolder.receive(this);
            if (receiveResult == coroutineSuspended) {
                return coroutineSuspended;
            }
            result = receiveResult;
        }
        return coroutineSuspended;
    }
}
