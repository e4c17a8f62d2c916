/*
 * Coroutine for a splash screen entry with a jump rule. It asks LiveRpcApi for the live status of
 * the rule's uid. On success it cancels the activity's splash job and switches to the main
 * dispatcher to run SplashRoomJumpStep, which either joins a live room or follows a deep link. On
 * a failure other than cancellation it cancels the splash job and shows the error message as a
 * toast. The label and L$ fields carry its state across two suspension points.
 */
package app.splash2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.internal.MainDispatcherLoader;
import kotlinx.coroutines.Job;
import app.audio2.ToastUtils;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.Continuation;
import app.game.ui.SplashActivity;
import app.live.proto.LiveStatus;
import app.live.proto.RoomType;
import app.live.remote.LiveRpcApi;
import app.live.remote.SdkServiceHolder;
import app.result.Failure;
import app.result.Result2;
import app.result.Success;
import app.splash.SplashScreen;
import app.splash.SplashScreenJumpObject;
import app.text.AppHelper;

import java.util.concurrent.CancellationException;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class SplashRoomJump extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * L$0, L$1 and L$2 keep locals across suspension. Before the fetch they hold the screen, the
     * activity and the uid. Before the main-thread step they hold the activity and the result,
     * with L$2 cleared.
     */
    public String L$2;
    /**
     * The label is 0 on a fresh start, 1 when resuming after fetchLiveStatus, and 2 when resuming
     * after withContext. Any other value throws.
     */
    public int label;
    public Object L$0;
    public Object L$1;
    public final SplashScreen mChoThreePhoneData;
    public final SplashActivity splashActivity;

    public SplashRoomJump(SplashActivity splashActivity, SplashScreen splashScreen, Continuation continuation2) {
        super(2, continuation2);
        this.mChoThreePhoneData = splashScreen;
        this.splashActivity = splashActivity;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        SplashScreen splashScreen = this.mChoThreePhoneData;
        return (Continuation<Unit>) (Continuation) new SplashRoomJump(this.splashActivity, splashScreen, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((SplashRoomJump) (Object) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        int state = this.label;
        Result2 result2;
        SplashActivity splashActivity;
        fetch: {
            String uid;
            SplashScreen splashScreen;
            if (state != 0) {
                if (state != 1) {
                    if (state != 2) {
                        throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
                    }
                    // Resuming after the main-thread step restores the activity and the Success
                    // result and jumps past the fetch block, so the Failure check that follows is
                    // false.
                    result2 = (Result2) this.L$1;
                    splashActivity = (SplashActivity) this.L$0;
                    ResultKt.throwOnFailure(obj);
                    break fetch;
                }
                uid = this.L$2;
                splashActivity = (SplashActivity) this.L$1;
                splashScreen = (SplashScreen) this.L$0;
                ResultKt.throwOnFailure(obj);
            } else {
                ResultKt.throwOnFailure(obj);
                splashScreen = this.mChoThreePhoneData;
                SplashScreen.JumpRule jumpRule = splashScreen.getJump_rule();
                // A missing jump rule or uid ends the coroutine with no request and leaves the
                // splash job alone.
                if (jumpRule == null) {
                    return Unit.INSTANCE;
                }
                uid = jumpRule.getUid();
                if (uid == null) {
                    return Unit.INSTANCE;
                }
                LiveRpcApi liveRpcApi = SdkServiceHolder.getLiveRpcApi();
                // Only the chat-room jump object maps to ROOM_TYPE_CHAT. Every other value,
                // including null, is queried as ROOM_TYPE_COMMON.
                RoomType roomType = splashScreen.getJump_object() == SplashScreenJumpObject.SPLASH_SCREEN_JUMP_OBJECT_CHAT_ROOM ? RoomType.ROOM_TYPE_CHAT
                        : RoomType.ROOM_TYPE_COMMON;
                // Locals are saved to fields before the suspending call, because a resumed
                // invocation re-enters from the top with only these fields.
                this.L$0 = splashScreen;
                splashActivity = this.splashActivity;
                this.L$1 = splashActivity;
                this.L$2 = uid;
                this.label = 1;
                obj = liveRpcApi.fetchLiveStatus(uid, roomType, this);
                if (obj == coroutineSingletons) {
                    return coroutineSingletons;
                }
            }
            result2 = (Result2) obj;
            if (result2 instanceof Success) {
                LiveStatus liveStatus = (LiveStatus) ((Success) result2).value;
                // The splash job is cancelled before the jump step is scheduled. A null job is
                // skipped.
                Job netCall = splashActivity.getSplashJob();
                if (netCall != null) {
                    netCall.cancel(null);
                }
                CoroutineDispatcher mainDispatcher = MainDispatcherLoader.dispatcher;
                // The step is built with a null completion. When withContext calls invoke with its
                // own continuation, invoke creates a fresh copy through create.
                SplashRoomJumpStep splashRoomJumpStep = new SplashRoomJumpStep(liveStatus, splashActivity, splashScreen, uid, null);
                this.L$0 = splashActivity;
                this.L$1 = result2;
                this.L$2 = null;
                this.label = 2;
                if (BuildersKt.withContext(mainDispatcher, splashRoomJumpStep, this) == coroutineSingletons) {
                    return coroutineSingletons;
                }
            }
        }
        if (result2 instanceof Failure) {
            Throwable th = ((Failure) result2).error;
            // A CancellationException ends the coroutine silently. Any other error cancels the
            // splash job and shows its message, or the text "null" when the message is null.
            if (!(th instanceof CancellationException)) {
                Job netCall2 = splashActivity.getSplashJob();
                if (netCall2 != null) {
                    netCall2.cancel(null);
                }
                ToastUtils.showShortToast(String.valueOf(th.getMessage()));
            }
        }
        return Unit.INSTANCE;
    }
}
