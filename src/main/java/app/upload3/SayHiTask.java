/*
 * Sends the target's value, targetId and GreetingHelper.hasPurchased() through
 * AccountApi.sendGreeting, then acts on the reply. Every reply status is logged through
 * GreetingHelper, and a success also posts the returned content as a greeting message. Status 4061
 * opens the VIP or pay screen for the activity and scene and skips the callback; other replies go
 * to the optional callback. An Exception from the request or its handling shows a long toast and
 * logs status -100 with the error message.
 */
package app.upload3;

import app.api3.AccountApi;

import app.msg.MessageWay;

import com.alnera.video.vibe.lib_commons.model.SayHiData;
import com.alnera.video.vibe.lib_commons.model.pay.EventScene;

import app.audio2.ToastUtils;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import app.net4.BaseResponse;

import app.logging.ServiceFactory;

import app.coroutine2.PayLauncher;

import app.text.StringDecoder;
import androidx.fragment.app.FragmentActivity;
import kotlin.Lazy;

public final class SayHiTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public int label;
    /**
     * Its value is the first request argument, and the target is also passed along when the
     * greeting message is posted.
     */
    public final MessageWay target;
    public final String targetId;
    public final FragmentActivity activity;
    public final EventScene scene;
    /**
     * May be null, in which case it is skipped; it is not called for status 4061 or after an
     * Exception.
     */
    public final Function1<BaseResponse<SayHiData>, Unit> callback;

    public SayHiTask(MessageWay target, String targetId, FragmentActivity activity, EventScene scene,
            Function1<? super BaseResponse<SayHiData>, Unit> callback, Continuation<? super SayHiTask> completion) {
        super(2, (Continuation) completion);
        this.target = target;
        this.targetId = targetId;
        this.activity = activity;
        this.scene = scene;
        this.callback = (Function1<BaseResponse<SayHiData>, Unit>) (Function1) callback;
    }

    @Override
    public final Continuation<Unit> create(Object o, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new SayHiTask(target, targetId, activity, scene, callback, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        return ((SayHiTask) (Object) create((CoroutineScope) o, (Continuation) o1)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object o) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int label = this.label;
        MessageWay target = this.target;
        String targetId = this.targetId;
        l1: {
            Throwable error;
            l2: {
                if (label != 0) {
                    if (label != 1) {
                        throw new IllegalStateException(StringDecoder.decode("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
                    }
                    try {
                        ResultKt.throwOnFailure(o);
                    } catch (Exception e) {
                        error = e;
                        break l2;
                    }
                } else {
                    ResultKt.throwOnFailure(o);
                    try {
                        AccountApi api = ServiceFactory.create(AccountApi.class, true, true);
                        String id = target.getValue();
                        int source = GreetingHelper.hasPurchased();
                        this.label = 1;
                        // label is set to 1 first, so a suspended request resumes into the label-1
                        // branch, which only checks the result for failure before the shared
                        // handling below.
                        o = api.sendGreeting(id, targetId, source, this);
                        if (o == suspended) {
                            return suspended;
                        }
                    } catch (Exception e) {
                        error = e;
                        break l2;
                    }
                }
                try {
                    BaseResponse response = (BaseResponse) o;
                    int status = response.getStatus();
                    // Logged before any branch, so the event records every reply status, including
                    // unsuccessful ones and 4061.
                    GreetingHelper.logGreetingEvent(targetId, new Integer(status), response.getMsg());
                    if (response.isSuccess()) {
                        String content = ((SayHiData) response.getData()).getContent();
                        // A null content is replaced with a StringDecoder fallback instead of
                        // being passed on as null.
                        GreetingHelper.sendGreetingMessage(targetId, content == null ? StringDecoder.decode("") : content, target);
                    }
                    // This check runs whether or not isSuccess was true, and leaving through l1
                    // skips the callback.
                    if (response.getStatus() == 4061) {
                        FragmentActivity activity = this.activity;
                        EventScene scene = this.scene;
                        PayLauncher.openVipOrPay(activity, StringDecoder.decode("2"), scene, targetId);
                        break l1;
                    }
                    Function1<BaseResponse<SayHiData>, Unit> callback = this.callback;
                    if (callback != null) {
                        callback.invoke(response);
                    }
                    break l1;
                } catch (Exception e) {
                    error = e;
                }
            }
            Lazy holder = ToastUtils.mainLooper;
            // Failures are logged with status -100 and the exception's message, which can be null,
            // in place of a server status and message.
            ToastUtils.showLongToastRes(com.alnera.video.vibe.R.string.ffi);
            GreetingHelper.logGreetingEvent(targetId, new Integer(-100), error.getMessage());
        }
        return Unit.INSTANCE;
    }
}
