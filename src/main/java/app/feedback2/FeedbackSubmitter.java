package app.feedback2;

import app.feedback.FeedbackApi;
import app.feedback.FeedbackApiFactory;
import app.result2.Result2;
import app.text.AppHelper;
import app.upload.UploadFileUtil;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine TraceCanaryPlugin.detectIssue launches for a feedback issue (kind 1538): it submits the
 * issue's content as an APM feedback (FeedbackApi.submitFeedback, forApm and feedback id left at
 * their defaults) and resumes the waiting detectIssue with the Result2. A failed request resumes it
 * with a Result2 of status -2 carrying the error message, as LogUploader reports its failures.
 */
public final class FeedbackSubmitter extends SuspendLambda implements Function2<Object, Object, Object> {
    public int label;
    public final CancellableContinuation<Object> waiting;
    public final TraceCanaryPlugin plugin;
    public final String content;

    public FeedbackSubmitter(CancellableContinuation waiting, Continuation<? super FeedbackSubmitter> continuation, TraceCanaryPlugin plugin, String content) {
        super(2, (Continuation) continuation);
        this.waiting = (CancellableContinuation<Object>) waiting;
        this.plugin = plugin;
        this.content = content;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new FeedbackSubmitter(this.waiting, (Continuation) continuation, this.plugin, this.content);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((FeedbackSubmitter) (Continuation) create((CoroutineScope) coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    // 0 = send the feedback, 1 = the request returned.
    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        Result2 result;
        try {
            if (this.label == 0) {
                ResultKt.throwOnFailure(obj);
                FeedbackApi api = (FeedbackApi) FeedbackApiFactory.getOrCreate(UploadFileUtil.getBaseUrl());
                this.label = 1;
                obj = FeedbackApi.FeedbackApiDefaults.submitFeedbackWithDefaults(api, UploadFileUtil.getUploadUrl(), AppHelper.removeMarkers(""), this.content, null, this, 24);
                if (obj == suspended) {
                    return suspended;
                }
            } else if (this.label == 1) {
                ResultKt.throwOnFailure(obj);
            } else {
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
            result = (Result2) obj;
            if (result == null) {
                result = new Result2();
            }
        } catch (IllegalStateException e) {
            throw e;
        } catch (Throwable e) {
            result = new Result2();
            result.setMsg(e.getMessage());
            result.setStatus(-2);
        }
        if (this.waiting.isActive()) {
            this.waiting.resumeWith(result);
        }
        return Unit.INSTANCE;
    }
}
