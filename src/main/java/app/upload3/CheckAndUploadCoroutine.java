package app.upload3;

import com.alnera.video.vibe.lib_commons.model.CheckUpload;
import com.alnera.video.vibe.lib_commons.model.web.UploadStatus;

import java.io.File;

import app.api3.AssetsApi2;
import app.logging.ServiceFactory;
import app.net4.BaseResponse;
import app.text.AppHelper;

public final class CheckAndUploadCoroutine extends gYv.Fv implements hiw.Wt_2 {

    public int label;

    public final File file;
    public final androidx.lifecycle.aI6<UploadStatus> statusLiveData;

    public CheckAndUploadCoroutine(
            File file,
            androidx.lifecycle.aI6<UploadStatus> statusLiveData,
            gSL.is_2<? super CheckAndUploadCoroutine> continuation) {
        super(2, (gSL.is_2) continuation);
        this.file = file;
        this.statusLiveData = statusLiveData;
    }

    @Override
    public final gSL.is_2<gFD.ahz> create(
            Object value,
            gSL.is_2<?> completion) {
        return (gSL.is_2<gFD.ahz>) (gSL.is_2) new CheckAndUploadCoroutine(file, statusLiveData, (gSL.is_2) completion);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((CheckAndUploadCoroutine) (Object) create((hWJ.aUu) coroutineScope, (gSL.is_2) continuation))
                .invokeSuspend(gFD.ahz.iZ);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object suspended = gVS.iZ.COROUTINE_SUSPENDED;
        // States reached outside the upload's error handling
        switch (label) {
            // Labels: 0 start, 1 after the file-missing handler, 2 after uploadFileDefault, 3
            // after UploadFileTask, 4 after the rejection handler, 5 after the error handler.
            case 0:
                gFD.Kw.iZ(result);
                // Either check failing ends here with the file-missing status and no network call.
                if (!file.exists() || !file.isFile()) {
                    h4r.iq dispatcherType = hWJ.bDy_2.iZ;
                    hWJ.c0B_2 context = hYH.ahz.iZ;
                    FileMissingCoroutine coroutine = new FileMissingCoroutine(statusLiveData, null);
                    label = 1;
                    if (hWJ.wb.qD(context, coroutine, this) == suspended) {
                        return suspended;
                    }
                    return gFD.ahz.iZ;
                }
                break;
            case 1:
                gFD.Kw.iZ(result);
                return gFD.ahz.iZ;
            case 2:
            case 3:
            case 4:
                // 2 to 4 are resumed inside the try below, so an exception raised on resume
                // reaches the error handler.
                break;
            case 5:
                gFD.Kw.iZ(result);
                return gFD.ahz.iZ;
            default:
                throw new IllegalStateException(
                        AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
        }

        try {
            switch (label) {
                case 0:
                    String targetPath = MediaUploadUtil.buildTempFilePath(file);
                    AssetsApi2 api = ServiceFactory.getService(AssetsApi2.class, true, true);
                    label = 2;
                    result = AssetsApi2.AssetsApiHelper.uploadFileDefault(api, targetPath, this);
                    if (result == suspended) {
                        return suspended;
                    }
                    break;
                case 2:
                    gFD.Kw.iZ(result);
                    break;
                case 3:
                    gFD.Kw.iZ(result);
                    return gFD.ahz.iZ;
                // Covers label 4: resuming after the rejection handler just finishes.
                default:
                    gFD.Kw.iZ(result);
                    return gFD.ahz.iZ;
            }

            BaseResponse<CheckUpload> response = (BaseResponse<CheckUpload>) result;
            // Any result other than true takes the rejected path.
            if (true == response.isSuccess()) {
                label = 3;

                Object uploadResult = hWJ.wb.qD(
                        hWJ.bDy_2.c3,
                        new UploadFileTask(response, file, statusLiveData, null),
                        this
                );
                return (uploadResult == suspended) ? suspended : gFD.ahz.iZ;
            } else {
                h4r.iq dispatcherType = hWJ.bDy_2.iZ;
                hWJ.c0B_2 context = hYH.ahz.iZ;
                UploadRejectedCoroutine coroutine = new UploadRejectedCoroutine(statusLiveData, response, null);
                label = 4;
                if (hWJ.wb.qD(context, coroutine, this) == suspended) {
                    return suspended;
                }
            }
        } catch (Exception e) {
            // Catches failures from building the path, getting the service and the request. Label
            // 5 resumes outside the try, so it is not caught twice.
            h4r.iq dispatcherType = hWJ.bDy_2.iZ;
            hWJ.c0B_2 context = hYH.ahz.iZ;
            UploadErrorCoroutine coroutine = new UploadErrorCoroutine(statusLiveData, e, null);
            label = 5;
            if (hWJ.wb.qD(context, coroutine, this) == suspended) {
                return suspended;
            }
        }

        return gFD.ahz.iZ;
    }
}
