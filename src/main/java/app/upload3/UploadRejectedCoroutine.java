package app.upload3;

import com.alnera.video.vibe.lib_commons.model.CheckUpload;
import com.alnera.video.vibe.lib_commons.model.web.UploadStatus;

import app.net4.BaseResponse;
import app.text.AppHelper;

/**
 * Reports a response that was not successful as a failed UploadStatus whose text ends with the
 * response message.
 */
public final class UploadRejectedCoroutine extends gYv.Fv implements hiw.Wt_2 {
    public final androidx.lifecycle.aI6<UploadStatus> statusLiveData;
    public final BaseResponse<CheckUpload> response;

    public UploadRejectedCoroutine(
            androidx.lifecycle.aI6<UploadStatus> statusLiveData,
            BaseResponse<CheckUpload> response,
            gSL.is_2<? super UploadRejectedCoroutine> continuation) {
        super(2, (gSL.is_2) continuation);
        this.statusLiveData = statusLiveData;
        this.response = response;
    }

    @Override
    public final gSL.is_2<gFD.ahz> create(
            Object value,
            gSL.is_2<?> completion) {
        return (gSL.is_2<gFD.ahz>) (gSL.is_2) new UploadRejectedCoroutine(
                statusLiveData, response, (gSL.is_2) completion);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((UploadRejectedCoroutine) (Object) create((hWJ.aUu) coroutineScope, (gSL.is_2) continuation))
                .invokeSuspend(gFD.ahz.iZ);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object suspended = gVS.iZ.COROUTINE_SUSPENDED;
        gFD.Kw.iZ(result);
        UploadStatus status = new UploadStatus(
                false,
                AppHelper.removeMarkers("upl(oad) fa*il:") + response.getMsg(),
                null,
                null,
                12,
                null);
        statusLiveData.zo(status);
        return gFD.ahz.iZ;
    }
}
