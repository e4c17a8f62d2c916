/*
 * Decides whether to request the camera permission during a video call and, when the request is
 * not made, messages the peer instead. It first awaits AbTestFlags.resolve; a false result ends
 * the coroutine. Otherwise it logs, suspends for a random delay, then calls
 * PermissionRequester.requestPermissions on the activity. A true return ends the work, while false
 * sends a message of type 11 built from the page's call arguments, with a MessageSendAction bound
 * to the page as callback. The label holds the resume point: 1 after the flag check, 2 after the
 * delay.
 */
package app.relation.view;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import app.audio2.Logger;
import app.empty.AppUtils;
import app.logtags.LogTags;
import app.jsbridge.commands.BridgeLogHelper;
import app.permission.PermissionRequester;
import app.session2.AbTestFlags;
import app.text.AppHelper;

import com.alnera.video.vibe.R;

import java.util.concurrent.ConcurrentHashMap;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.random.Random;
import kotlinx.coroutines.DelayKt;

/**
 * 相机权限检查协程
 */
public final class CameraPermissionCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final FragmentActivity fragment;
    public final VideoCallPage holder;
    /**
     * 0 on first run, 1 while awaiting the flag, 2 while awaiting the delay; other values throw.
     */
    public int label;

    public CameraPermissionCoroutine(FragmentActivity fragment, VideoCallPage holder, Continuation<? super CameraPermissionCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.fragment = fragment;
        this.holder = holder;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new CameraPermissionCoroutine(fragment, holder, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((CameraPermissionCoroutine)create(scope, (Continuation<? super Unit>)continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Labeled block: cases 0 and 1 leave the switch and reach the flag check, while case 2
        // breaks the whole block and jumps straight to the permission step.
        afterDelay:
        {
            switch (label) {
                case 0: {
                    ResultKt.throwOnFailure(result);

                    // 检查请求开关
                    ConcurrentHashMap registry = AbTestFlags.registry;
                    this.label = 1;
                    result = AbTestFlags.resolve(this);
                    if (result == coroutineSingletons) {
                        return coroutineSingletons;
                    }
                    // The flag resolved without suspending, so result already holds the boolean
                    // checked below.
                    break;
                }
                case 1: {
                    ResultKt.throwOnFailure(result);
                    // Resumed with the value delivered by AbTestFlags.resolve.
                    break;
                }
                case 2:
                    ResultKt.throwOnFailure(result);
                    break afterDelay;
                default:
                    throw new IllegalStateException(
                            AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
            // A false flag means neither a permission request nor a message.
            if (!((Boolean) result).booleanValue()) {
                return Unit.INSTANCE;
            }

            // The upper bound of Random.nextLong is exclusive, so the delay runs from 5000 up to
            // 14999 ms.
            long nextLong = Random.Default.nextLong(5000L, 15000L);
            String eTh = AppHelper.removeMarkers("Use(rVi)deo*Cal+lCo,mpo-nen.t");
            String msg2 = BridgeLogHelper.appendLong("sen(d o)pen* ca+mer,a m-sg .del/ay 0sta1rt ", new StringBuilder(), nextLong);

            Logger.INSTANCE.d(eTh, msg2);
            // 延迟 5 - 15 秒
            this.label = 2;
            // If delay suspends, the resume enters case 2 and skips both the flag check and the
            // log line.
            if (DelayKt.delay(nextLong, this) == coroutineSingletons) {
                return coroutineSingletons;
            }
        }

        String eTh4 = AppHelper.removeMarkers("Use(rVi)deo*Cal+lCo,mpo-nen.t");
        // The string returned by logAndGet becomes the only entry of the permission array passed
        // to the requester.
        String str = LogTags.logAndGet("sen(d o)pen* ca+mer,a m-sg .del/ay 0end", Logger.INSTANCE, eTh4, "and(roi)d.p*erm+iss,ion-.CA.MER/A");
        String[] strArr = {str};
        if (PermissionRequester.requestPermissions(fragment, strArr)) {
            return Unit.INSTANCE;
        }
        String str2 = holder.getCallArguments() != null ? holder.getCallArguments().targetUid : null;
        String str3 = holder.getCallArguments() != null ? holder.getCallArguments().chatId : null;
        Context context = holder.getActivity();
        // The message text falls back to an AppHelper.removeMarkers result when the page has no
        // attached activity.
        String string = context != null ? context.getString(R.string.ii3) : null;
        if (string == null) {
            string = AppHelper.removeMarkers("");
        }
        // When callArguments is null, every call field is passed as null. The call time is passed
        // as stored (a boxed Long, null when unset), as FunctionEntrance.sendTextMessage does.
        AppUtils.sendCallMessage(11, str2, str3, string, holder.getCallArguments() != null ? holder.getCallArguments().callExtraInfo : null, holder.getCallArguments() != null ? holder.getCallArguments().time : null, new MessageSendAction(holder));
        return Unit.INSTANCE;
    }
}
