/*
 * Reports MediaRecorder errors by logging the what and extra codes and calling the owning
 * VideoRecorder's callback with false. It is attached in VideoRecorder.createRecorder.
 */
package camera;

import android.media.MediaRecorder;
import android.util.Log;

import app.buttons.ButtonHelpers;

import app.text.AppHelper;

public final class RecorderErrorListener implements MediaRecorder.OnErrorListener {
    public final VideoRecorder recorder;

    public RecorderErrorListener(VideoRecorder videoRecorder) {
        this.recorder = videoRecorder;
    }

    @Override // android.media.MediaRecorder.OnErrorListener
    public final void onError(MediaRecorder mediaRecorder, int i, int i2) {
        Log.e(AppHelper.removeMarkers("xhs(-En)cod*erW+rap,per"), ButtonHelpers.appendPair("rec(ord) er*ror+ wh,at=", new StringBuilder(), i, ",ex(tra)=", i2));
        // The same false value that RecordingStopper passes just before it stops the recorder.
        this.recorder.callback.invoke(Boolean.FALSE);
    }
}
