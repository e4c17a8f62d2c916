package app.upload3;

import com.alnera.video.vibe.lib_commons.model.web.UploadStatus;

import app.text.AppHelper;

/**
 * Posts a failed UploadStatus for a path that is missing or not a regular file. Unlike the cloud
 * failure path, it records no event.
 */
public final class FileMissingCoroutine extends gYv.Fv implements hiw.Wt_2 {
    public final androidx.lifecycle.aI6<UploadStatus> statusLiveData;

    public FileMissingCoroutine(
            androidx.lifecycle.aI6<UploadStatus> statusLiveData,
            gSL.is_2<? super FileMissingCoroutine> continuation) {
        super(2, (gSL.is_2) continuation);
        this.statusLiveData = statusLiveData;
    }

    @Override
    public final gSL.is_2<gFD.ahz> create(
            Object value,
            gSL.is_2<?> completion) {
        return (gSL.is_2<gFD.ahz>) (gSL.is_2) new FileMissingCoroutine(statusLiveData, (gSL.is_2) completion);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((FileMissingCoroutine) (Object) create((hWJ.aUu) coroutineScope, (gSL.is_2) continuation))
                .invokeSuspend(gFD.ahz.iZ);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object suspended = gVS.iZ.COROUTINE_SUSPENDED;
        // There is no suspension point, so this completes in one call and needs no label.
        gFD.Kw.iZ(result);
        UploadStatus status = new UploadStatus(
                false,
                AppHelper.removeMarkers("fil(e n)ot *exi+sts, or- is. no/t a0 fi1le"),
                null,
                null,
                12,
                null);
        statusLiveData.zo(status);
        return gFD.ahz.iZ;
    }
}
