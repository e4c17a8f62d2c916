package app.home;

import app.net4.BaseResponse;
import app.text.StringDecoder;
import com.alnera.video.vibe.lib_commons.model.CheckUpload;
import com.luck.picture.lib.entity.LocalMedia;

// Puts the file to the upload URL. On success it launches VideoUploadCoroutine,
// otherwise it reports the failure on the main dispatcher.
public final class VideoUploadTask extends gYv.Fv implements hiw.Wt_2 {
    public int stage;
    public final MediaUploadViewModel viewModel;
    public final BaseResponse<CheckUpload> response;
    public final String path;
    public final LocalMedia media;
    public final String fileName;

    public VideoUploadTask(MediaUploadViewModel viewModel, BaseResponse<CheckUpload> response, String path, LocalMedia media, String fileName,
            gSL.is_2<? super VideoUploadTask> $completion) {
        super(2, (gSL.is_2) $completion);
        this.viewModel = viewModel;
        this.response = response;
        this.path = path;
        this.media = media;
        this.fileName = fileName;
    }

    @Override
    public final gSL.is_2<gFD.ahz> create(Object value, gSL.is_2<?> completion) {
        return (gSL.is_2<gFD.ahz>) (gSL.is_2) new VideoUploadTask(this.viewModel, this.response, this.path, this.media, this.fileName, (gSL.is_2) completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((VideoUploadTask) (Object) create((hWJ.aUu) obj, (gSL.is_2) obj2)).invokeSuspend(gFD.ahz.iZ);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        gVS.iZ coroutineSuspended = gVS.iZ.COROUTINE_SUSPENDED;
        int stage = this.stage;
        // stage records where this task left off: 0 on the first call, 1 after resuming from the
        // failure handler. Any other value is rejected.
        if (stage != 0) {
            if (stage != 1) {
                throw new IllegalStateException(StringDecoder.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
            gFD.Kw.iZ($result);
        } else {
            gFD.Kw.iZ($result);
            CheckUpload data = this.response.getData();
            MediaUploadViewModel viewModel = this.viewModel;
            // The success branch never suspends, so the task finishes on its first call.
            if (MediaUploadViewModel.putFileToUrl(viewModel, data, this.path)) {
                hWJ.wb.c3(androidx.lifecycle.bDy_2.iZ(viewModel), hWJ.bDy_2.c3, null, new VideoUploadCoroutine(this.media, viewModel, null), 2);
            } else {
                h4r.iq dispatchers = hWJ.bDy_2.iZ;
                hWJ.c0B_2 mainContext = hYH.ahz.iZ;
                // fileName is passed on as the handler's eventName.
                UploadFailureHandler handler = new UploadFailureHandler(viewModel, this.fileName, null);
                // stage is set before the call so that, if it suspends, the resumed call skips the
                // upload and returns.
                this.stage = 1;
                if (hWJ.wb.qD(mainContext, handler, this) == coroutineSuspended) {
                    return coroutineSuspended;
                }
            }
        }
        return gFD.ahz.iZ;
    }
}
