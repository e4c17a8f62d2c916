package app.upload3;

import com.alnera.video.vibe.lib_commons.model.web.UploadStatus;

import app.text.AppHelper;

/**
 * Reports an exception thrown during check-and-upload as a failed UploadStatus. The exception's
 * message is appended to the fixed text.
 */
public final class UploadErrorCoroutine extends gYv.Fv implements hiw.Wt_2 {
    public final androidx.lifecycle.aI6<UploadStatus> statusLiveData;
    public final Exception error;

    public UploadErrorCoroutine(
            androidx.lifecycle.aI6<UploadStatus> statusLiveData,
            Exception exception,
            gSL.is_2<? super UploadErrorCoroutine> continuation) {
        super(2, (gSL.is_2) continuation);
        this.statusLiveData = statusLiveData;
        error = exception;
    }

    @Override
    public final gSL.is_2<gFD.ahz> create(
            Object value,
            gSL.is_2<?> completion) {
        return (gSL.is_2<gFD.ahz>) (gSL.is_2) new UploadErrorCoroutine(
                statusLiveData, error, (gSL.is_2) completion);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((UploadErrorCoroutine) (Object) create((hWJ.aUu) coroutineScope, (gSL.is_2) continuation))
                .invokeSuspend(gFD.ahz.iZ);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object suspended = gVS.iZ.COROUTINE_SUSPENDED;
        gFD.Kw.iZ(result);
        // A null message is replaced with fixed fallback text, so the status text is never built
        // from null.
        String message = error.getMessage();
        statusLiveData.zo(
                new UploadStatus(
                        false,
                        AppHelper.removeMarkers("upl(oad) fa*il:+ ")
                                .concat(message == null ? AppHelper.removeMarkers("unk(now)n e*rro+r") : message),
                        null,
                        null,
                        12,
                        null));
        return gFD.ahz.iZ;
    }
}
