/*
 * Coroutine body that reports a call-back to the server. It gets a CallApi service and calls
 * recallCall with the command's scene and the user's UID as a string. Any exception while building
 * the request, while waiting or while taking the result is caught, and the coroutine returns Unit,
 * so callers see no failure from the request.
 */
package app.call9;

import app.api3.CallApi;

import com.alnera.video.vibe.lib_commons.model.UserInfo;
import com.alnera.video.vibe.msg.nimsdk.customcmd.CallBackCmd;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;

import app.logging.ServiceFactory;
import app.net4.BaseResponse;
import app.text.AppHelper;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class CallBackReportTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public int label;
    public final CallBackCmd $callBackCmd;
    public final UserInfo $userInfo;

    public CallBackReportTask(CallBackCmd callBackCmd, UserInfo userInfo, Continuation<? super CallBackReportTask> continuation) {
        super(2, (Continuation) continuation);
        this.$callBackCmd = callBackCmd;
        this.$userInfo = userInfo;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new CallBackReportTask(this.$callBackCmd, this.$userInfo, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        return ((CallBackReportTask) (Object) create((CoroutineScope) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons random = CoroutineSingletons.COROUTINE_SUSPENDED;
        int label = this.label;
        if (label == 0) {
            ResultKt.throwOnFailure(obj);
            try {
                CallApi callApi = ServiceFactory.getService(CallApi.class, true, true);
                String scene = this.$callBackCmd.getScene();
                // getUid is converted with toString, so a null UID throws here, and the catch
                // below swallows it.
                String uid = this.$userInfo.getUid().toString();
                this.label = 1;
                // The label becomes 1 before the call, so a suspended request resumes in the next
                // branch with its response in obj.
                obj = callApi.recallCall(scene, uid, this);
                if (obj == random) {
                    return random;
                }
            } catch (Exception unused) {
                return Unit.INSTANCE;
            }
        } else if (label == 1) {
            // A failed request arrives as a failure result; throwOnFailure rethrows it and the
            // catch ends the coroutine quietly.
            try {
                ResultKt.throwOnFailure(obj);
            } catch (Exception unused) {
                return Unit.INSTANCE;
            }
        } else {
            // An unexpected label is thrown outside every try, so unlike request failures it does
            // propagate.
            throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        try {
            BaseResponse baseResponse = (BaseResponse) obj;
        } catch (Exception unused) {
        }
        return Unit.INSTANCE;
    }
}
