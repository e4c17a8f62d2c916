/*
 * Builds one configured MediaRecorder from a CameraInfo, an orientation hint and an output path.
 * The constructor forces the lazily created input surface and hands it to createRecorder, so the
 * recorder and the surface are paired from the start. RecordingStopper later stops this recorder
 * and releases that same surface. RecorderErrorListener reports errors through callback.
 */
package camera;

import android.media.MediaRecorder;
import android.util.Log;
import android.util.Size;
import android.view.Surface;

import app.text.AppHelper;

import kotlin.jvm.functions.Function1;

import kotlin.Lazy;
import kotlin.LazyKt;

import kotlin.Unit;

public final class VideoRecorder {
    public final Function1<Boolean, Unit> callback;
    public final CameraInfo config;
    public final int orientation;
    public final String outputPath;
    public final MediaRecorder recorder;
    /**
     * Created by SurfaceFactory and forced in the constructor, so every later getValue returns the
     * same instance.
     */
    public final Lazy surface;

    public VideoRecorder(CameraInfo cameraInfo, int i, String str, Function1<Boolean, Unit> recordingFlagSetter) {
        this.config = cameraInfo;
        this.orientation = i;
        this.outputPath = str;
        this.callback = recordingFlagSetter;
        SurfaceFactory surfaceFactory = new SurfaceFactory(this);
        this.surface = LazyKt.lazy(surfaceFactory);
        // Must come after surface is assigned, since createRecorder receives the forced surface
        // value.
        this.recorder = createRecorder((Surface) this.surface.getValue());
    }

    public final MediaRecorder createRecorder(Surface surface) {
        // MediaRecorder needs the sources before the output format, and the format before the
        // file, size and encoders; the calls below follow that order.
        MediaRecorder mediaRecorder = new MediaRecorder();
        mediaRecorder.setAudioSource(1);
        mediaRecorder.setVideoSource(2);
        mediaRecorder.setOutputFormat(2);
        mediaRecorder.setOutputFile(this.outputPath);
        // 10,000,000 bits per second, that is 10 Mbps.
        mediaRecorder.setVideoEncodingBitRate(10000000);
        CameraInfo cameraInfo = this.config;
        // A non-positive fps leaves the frame rate at the recorder's default.
        if (cameraInfo.fps > 0) {
            mediaRecorder.setVideoFrameRate(this.config.fps);
        }
        Size size = cameraInfo.size;
        // Width and height come from the CameraInfo size as given, with no swap for orientation;
        // rotation is left to the orientation hint.
        mediaRecorder.setVideoSize(size.getWidth(), size.getHeight());
        mediaRecorder.setVideoEncoder(2);
        mediaRecorder.setAudioEncoder(3);
        mediaRecorder.setAudioEncodingBitRate(16);
        mediaRecorder.setAudioSamplingRate(44100);
        mediaRecorder.setInputSurface(surface);
        mediaRecorder.setOrientationHint(this.orientation);
        mediaRecorder.setOnErrorListener(new RecorderErrorListener(this));
        Log.d(AppHelper.removeMarkers("xhs(-En)cod*erW+rap,per"), AppHelper.removeMarkers("rec(ord)er *w=") + size.getWidth() + AppHelper.removeMarkers(",h=") + size.getHeight());
        return mediaRecorder;
    }
}
