/*
 * Turns a picked LocalMedia into a base64 string with ImageUtils.compressToBase64. When that
 * string is non-empty, it launches UploadAvatarCoroutine in the view model's scope with the string
 * and userId. Otherwise it posts a fixed text to getUploadUrl and showError and dispatches an
 * EventRecord. It never suspends, so one invokeSuspend call runs it to the end, and the upload
 * itself happens in the launched child coroutine.
 */
package app.home;

import com.alnera.video.vibe.R;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;

import app.analytics2.EventRecord;
import app.live.core.ImageUtils;
import app.log3.FlagDefaults;
import app.session2.AppUtils;
import app.text.AppHelper;
import app.upload3.StatusViews;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;

/**
 * Two-argument suspend lambda; invoke builds a fresh copy through create for each run, carrying
 * the same view model, media and user id.
 */
public final class AvatarUploadCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MediaUploadViewModel viewModel;
    public final LocalMedia media;
    /**
     * Not read here except to pass it on to UploadAvatarCoroutine.
     */
    public final String userId;

    public AvatarUploadCoroutine(MediaUploadViewModel mediaUploadViewModel, LocalMedia localMedia, String str, Continuation<? super AvatarUploadCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = mediaUploadViewModel;
        this.media = localMedia;
        this.userId = str;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        LocalMedia media = this.media;
        String userId = this.userId;
        return (Continuation<Unit>) (Continuation) new AvatarUploadCoroutine(this.viewModel, media, userId, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((AvatarUploadCoroutine) (Object) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        MediaUploadViewModel viewModel = this.viewModel;
        LocalMedia media = this.media;
        String base64;
        // A null media skips both compression branches and goes straight to the failure reporting
        // below.
        if (media != null) {
            // Only images below 2 MB (2097152 bytes) are uploaded
            if (media.M9() < 2097152L) {
                // When the reported size is under the limit, the path from resolveMediaPath is used.
                base64 = ImageUtils.compressToBase64(MediaUploadViewModel.Companion.resolveMediaPath(media));
            } else {
                File file;
                // Fallback when M9() is at or above 2097152: Wt() must hold, c3() must name an
                // existing regular file, and that file must be under 2097152 bytes. For example, a
                // 3,000,000-byte file fails and a 1,500,000-byte file passes. The File is only
                // built once Wt() is true, because && short-circuits.
                if (media.Wt() && (file = new File(media.c3())).isFile() && file.length() < 2097152L) {
                    base64 = ImageUtils.compressToBase64(media.c3());
                } else {
                    // After showing the f4q string this branch leaves base64 null, so the failure
                    // path below also runs and showError is called a second time.
                    viewModel.showError(StatusViews.getStringRes(R.string.f4q), null);
                    base64 = null;
                }
            }
        } else {
            base64 = null;
        }
        // Null and zero-length results are treated alike as failure.
        if (base64 != null && base64.length() != 0) {
            // The upload runs in the view model's scope, so it continues after this lambda
            // returns; null is passed as its continuation because launch supplies one.
            BuildersKt.launch(AppUtils.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new UploadAvatarCoroutine(base64, this.userId, viewModel, null));
        } else {
            // The same text goes to both the upload live data and the error display before the
            // event below is dispatched.
            viewModel.getUploadUrl().postValue(AppHelper.removeMarkers("pic( er)ror"));
            viewModel.showError(AppHelper.removeMarkers("pic( er)ror"), null);
            EventRecord eventRecord = new EventRecord(AppHelper.removeMarkers("inf(o_a)vat*ar_+upd,ate-_re.s"));
            eventRecord.putParam(AppHelper.removeMarkers("msg"), AppHelper.removeMarkers("Err(:pi)c e*rro+r."));
            FlagDefaults.INSTANCE.dispatchWithDefaults(eventRecord, false, 3);
        }
        return Unit.INSTANCE;
    }
}
