package app.call.runtime;

import android.os.Bundle;

import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.video.VideoSize;
import com.netease.nimlib.biz.aistream.SessionAckHandler;
import com.netease.nimlib.util.f;
import com.netease.nimlib.push.packet.keyvalue.c_2;

import androidx.arch.core.util.Function;
import com.facebook.internal.FeatureManager;
import com.facebook.internal.instrument.InstrumentManager;
import androidx.activity.result.ActivityResultCallback;
import com.facebook.CallbackManager;

import java.util.List;
import com.facebook.FacebookSdk;

// type selects the behaviour of the shared callbacks. Its colorspace curve, ExoPlayer extractor
// constructor supplier, the other types of its Facebook feature callback and the IM transforms
// other than type 8, library lambdas that the app does not build, stand in the kept-out
// RuntimeLibraryInternals.java.
public final class CameraXCallbackAdapter implements Function, FeatureManager.Callback, ActivityResultCallback, Bundleable.Creator, f.a {
    /**
     * Fixed at construction. It picks the branch in each switch below, shared across the unrelated
     * interfaces.
     */
    public final int type;

    public CameraXCallbackAdapter(int i) {
        this.type = i;
    }

    /**
     * Type 2 registers the crash, error and ANR reporters when enabled.
     */
    @Override // com.facebook.internal.FeatureManager.Callback
    public final void onCompleted(boolean z) {
        switch (this.type) {
            case 2:
                FacebookSdk instance = FacebookSdk.INSTANCE;
                if (z) {
                    InstrumentManager.start();
                }
                break;
            // Every other type, a Facebook SDK lambda that the app does not build, stands in the
            // kept-out RuntimeLibraryInternals.java.
        }
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object obj) {
        CallbackManager.ActivityResultParameters data = (CallbackManager.ActivityResultParameters) obj;
    }

    @Override // androidx.arch.core.util.Function
    public final Object apply(Object obj) {
        List list = (List) obj;
        SvgaItem.Defaults defaults = SvgaItem.DEFAULT_CONFIG;
        return null;
    }

    @Override // com.google.android.exoplayer2.Bundleable.Creator
    public final Bundleable fromBundle(Bundle bundle) {
        // Type 5 restores a MediaItem, and every other type restores a VideoSize.
        int i = this.type;
        switch (i) {
            case 5:
                return MediaItem.CREATOR.fromBundle(bundle);
            default:
                return VideoSize.CREATOR.fromBundle(bundle);
        }
    }

    @Override // com.netease.nimlib.p.f.a
    public final Object transform(Object obj) {
        // Type 8 maps a session ack. Type 9 and every other type, IM SDK internals that the app
        // does not build, stand in the kept-out RuntimeLibraryInternals.java; they take type 8's
        // branch.
        switch (this.type) {
            case 8:
            default:
                return SessionAckHandler.ackSession2((c_2) obj);
        }
    }
}
