/*
 * Coroutine that waits out a backoff delay after a DownloadTask fails, then records the retry and
 * stops the task. It is a two-state machine driven by label: state 0 computes the delay from the
 * task's retryCount and suspends, and state 1 resumes once the delay is over. If the scope is
 * still active, it increments and saves the stored retry count, sends a ParamsBuilder event with
 * the task's key, URL, sizes and retry total, clears the task's job and calls stop.
 */
package app.download3;

import app.api4.ParamsBuilder;
import app.download.db.DownloadInfo;
import app.download5.DownloadConfig;
import app.lazy.MediaUtils;
import app.text.AppHelper;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.DelayKt;

public final class RetryCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final DownloadTask controller;
    /**
     * State of the suspend machine: 0 before the delay, 1 after resuming. Any other value throws.
     */
    public int label;
    /**
     * Holds the CoroutineScope receiver. It is stored back before suspending so state 1 can read
     * it.
     */
    private Object scope;


    public RetryCoroutine(DownloadTask task, Continuation continuation) {
        super(2, continuation);
        this.controller = task;
    }

    @Override
    public final Continuation<Unit> create(Object scope, Continuation<?> continuation) {
        RetryCoroutine coroutine = new RetryCoroutine(this.controller, continuation);
        coroutine.scope = scope;
        return (Continuation<Unit>) (Continuation) coroutine;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((RetryCoroutine) (Object) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }


    @Override
    public final Object invokeSuspend(Object res) {
        long nextDelay;
        CoroutineSingletons c = CoroutineSingletons.COROUTINE_SUSPENDED;
        DownloadTask task = controller;
        CoroutineScope scope;
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure(res);
                scope = (CoroutineScope) this.scope;
                // exponential backoff, capped at the configured maximum
                long delay = (long) (Math.pow(2.0, task.retryCount++) * 2000);
                int threadCount = DownloadConfig.threadCount;
                // retryCount is read and then incremented, so successive runs wait 2000, 4000,
                // 8000, 16000 and so on. Example: with a configured maximum of 10000, the fourth
                // run waits 10000 instead of 16000.
                nextDelay = delay > DownloadConfig.getMaxRetryTime() ? DownloadConfig.getMaxRetryTime() : delay;
                this.scope = scope;
                this.label = 1;
                // When delay suspends, the marker is returned and the machinery calls
                // invokeSuspend again with label 1; otherwise execution falls through to the work
                // below.
                if (DelayKt.delay(nextDelay, this) == c) {
                    return c;
                }
                break;
            case 1:
                scope = (CoroutineScope) this.scope;
                ResultKt.throwOnFailure(res);
                break;
            default:
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        // If the scope is no longer active, nothing is counted, saved, sent or stopped.
        if (CoroutineScopeKt.isActive(scope)) {
            DownloadInfo request1 = task.request;
            request1.setRetryCount(request1.getRetryCount() + 1);
            task.saveTask(request1);
            DownloadInfo request = task.request;
            String key = request.getTaskKey();
            String url = request.getRequest().getUrl();
            long videoSize = task.getTotalLength();
            long infoNum = request.getContentLength();
            int totalNum = request.getRetryCount();
            // A null referrer or source is replaced with a fixed fallback string, so the event
            // always receives non-null values.
            String referrer = request.getReferer() == null ? AppHelper.removeMarkers("") : request.getReferer();
            String tags = request.getSource() == null ? AppHelper.removeMarkers("") : request.getSource();
            String scheme = AppHelper.removeMarkers("htt(p");
            ParamsBuilder builder = MediaUtils.buildDownloadEvent(AppHelper.removeMarkers("tas(k_r)etr*y"), key, url, referrer, tags, scheme);
            String removeMarkers9 = AppHelper.removeMarkers("vid(_si)ze");
            String videoSizeText = String.valueOf(videoSize);
            ParamsBuilder aScheme2 = (ParamsBuilder) builder;
            aScheme2.put(removeMarkers9, videoSizeText);
            // The event carries getTotalLength as the size, the stored content length and the
            // retry count as updated above.
            aScheme2.put(AppHelper.removeMarkers("sav(e_n)um"), String.valueOf(infoNum));
            aScheme2.put(AppHelper.removeMarkers("tot(al_)num"), String.valueOf(totalNum));
            aScheme2.send();
            task.job = null;
            task.stop();
        }
        return Unit.INSTANCE;
    }
}
