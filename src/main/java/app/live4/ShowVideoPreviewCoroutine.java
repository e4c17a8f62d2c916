/*
 * A two-state coroutine that starts video playback for the current preview item. State 0 logs the
 * current index. When the media URL is non-empty, it initialises the playback controller once per
 * holder, guarded by autoPlay, and then runs BindPlayerCoroutine on the main dispatcher through
 * withContext, where it may suspend. State 1 only resumes after that switch and returns. A null or
 * empty URL ends the coroutine without touching the player.
 */
package app.live4;

import android.app.Application;

import androidx.appcompat.widget.K3;

import app.core2.CoreApplication;
import app.player2.VideoPlayerController;
import app.preview.PreviewViewHolder;
import app.text.AppHelper;
import com.alnera.video.vibe.lib_commons.model.PreviewMediaData;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlinx.coroutines.internal.MainDispatcherLoader;

public final class ShowVideoPreviewCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * label is 0 before the switch to the main dispatcher and 1 while waiting for it to finish.
     */
    public int label;
    public final PreviewViewHolder controller;
    public final PreviewMediaData mediaData;

    public ShowVideoPreviewCoroutine(PreviewViewHolder controller, PreviewMediaData mediaData, Continuation<? super ShowVideoPreviewCoroutine> completion) {
        super(2, (Continuation) completion);
        this.controller = controller;
        this.mediaData = mediaData;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new ShowVideoPreviewCoroutine(controller, mediaData, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ShowVideoPreviewCoroutine) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object step) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int label = this.label;
        if (label != 0) {
            if (label != 1) {
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
            ResultKt.throwOnFailure(step);
        } else {
            ResultKt.throwOnFailure(step);
            String tag = AppHelper.removeMarkers("xhs(-Ga)lle*ryC+ont,rol-ler");
            StringBuilder builder = new StringBuilder().append(AppHelper.removeMarkers("sho(w v)ide*o "));
            PreviewViewHolder controller = this.controller;
            K3.Fv(builder, controller.currentIndex, tag);
            PreviewMediaData data = mediaData;
            String mediaUrl = data.getMediaUrl();
            // A null URL and an empty URL both skip playback entirely and return Unit.
            if (mediaUrl != null && mediaUrl.length() != 0) {
                // autoPlay serves as an initialised flag: the first video sets it and calls init,
                // and later videos reuse the same controller without calling init again.
                if (!controller.autoPlay) {
                    controller.autoPlay = true;
                    VideoPlayerController player = controller.getPlaybackController();
                    Application application = CoreApplication.appInstance;
                    // The application instance comes from a static field, and Boolean.TRUE is
                    // passed as init's second argument.
                    player.init(application, Boolean.TRUE);
                }

                MainCoroutineDispatcher mainDispatcher = MainDispatcherLoader.dispatcher;
                BindPlayerCoroutine bindPlayer = new BindPlayerCoroutine(controller, data, null);
                // label is set before withContext, so a resume enters the label 1 branch and
                // returns Unit.
                this.label = 1;
                // When withContext finishes without suspending, it returns the player view or
                // null, and that value is discarded.
                if (BuildersKt.withContext(mainDispatcher, bindPlayer, this) == suspended) {
                    return suspended;
                }
            }
        }

        return Unit.INSTANCE;
    }
}
