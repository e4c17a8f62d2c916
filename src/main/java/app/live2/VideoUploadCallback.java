/*
 * Reports the end of a video upload. It logs the success flag, posts an UploadStatus with that
 * flag and the uploaded content, then closes the loading dialog of the given UploadProgressDialog.
 */
package app.live2;

import androidx.lifecycle.MutableLiveData;

import app.chat2.UploadProgressDialog;
import app.chat2.VideoUploadController2;
import app.text.AppHelper;

import com.alnera.video.vibe.lib_commons.model.ContentAttach;
import com.alnera.video.vibe.lib_commons.model.web.UploadStatus;

import app.audio2.Logger;

public final class VideoUploadCallback implements VideoUploadController2.UploadCallback {
    public final MutableLiveData<UploadStatus> uploadStatus;
    public final UploadProgressDialog uploader;

    public VideoUploadCallback(MutableLiveData<UploadStatus> uploadStatus,
                               UploadProgressDialog uploader) {
        this.uploadStatus = uploadStatus;
        this.uploader = uploader;
    }

    @Override
    public void onResult(boolean success, ContentAttach content) {
        Logger.info(
                AppHelper.removeMarkers("App(Ser)vic*eIm+pl"),
                AppHelper.removeMarkers("onF(ini)shU*plo+ad=") + success
        );
        // The same message is posted on success and on failure, so consumers must read the success
        // flag to tell them apart.
        uploadStatus.postValue(new UploadStatus(success, AppHelper.removeMarkers("upl(oad) vi*deo+ do,ne"), content, null));
        uploader.dismissLoadingDialog();
    }
}
