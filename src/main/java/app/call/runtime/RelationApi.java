package app.call.runtime;

import android.util.Log;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.common.util.concurrent.FutureCallback;

import logtags.LogTags;

/**
 * The end of a take-picture run (CameraX ImageCapture.takePictureInternal's callback on the capture
 * chain): either way the run's triggers are cancelled and its flash mode released
 * (SvgaItem.postTakePicture); a failure also fails the picture's completer. On success the
 * completer is left to the image listener, which hands it the captured image.
 */
public final class RelationApi implements FutureCallback<Object> {
    public final SvgaItem imageCapture;
    public final SvgaItem.TakePictureState state;
    public final CallbackToFutureAdapter.Completer completer;

    public RelationApi(SvgaItem imageCapture, SvgaItem.TakePictureState state, CallbackToFutureAdapter.Completer completer) {
        this.imageCapture = imageCapture;
        this.state = state;
        this.completer = completer;
    }

    @Override
    public void onSuccess(Object result) {
        imageCapture.postTakePicture(state);
    }

    @Override
    public void onFailure(Throwable throwable) {
        Log.e(LogTags.tag("ImageCapture"), "takePictureInternal onFailure", throwable);
        imageCapture.postTakePicture(state);
        completer.setException(throwable);
    }
}
