/*
 * Coroutine body that moves the call-back report onto the IO dispatcher. It runs
 * CallBackReportTask with the same command and user info through withContext, and returns Unit
 * once that finishes. The task catches its own request exceptions, so this coroutine normally
 * completes without error. Label 0 starts the work and label 1 resumes after it.
 */
package app.call9;

import com.alnera.video.vibe.lib_commons.model.UserInfo;
import com.alnera.video.vibe.msg.nimsdk.customcmd.CallBackCmd;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.BuildersKt;

import kotlin.jvm.functions.Function2;

import app.text.AppHelper;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.scheduling.DefaultIoScheduler;

public final class CallBackReporter extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * 0 before the IO work, 1 when resumed after it.
     */
    public int label;
    public final CallBackCmd $callBackCmd;
    public final UserInfo $userInfo;

    public CallBackReporter(CallBackCmd callBackCmd, UserInfo userInfo, Continuation<? super CallBackReporter> continuation) {
        super(2, (Continuation) continuation);
        this.$callBackCmd = callBackCmd;
        this.$userInfo = userInfo;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new CallBackReporter(this.$callBackCmd, this.$userInfo, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((CallBackReporter) (Object) create((CoroutineScope) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons random = CoroutineSingletons.COROUTINE_SUSPENDED;
        int label = this.label;
        if (label == 0) {
            ResultKt.throwOnFailure(obj);
            DefaultIoScheduler ioDispatcher = DefaultIoScheduler.INSTANCE;
            CallBackReportTask callBackReportTask = new CallBackReportTask(this.$callBackCmd, this.$userInfo, null);
            this.label = 1;
            // withContext suspends this coroutine until the report task returns, keeping the
            // request off the caller's dispatcher.
            if (BuildersKt.withContext(ioDispatcher, callBackReportTask, this) == random) {
                return random;
            }
        } else if (label == 1) {
            ResultKt.throwOnFailure(obj);
        } else {
            // Any other label means the state machine was resumed in a state it never set.
            throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        return Unit.INSTANCE;
    }
}
