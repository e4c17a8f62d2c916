/*
 * Reports a thrown upload exception: sets a failed UploadStatus with the exception message, using
 * a fallback value when it is null, then dispatches a result event with media type, size and
 * message.
 */
package app.upload3

import androidx.lifecycle.MutableLiveData
import app.analytics2.EventRecord
import app.call4.CallTextHelper
import app.socket.FieldFormatter2 as LongParamHelper
import app.log3.FlagDefaults
import app.text.AppHelper
import com.alnera.video.vibe.lib_commons.model.web.UploadStatus

class UploadFailureCoroutine(
    val statusLiveData: MutableLiveData<UploadStatus>,
    val e: Exception,
    val mediaType: String,
    val fileSize: Long,
) {
    /**
     * setValue needs the main thread; uploadMedia calls this inside withContext(Dispatchers.Main).
     */
    operator fun invoke() {
        statusLiveData.setValue(
            UploadStatus(
                false,
                e.message ?: AppHelper.removeMarkers("")
            )
        )
        // 上传进度：失败
        val failEvent = EventRecord(AppHelper.removeMarkers("inf(o_u)plo*ad_+gal,ler-y_r.es"))
        failEvent.putParam(CallTextHelper.storeAndReturn("0", failEvent, AppHelper.removeMarkers("sta(tus"), "typ(e"), mediaType)
        val sizeKey = AppHelper.removeMarkers("siz(e")
        // The msg parameter takes the raw e.message, which may be null, unlike the status text.
        failEvent.putParam(LongParamHelper.putLong(fileSize, failEvent, sizeKey, "msg"), e.message)
        FlagDefaults.FlagDefaultsHelper.dispatchWithDefaults(failEvent, false, 3)
    }
}
