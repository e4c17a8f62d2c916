/*
 * Coroutine body that handles a received call-back command. It first saves the command's user info
 * through UserRepository. It then checks that a top activity exists, that the tracker's AV chat
 * flag is false and that the activity is an AppCompatActivity. Only then does it switch to the
 * main dispatcher to run CallBackLauncher. Label 0 starts the save, label 1 resumes after it and
 * makes the checks, and label 2 resumes after the launch.
 */
package app.call9;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

import app.call3.CallStateTracker;

import com.alnera.video.vibe.lib_commons.model.UserInfo;
import com.alnera.video.vibe.msg.nimsdk.customcmd.CallBackCmd;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlinx.coroutines.BuildersKt;

import kotlin.jvm.functions.Function2;

import app.text.AppHelper;
import app.user.UserRepository;
import app.audio2.ActivityTracker;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.internal.MainDispatcherLoader;
import kotlinx.coroutines.scheduling.DefaultScheduler;

public final class CallBackHandler extends SuspendLambda implements Function2<Object, Object, Object> {
    public int label;
    /**
     * The command supplies both the saved user info and what the launched screen receives.
     */
    public final CallBackCmd callBackCmd;

    public CallBackHandler(CallBackCmd callBackCmd, Continuation<? super CallBackHandler> continuation) {
        super(2, (Continuation) continuation);
        this.callBackCmd = callBackCmd;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new CallBackHandler(this.callBackCmd, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((CallBackHandler) (Object) create((CoroutineScope) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons random = CoroutineSingletons.COROUTINE_SUSPENDED;
        int label = this.label;
        CallBackCmd callBackCmd = this.callBackCmd;
        if (label == 0) {
            ResultKt.throwOnFailure(obj);
            // The save happens before any check, so it takes place even when no screen is opened.
            UserInfo userInfo = callBackCmd.toUserInfo();
            UserRepository userRepository = UserRepository.instance;
            this.label = 1;
            if (userRepository.saveUserInfo(userInfo, this) == random) {
                return random;
            }
        } else if (label == 1) {
            ResultKt.throwOnFailure(obj);
        } else if (label == 2) {
            ResultKt.throwOnFailure(obj);
            return Unit.INSTANCE;
        } else {
            // Any other label means the state machine was resumed in a state it never set.
            throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        // The top activity is read after the save resumes, so it reflects what is on top at that
        // moment.
        Activity topActivity = ActivityTracker.getTopActivity();
        if (topActivity != null) {
            // The AV chat flag is read with get(), so the check sees its value at this moment.
            CallStateTracker callStateTracker = CallStateTracker.INSTANCE;
            // Only open the call-back screen when no call is running and the top activity can host it
            if (!CallStateTracker.InstanceHolder.INSTANCE.getInstance().getAvChatActive().get() && (topActivity instanceof AppCompatActivity)) {
                DefaultScheduler defaultDispatcher = DefaultScheduler.INSTANCE;
                MainCoroutineDispatcher mainDispatcher = MainDispatcherLoader.dispatcher;
                CallBackLauncher callBackLauncher = new CallBackLauncher(topActivity, callBackCmd, null);
                this.label = 2;
                // Starting the activity runs on the main dispatcher, and label 2 is set first so
                // that a resume returns straight away.
                if (BuildersKt.withContext(mainDispatcher, callBackLauncher, this) == random) {
                    return random;
                }
            }
        }
        return Unit.INSTANCE;
    }
}
