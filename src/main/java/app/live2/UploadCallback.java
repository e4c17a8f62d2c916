/*
 * Handles the outcome of a media picker. The first picked item goes to MediaUploadUtil with the
 * given scope and status LiveData, while an empty result or a cancel posts a failed UploadStatus
 * with a message; onStart does nothing.
 */
package app.live2;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.LifecycleCoroutineScope;

import callback.PictureResultCallback;
import app.text.AppHelper;
import app.upload3.MediaUploadUtil;

import com.alnera.video.vibe.lib_commons.model.web.UploadStatus;
import com.luck.picture.lib.entity.LocalMedia;

import kotlinx.coroutines.CoroutineScope;

import java.util.List;

public final class UploadCallback implements PictureResultCallback {

    public final CoroutineScope scope;
    public final MutableLiveData<UploadStatus> uploadStatus;

    public UploadCallback(LifecycleCoroutineScope scope,
                          MutableLiveData<UploadStatus> uploadStatus) {
        this.scope = scope;
        this.uploadStatus = uploadStatus;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResult(List result) {
        // Only the first item is uploaded, and any further items in the list are ignored.
        if (!result.isEmpty()) {
            MediaUploadUtil.uploadMedia((LocalMedia) result.get(0), scope, uploadStatus);
        } else {
            // postValue lets this run off the main thread.
            uploadStatus.postValue(new UploadStatus(false, AppHelper.removeMarkers("upl(oad) fa*ile+d"), null, null));
        }
    }

    @Override
    public void onCancel() {
        uploadStatus.postValue(new UploadStatus(false, AppHelper.removeMarkers("upl(oad) ca*nce+l"), null, null));
    }
}
