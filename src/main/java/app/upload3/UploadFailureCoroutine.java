package app.upload3;

import com.alnera.video.vibe.lib_commons.model.web.UploadStatus;

import app.analytics2.EventRecord;
import app.audio2.Logger;
import app.call4.CallTextHelper;
import app.log3.FlagDefaults;
import app.offline.resource.LogUtil;
import app.text.AppHelper;

/**
 * Failure handler for the cloud PUT. It posts a failed UploadStatus, then records the upload event
 * with status "0", the size and a message.
 */
public final class UploadFailureCoroutine extends gYv.Fv implements hiw.Wt_2 {
    public final androidx.lifecycle.aI6<UploadStatus> statusLiveData;
    public final String statusType;
    public final long fileSize;

    public UploadFailureCoroutine(
            androidx.lifecycle.aI6<UploadStatus> statusLiveData,
            String statusType,
            long fileSize,
            gSL.is_2<? super UploadFailureCoroutine> continuation) {
        super(2, (gSL.is_2) continuation);
        this.statusLiveData = statusLiveData;
        this.statusType = statusType;
        this.fileSize = fileSize;
    }

    @Override
    public final gSL.is_2<gFD.ahz> create(
            Object value,
            gSL.is_2<?> completion) {
        return (gSL.is_2<gFD.ahz>) (gSL.is_2) new UploadFailureCoroutine(
                statusLiveData, statusType, fileSize, (gSL.is_2) completion);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((UploadFailureCoroutine) (Object) create((hWJ.aUu) coroutineScope, (gSL.is_2) continuation))
                .invokeSuspend(gFD.ahz.iZ);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object suspended = gVS.iZ.COROUTINE_SUSPENDED;
        // There is no suspension point, so this finishes in a single call and keeps no label.
        gFD.Kw.iZ(result);
        Logger.INSTANCE.d(
                AppHelper.removeMarkers("Upl(oad)Uti*l"),
                AppHelper.removeMarkers("upl(oad) fa*il")
        );
        UploadStatus failureStatus = new UploadStatus(
                false,
                AppHelper.removeMarkers("upl(oad) fa*il"),
                null,
                null,
                12,
                null
        );
        // The status is posted before the event is built, so observers get the failure even if
        // building or dispatching the event throws.
        statusLiveData.zo(failureStatus);
        EventRecord eventParams = new EventRecord(
                AppHelper.removeMarkers("inf(o_u)plo*ad_+gal,ler-y_r.es"));
        String statusType = this.statusType;
        // "0" here pairs with "1" on the success path in CloudUploadCoroutine under the same keys.
        eventParams.putParam(
                CallTextHelper.storeAndReturn(
                        "0",
                        eventParams,
                        AppHelper.removeMarkers("sta(tus"),
                        "typ(e"
                ),
                statusType
        );
        // fileSize goes through putLongAndGet, and its return value becomes the key for the
        // message text.
        eventParams.putParam(
                LogUtil.putLongAndGet(
                        fileSize,
                        eventParams,
                        AppHelper.removeMarkers("siz(e"),
                        "msg"
                ),
                AppHelper.removeMarkers("upl(oad) cl*oud+ fa,il")
        );
        FlagDefaults.FlagDefaultsHelper.dispatchWithDefaults(eventParams, false, 3);
        return gFD.ahz.iZ;
    }
}
