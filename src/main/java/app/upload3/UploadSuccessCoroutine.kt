/*
 * Reports an API response whose isSuccess is not true: sets a failed UploadStatus with the
 * response msg and dispatches the same result event as UploadFailureCoroutine.
 */
package app.upload3

import androidx.lifecycle.MutableLiveData
import app.analytics2.EventRecord
import app.call4.CallTextHelper
import app.socket.FieldFormatter2 as LongParamHelper
import app.log3.FlagDefaults
import app.net4.BaseResponse
import app.text.AppHelper
import com.alnera.video.vibe.lib_commons.model.CheckUpload
import com.alnera.video.vibe.lib_commons.model.web.UploadStatus

class UploadSuccessCoroutine(
    val statusLiveData: MutableLiveData<UploadStatus>,
    val oc: BaseResponse<CheckUpload>,
    val mediaType: String,
    val fileSize: Long,
) {
    /**
     * setValue needs the main thread; uploadMedia invokes this under Dispatchers.Main.
     */
    operator fun invoke() {
        statusLiveData.setValue(UploadStatus(false, oc.msg))
        // 上传进度：失败
        val failEvent = EventRecord(AppHelper.removeMarkers("inf(o_u)plo*ad_+gal,ler-y_r.es"))
        failEvent.putParam(CallTextHelper.storeAndReturn("0", failEvent, AppHelper.removeMarkers("sta(tus"), "typ(e"), mediaType)
        val sizeKey = AppHelper.removeMarkers("siz(e")
        // oc.msg fills both the status text and the msg parameter, so a null msg reaches both.
        failEvent.putParam(LongParamHelper.putLong(fileSize, failEvent, sizeKey, "msg"), oc.msg)
        FlagDefaults.FlagDefaultsHelper.dispatchWithDefaults(failEvent, false, 3)
    }
}
