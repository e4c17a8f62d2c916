/*
 * Coroutine that starts transcoding one LocalMedia for a LiveStreamController. With a non-null
 * title, it records the media as currentMedia so a later completion can report it. It then calls
 * prepareTranscode with two values read from the media plus the title. With a null title, it emits
 * ErrorResult instead, and the controller's callbacks report the later progress of a started
 * transcode.
 */
package app.upload3;

import app.text.AppHelper;

import com.luck.picture.lib.entity.LocalMedia;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.MutableSharedFlow;

public final class MediaPublishJob extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    /**
     * Resume point; only the null-title path can suspend, which moves it to 1.
     */
    public int label;
    public final LocalMedia media;
    /**
     * Passed as the last prepareTranscode argument; a null value selects the error path.
     */
    public final String title;
    public final LiveStreamController controller;

    public MediaPublishJob(String title, LiveStreamController controller, LocalMedia media, Continuation<? super MediaPublishJob> continuation) {
        super(2, (Continuation) continuation);
        this.title = title;
        this.controller = controller;
        this.media = media;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new MediaPublishJob(this.title, this.controller, this.media, (Continuation) continuation);
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        return ((MediaPublishJob) (Object) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure(obj);
                String str = this.title;
                if (str != null) {
                    // Must be set before prepareTranscode, because MediaCompleteJob reads it when
                    // the transcode finishes and emits nothing while it is null.
                    this.controller.currentMedia = this.media;
                    // This call does not suspend, so the title path leaves the label at 0 and
                    // finishes in one call.
                    this.controller.uploader.prepareTranscode(this.media.n0(), this.media.M9(), str);
                    break;
                }
                // Without a title, failure is reported at once and the transcoder is not touched.
                MutableSharedFlow<MediaResult> events = this.controller.events;
                MediaResult errorResult = MediaResult.ErrorResult.INSTANCE;
                this.label = 1;
                if (events.emit(errorResult, this) == coroutine_suspended) {
                    return coroutine_suspended;
                }
                break;
            case 1:
                ResultKt.throwOnFailure(obj);
                break;
            default:
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }
        return Unit.INSTANCE;
    }
}
