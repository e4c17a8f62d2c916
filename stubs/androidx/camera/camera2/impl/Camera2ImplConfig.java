// Stand-in for CameraX camera2 (androidx.camera.camera2.impl.Camera2ImplConfig; camera-camera2 is not among the
// libraries): the camera2 options of a capture request, each a CaptureRequest key with its value, kept under the
// option id CameraX gives it ("camera2.captureRequest.option." and the key's name). Written from
// app.dispatch.DispatchTask kind 0 (FocusMeteringControl.triggerAePrecapture: the AE-precapture trigger option).
package androidx.camera.camera2.impl;

import android.hardware.camera2.CaptureRequest;

import androidx.camera.core.impl.Config;
import androidx.camera.core.impl.MutableOptionsBundle;

import java.util.Set;

public final class Camera2ImplConfig implements Config {

    /** The id stem of a CaptureRequest key's option. */
    public static final String CAPTURE_REQUEST_ID_STEM = "camera2.captureRequest.option.";

    private final Config mConfig;

    public Camera2ImplConfig(Config config) {
        this.mConfig = config;
    }

    /** The option a CaptureRequest key's value is kept under. */
    public static Config.Option<Object> createCaptureRequestOption(CaptureRequest.Key<?> key) {
        return Config.Option.create(CAPTURE_REQUEST_ID_STEM + key.getName(), Object.class);
    }

    @Override
    public boolean containsOption(Option<?> id) {
        return this.mConfig.containsOption(id);
    }

    @Override
    public <ValueT> ValueT retrieveOption(Option<ValueT> id) {
        return this.mConfig.retrieveOption(id);
    }

    @Override
    public Set<Option<?>> listOptions() {
        return this.mConfig.listOptions();
    }

    @Override
    public OptionPriority getOptionPriority(Option<?> opt) {
        return this.mConfig.getOptionPriority(opt);
    }

    /** Collects CaptureRequest options; a key set twice keeps the last value. */
    public static final class Builder {
        private final MutableOptionsBundle mMutableOptionsBundle = MutableOptionsBundle.create();

        public <ValueT> Builder setCaptureRequestOption(CaptureRequest.Key<ValueT> key, ValueT value) {
            this.mMutableOptionsBundle.insertOption(createCaptureRequestOption(key), value);
            return this;
        }

        public Camera2ImplConfig build() {
            return new Camera2ImplConfig(MutableOptionsBundle.from(this.mMutableOptionsBundle));
        }
    }
}
