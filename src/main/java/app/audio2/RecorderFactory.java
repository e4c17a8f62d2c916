/*
 * Creates a context-bound MediaRecorder; StartRecordingTask uses it only on API 31 and above.
 */
package app.audio2;

import android.content.Context;
import android.media.MediaRecorder;

public final class RecorderFactory {

    public static MediaRecorder createMediaRecorder(Context context) {
        return new MediaRecorder(context);
    }
}
