/*
 * Ends a recording: it tells the VideoRecorder's callback that recording is off, stops the
 * MediaRecorder, deletes the output file if the stop fails, and always releases the recorder's
 * input surface.
 */
package camera;

import android.util.Log;
import android.view.Surface;

import app.text.AppHelper;

import java.io.File;

public final class RecordingStopper {
    public final VideoRecorder recorder;
    public final Surface surface;

    public RecordingStopper(VideoRecorder videoRecorder, Surface surface) {
        this.recorder = videoRecorder;
        this.surface = surface;
    }

    public final void stopRecording() {
        VideoRecorder videoRecorder = this.recorder;
        String str = videoRecorder.outputPath;
        try {
            // The callback gets false before stop is attempted, so it runs even when stop throws.
            videoRecorder.callback.invoke(Boolean.FALSE);
            videoRecorder.recorder.stop();
        } catch (RuntimeException unused) {
            Log.d(AppHelper.removeMarkers("xhs(-En)cod*erW+rap,per"), AppHelper.removeMarkers("Run(tim)eEx*cep+tio,n: -sto.p()/ is0 ca1lle2d i3mme4dia5tel6y a7fte8r s9tar:t()"));
            try {
                new File(str).delete();
            } catch (Exception unused2) {
                Log.d(AppHelper.removeMarkers("xhs(-En)cod*erW+rap,per"), AppHelper.removeMarkers("del(ete) pa*th=") + str + AppHelper.removeMarkers(" er(ror"));
            }
        }
        ((Surface) videoRecorder.surface.getValue()).release();
    }
}
