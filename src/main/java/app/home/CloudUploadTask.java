package app.home;

import app.net4.BaseResponse;
import app.text.StringDecoder;
import com.alnera.video.vibe.lib_commons.model.CheckUpload;
import com.luck.picture.lib.entity.LocalMedia;

// Puts the file to the upload URL. On success the media is processed and uploaded,
// otherwise the failure is reported on the main dispatcher.
public final class CloudUploadTask extends gYv.Fv implements hiw.Wt_2 {
    public int stage;
    public final MediaUploadViewModel viewModel;
    public final BaseResponse<CheckUpload> response;
    public final String path;
    public final LocalMedia media;
    public final String contentType;
    public final String fileUrl;
    public final long size;

    /**
     * The parameter order differs from the field order: size comes first, and media comes before
     * path. create has to follow this order.
     */
    public CloudUploadTask(long size, MediaUploadViewModel viewModel, BaseResponse response, LocalMedia media, String path,
                    String contentType, String fileUrl, gSL.is_2 $completion) {
        super(2, $completion);
        this.viewModel = viewModel;
        this.response = response;
        this.path = path;
        this.media = media;
        this.contentType = contentType;
        this.fileUrl = fileUrl;
        this.size = size;
    }

    @Override
    public final gSL.is_2<gFD.ahz> create(Object value, gSL.is_2<?> completion) {
        MediaUploadViewModel viewModel = this.viewModel;
        BaseResponse<CheckUpload> response = this.response;
        String path = this.path;
        LocalMedia media = this.media;
        String contentType = this.contentType;
        String fileUrl = this.fileUrl;
        return (gSL.is_2<gFD.ahz>) (gSL.is_2) new CloudUploadTask(this.size, viewModel, response, media, path, contentType, fileUrl, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((CloudUploadTask) (Object) create((hWJ.aUu) obj, (gSL.is_2) obj2)).invokeSuspend(gFD.ahz.iZ);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        gVS.iZ coroutineSuspended = gVS.iZ.COROUTINE_SUSPENDED;
        // 0 is the first call and 1 is a resume after the failure reporter. Any other value is
        // rejected.
        int stage = this.stage;
        if (stage != 0) {
            if (stage != 1) {
                throw new IllegalStateException(StringDecoder.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
            }
            gFD.Kw.iZ($result);
        } else {
            gFD.Kw.iZ($result);
            CheckUpload data = this.response.getData();
            MediaUploadViewModel viewModel = this.viewModel;
            // On success, processAndUpload runs inline and this task finishes without suspending.
            if (MediaUploadViewModel.putFileToUrl(viewModel, data, this.path)) {
                viewModel.processAndUpload(this.media, this.contentType);
            } else {
                h4r.iq dispatchers = hWJ.bDy_2.iZ;
                hWJ.c0B_2 mainContext = hYH.ahz.iZ;
                // Only viewModel, fileUrl and size reach the reporter. path, media and contentType
                // are not passed on.
                CloudUploadFailureReporter reporter = new CloudUploadFailureReporter(this.viewModel, this.fileUrl, this.size, null);
                // stage is set before the call so that a resumed call skips the upload and
                // returns.
                this.stage = 1;
                if (hWJ.wb.qD(mainContext, reporter, this) == coroutineSuspended) {
                    return coroutineSuspended;
                }
            }
        }
        return gFD.ahz.iZ;
    }
}
