/*
 * Coroutine body that records an analytics event and then hands a list of picked media to
 * MediaPicker.compressImages, suspending until that call completes. label tracks progress: 0 means
 * not started, and 1 means waiting on compressImages.
 */
package app.chat.media;

import app.analytics2.EventRecord;
import app.log3.FlagDefaults;
import app.text.AppHelper;
import com.luck.picture.lib.entity.LocalMedia;
import java.util.List;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class SendLocalMediaJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final List<LocalMedia> mediaList;
    public int label;
    public final MediaPicker host;


    public SendLocalMediaJob(MediaPicker mediaPicker, List<? extends LocalMedia> list, Continuation<? super SendLocalMediaJob> continuation) {
        super(2, (Continuation) continuation);
        this.host = mediaPicker;
        this.mediaList = (List<LocalMedia>) list;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new SendLocalMediaJob(this.host, this.mediaList, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SendLocalMediaJob) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = this.label;
        // Any label other than 0 or 1 is an illegal resume and throws. Label 1 only checks the
        // resumed result for failure and then finishes.
        if (i != 0) {
            if (i != 1) {
                throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
            ResultKt.throwOnFailure(obj);
        } else {
            ResultKt.throwOnFailure(obj);
            // This runs only on the first pass, so the event is recorded once per job even if
            // compressImages suspends and resumes.
            FlagDefaults.helper.dispatchWithDefaults(new EventRecord(AppHelper.removeMarkers("inb(ox_)sen*dpi+c")), false, 3);
            // label is set before the call so that a resumption lands in the label 1 branch
            // instead of repeating the event and compression.
            this.label = 1;
            // COROUTINE_SUSPENDED is passed upward unchanged, and any other value means
            // compressImages finished synchronously and the job completes now.
            if (MediaPicker.compressImages(this.host, this.mediaList, this) == coroutineSingletons) {
                return coroutineSingletons;
            }
        }
        return Unit.INSTANCE;
    }
}
