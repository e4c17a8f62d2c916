/*
 * Template for recorders: prepare, start and stop call the abstract innerPrepare, innerStart and
 * innerStop that subclasses supply. Each one returns the subclass's result unchanged.
 */
package recorder;

import android.content.Context;

import app.marker.Marker;

import audio.AudioFormat;

public abstract class RecorderBase implements Marker {
    private StatusChangedListener mStatusChangedListener;

    public final ABTestRequest prepare(Context context, AudioFormat params, int bufferSize) {
        ABTestRequest ret = innerPrepare(context, params, bufferSize);
        StatusChangedListener listener = mStatusChangedListener;
        if (listener != null) {
            listener.getClass();
        }
        return ret;
    }

    public final void setStatusChangedListener(StatusChangedListener listener) {
    }

    public final ABTestRequest start() {
        return innerStart();
    }

    public final boolean stop() {
        return innerStop();
    }

    /**
     * Subclasses do the actual preparation here; prepare passes the context, audio format and
     * buffer size through exactly as it received them.
     */
    public abstract ABTestRequest innerPrepare(Context context, AudioFormat params, int bufferSize);

    public abstract ABTestRequest innerStart();

    public abstract boolean innerStop();
}
