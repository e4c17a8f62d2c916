package app.live2

import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.MutableLiveData
import app.text.AppHelper
import app.upload3.MediaUploadUtil
import com.alnera.video.vibe.lib_commons.model.web.UploadStatus
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener

/**
 * The picker result of NavigationBridge.bindPlayer (the web page's photo upload): the first picked
 * photo is uploaded in [scope] and its progress and result go to [uploadStatus]; a cancelled pick
 * posts a failed status, as ComInfoJsImp's photo upload does.
 */
class ImagePickCallback(
    private val scope: LifecycleCoroutineScope,
    private val uploadStatus: MutableLiveData<UploadStatus>
) : OnResultCallbackListener<LocalMedia> {

    override fun onResult(result: List<LocalMedia>) {
        if (result.isNotEmpty()) {
            MediaUploadUtil.uploadMedia(result[0], scope, uploadStatus)
        }
    }

    override fun onCancel() {
        uploadStatus.postValue(UploadStatus(false, AppHelper.decode("upl(oad) ca*nce+l")))
    }
}
