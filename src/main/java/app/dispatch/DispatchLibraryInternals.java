// Left out of the build (build-tools/left-out-keep.txt): library lambdas that the shrinker merged
// into app dispatch classes of app.dispatch, moved out verbatim. Nothing in the app posts these
// kinds, and none compiles against the served libraries:
// - DispatchTask kinds 1, 3 and 4 up (the app posts kinds 0, CallbackDispatcher's CameraX
//   precapture, and 2, ButtonClickListener's predicted-event log): kind 1 a CameraX camera-view
//   preview observer step (shrunk PreviewView$iZ, its this$0.ab1 and app.camera.preview.CallState;
//   camera-view stands in stubs/ without them); kind 3 ExoPlayer 2.19.1's
//   AudioRendererEventListener.EventDispatcher.c3, which fits two private (Exception) lambdas
//   (audioSinkError, audioCodecError); the rest DrmSessionEventListener.EventDispatcher.iZ, which
//   fits four (drmKeysLoaded, drmKeysRestored, drmKeysRemoved, drmSessionReleased).
// - DispatchTask2 modes 3 up (the app posts mode 2, SupervisorServiceConnection's binder step):
//   the IM SDK's report.u.is over a String, an internal that neither the tree nor the stand-ins
//   have and whose work the call does not show.
// - MultiTaskRunnable2 kinds 0 and 3 (the app posts kind 7, RankEnterAnimHolder's entry
//   animation): kind 0 a CameraX session error callback (cameraconfig.SessionSettings exists
//   nowhere; CameraX core stands in stubs/ without it); kind 3
//   VideoRendererEventListener.EventDispatcher.iZ, which fits two private (DecoderCounters)
//   lambdas of exoplayer-core 2.19.1 (enabled, disabled).
package app.dispatch;

import androidx.camera.view.PreviewView$iZ;
import app.camera.preview.CallState;
import cameraconfig.SessionSettings;

import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.video.VideoRendererEventListener;
import com.netease.nimlib.report.u;

final class DispatchTaskInternals implements Runnable {
    public final int kind;
    public final Object target;
    public final Object payload;

    DispatchTaskInternals(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 1:
                PreviewView$iZ previewCallback = (PreviewView$iZ) this.target;
                CallState callState = (CallState) this.payload;
                previewCallback.this$0.ab1.onChanged(callState);
                return;
            case 3:
                AudioRendererEventListener.EventDispatcher.c3((AudioRendererEventListener.EventDispatcher) this.target, (Exception) this.payload);
                return;
            default:
                // Handles kind 4 and every unknown kind, so any unrecognised kind is cast as a DRM
                // dispatcher.
                DrmSessionEventListener.EventDispatcher.iZ((DrmSessionEventListener.EventDispatcher) this.target, (DrmSessionEventListener) this.payload);
                return;
        }
    }
}

final class DispatchTask2Internals implements Runnable {
    public final int mode;
    public final Object receiver;
    public final Object argument;

    DispatchTask2Internals(int mode, Object receiver, Object argument) {
        this.mode = mode;
        this.receiver = receiver;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (mode) {
            default:
                u.is((u) receiver, (String) argument);
                return;
        }
    }
}

final class MultiTaskRunnable2Internals implements Runnable {
    public final int kind;
    public final Object p0;
    public final Object p1;

    MultiTaskRunnable2Internals(final int kind, final Object p0, final Object p1) {
        this.kind = kind;
        this.p0 = p0;
        this.p1 = p1;
    }

    @Override
    public final void run() {
        switch (kind) {
    case 0: {
        ((SessionSettings.ErrorCallback) p0).onError();
        break;
    }
    case 3: {
        VideoRendererEventListener.EventDispatcher.iZ(
                (VideoRendererEventListener.EventDispatcher) p0,
                (DecoderCounters) p1
        );
        break;
    }
        }
    }
}
