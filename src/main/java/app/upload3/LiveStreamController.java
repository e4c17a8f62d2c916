/*
 * Bridges a VideoTranscoder to a shared flow of MediaResult values by turning each transcoder
 * callback into a coroutine launched on the given lifecycle scope. Prepare starts the session, and
 * progress above 0.9 arms a five-second timeout in DelayedEmitJob. Completion emits success
 * through MediaCompleteJob, while an error or the timeout emits ErrorResult. Cancel stops the
 * session through StopSessionJob, and stop is handed to ReleasePlayerCoroutine. The jobs share the
 * paused and released flags: paused blocks a late timeout error, and released lets the stop run
 * once per start.
 */
package app.upload3;

import android.content.Context;

import androidx.lifecycle.LifecycleCoroutineScope;

import app.audio2.Logger;
import app.callback.TranscodeCallback;
import app.transcode.TranscodeError;
import app.media.codec.VideoTranscodeListener;
import app.media.codec.VideoTranscoder;
import app.text.AppHelper;
import app.transcode.TranscodeManager;
import app.transcode.TranscodeSession;

import com.luck.picture.lib.entity.LocalMedia;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.MutableSharedFlow;

public final class LiveStreamController extends VideoTranscodeListener implements TranscodeCallback {
    /**
     * Lifecycle scope that every callback launches its job into.
     */
    public final CoroutineScope scope;
    /**
     * Set true by the error job and false when a session starts; it is volatile because
     * DelayedEmitJob reads it on the default dispatcher while main-thread jobs write it.
     */
    public volatile boolean paused;
    /**
     * True while no session runs: it starts true, StartSessionJob clears it, and StopSessionJob
     * sets it again after stopping.
     */
    public volatile boolean released;
    /**
     * Pending timeout job from onProgress, cancelled by each later near-end progress update and by
     * MediaCompleteJob.
     */
    public Job progressJob;
    /**
     * Media being transcoded, set by MediaPublishJob; MediaCompleteJob emits success only while
     * this is non-null.
     */
    public LocalMedia currentMedia;
    public final MutableSharedFlow<MediaResult> events;
    public final VideoTranscoder uploader;

    public LiveStreamController(Context context, MutableSharedFlow eventFlow, LifecycleCoroutineScope coroutineScope) {
        this.events = eventFlow;
        this.scope = coroutineScope;
        this.uploader = new VideoTranscoder(context);
        // Starting as released means a cancel that arrives before any prepare does not try to stop
        // a session.
        this.released = true;
        TranscodeSession transcodeSession = this.uploader.videoSource;
        // Registered in two places, listeners and listeners2; unregisterListeners removes it
        // twice to match.
        if (transcodeSession != null) {
            TranscodeSession.checkListener(this);
            transcodeSession.listeners.offer(this);
        }
        TranscodeManager transcodeManager = this.uploader.videoSource;
        if (transcodeManager != null) {
            TranscodeSession.checkListener(this);
            // listeners2 is changed only while holding listLock, whereas the listeners queue above
            // is offered to without it.
            synchronized (transcodeManager.listLock) {
                transcodeManager.listeners2.add(this);
            }
        }
        VideoTranscoder.resetState();
    }

    /**
     * Called by MediaCompleteJob and ErrorEmitJob to detach this controller from the transcoder
     * once a result has been reported.
     */
    public final void unregisterListeners() {
        VideoTranscoder videoTranscoder = this.uploader;
        TranscodeManager transcodeManager = videoTranscoder.videoSource;
        if (transcodeManager != null) {
            transcodeManager.removeListener(this);
        }
        TranscodeManager transcodeManager2 = videoTranscoder.videoSource;
        if (transcodeManager2 != null) {
            transcodeManager2.removeListener(this);
        }
        VideoTranscoder.resetState();
    }

    @Override
    public void onCancel() {
        Logger.INSTANCE.d(AppHelper.removeMarkers("Vid(eoC)omp*res+sHe,lpe-r"), AppHelper.removeMarkers("Vid(eo )com*pre+ss ,onT-ran.sco/deE0nd"));
        // Cancel only queues StopSessionJob on the main dispatcher; that job skips the stop when
        // released is already set.
        BuildersKt.launch(this.scope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new StopSessionJob(this, null));
    }

    @Override
    public void onReady(Object obj) {
        Logger.log(getTag(), AppHelper.removeMarkers("onP(rep)are"));
        VideoTranscoder.currentState = 1;
        Logger.log(AppHelper.removeMarkers("Vid(eoC)omp*res+sHe,lpe-r"), AppHelper.removeMarkers("Vid(eo )com*pre+ss ,onP-rep.are"));
        // Clears the flags and starts the transcode session.
        final class StartSessionJob extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
            public StartSessionJob(Continuation<? super StartSessionJob> continuation) {
                super(2, (Continuation) continuation);
            }

            @Override
            public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
                return (Continuation<Unit>) (Continuation) new StartSessionJob((Continuation) continuation);
            }

            @Override
            public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
                return ((StartSessionJob) (Object) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
            }

            @Override
            public final Object invokeSuspend(Object result) {
                ResultKt.throwOnFailure(result);
                // Clearing paused lets a later near-end progress update arm the timeout again, and
                // clearing released lets StopSessionJob stop this session.
                LiveStreamController.this.paused = false;
                LiveStreamController.this.released = false;
                TranscodeSession transcodeSession = LiveStreamController.this.uploader.videoSource;
                if (transcodeSession != null) {
                    transcodeSession.start();
                }
                return Unit.INSTANCE;
            }
        }
        // The immediate main dispatcher runs the job at once when onReady already runs on the main
        // thread, rather than posting it.
        BuildersKt.launch(this.scope, Dispatchers.getMain().getImmediate(), CoroutineStart.DEFAULT, new StartSessionJob(null));
    }

    @Override
    public void onProgress(float f) {
        Logger.INSTANCE.d(AppHelper.removeMarkers("Vid(eoC)omp*res+sHe,lpe-r"), AppHelper.removeMarkers("Vid(eo )com*pre+ss ,onT-ran.sco/deP0rog1res2s ") + f);
        // Near the end, report an error if completion does not arrive within five seconds.
        if (f > 0.9f && !this.paused) {
            // Replaces any earlier timeout, so each update above 0.9 restarts the five-second
            // wait. For example, updates at 0.92 and then 0.95 leave one live job, timed from
            // 0.95.
            Job job = this.progressJob;
            if (job != null) {
                job.cancel(null);
            }
            // Storing the new job lets completion, or the next update, cancel it.
            this.progressJob = BuildersKt.launch(this.scope, Dispatchers.getDefault(), CoroutineStart.DEFAULT, new DelayedEmitJob(this, null));
        }
    }

    @Override
    public void onComplete(String str) {
        Logger.INSTANCE.d(AppHelper.removeMarkers("Vid(eoC)omp*res+sHe,lpe-r"), AppHelper.removeMarkers("Vid(eo )com*pre+ss ,onT-ran.sco/deC0omp1let2ed"));
        // The output path goes to MediaCompleteJob, which pairs it with currentMedia in the
        // success result.
        BuildersKt.launch(this.scope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new MediaCompleteJob(this, str, null));
    }

    @Override
    public void onUpdate(Object obj) {
        VideoTranscoder.currentState = 6;
        Logger.log(getTag(), AppHelper.removeMarkers("onS(top"));
        Logger.INSTANCE.d(AppHelper.removeMarkers("Vid(eoC)omp*res+sHe,lpe-r"), AppHelper.removeMarkers("Vid(eo )com*pre+ss ,onS-top"));
        // The stop callback only launches ReleasePlayerCoroutine on the main dispatcher.
        BuildersKt.launch(this.scope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new ReleasePlayerCoroutine(this, null));
    }

    @Override
    public void onPropertyChanged(TranscodeError errorInfo, String str, Object obj) {
        super.onPropertyChanged(errorInfo, str, obj);
        Logger.INSTANCE.d(AppHelper.removeMarkers("Vid(eoC)omp*res+sHe,lpe-r"), AppHelper.removeMarkers("Vid(eo )com*pre+ss ,onE-rro.r"));
        // Marks the failure, detaches the listeners and reports the error.
        final class ErrorEmitJob extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
            public int label;

            public ErrorEmitJob(Continuation<? super ErrorEmitJob> continuation) {
                super(2, (Continuation) continuation);
            }

            @Override
            public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
                return (Continuation<Unit>) (Continuation) new ErrorEmitJob((Continuation) continuation);
            }

            @Override
            public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
                return ((ErrorEmitJob) (Object) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
            }

            @Override
            public final Object invokeSuspend(Object result) {
                Object coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                switch (this.label) {
                    case 0:
                        ResultKt.throwOnFailure(result);
                        // Setting paused before the emit keeps a pending DelayedEmitJob from
                        // sending a second ErrorResult, since progressJob is not cancelled here.
                        LiveStreamController.this.paused = true;
                        LiveStreamController.this.unregisterListeners();
                        MutableSharedFlow<MediaResult> events = LiveStreamController.this.events;
                        MediaResult errorResult = MediaResult.ErrorResult.INSTANCE;
                        this.label = 1;
                        // emit suspends while the shared flow cannot take the value yet; the job
                        // then resumes through case 1.
                        if (events.emit(errorResult, this) == coroutine_suspended) {
                            return coroutine_suspended;
                        }
                        break;
                    case 1:
                        ResultKt.throwOnFailure(result);
                        break;
                    default:
                        throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
                }
                return Unit.INSTANCE;
            }
        }
        BuildersKt.launch(this.scope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new ErrorEmitJob(null));
    }
}
