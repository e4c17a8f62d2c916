// Stand-in for CameraX core (androidx.camera.core.impl.CaptureConfig; camera-core is not served here): one capture
// request a use case submits to the camera: its surfaces, its template type, its options, its tags and the
// callbacks told of its outcome. Written from app.call.runtime.TakePictureAction and TakePictureTransform
// (ImageCapture's issueTakePicture: one request per capture stage, with the rotation and JPEG quality options).
package androidx.camera.core.impl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class CaptureConfig {

    /** The template type of a request that names none. */
    public static final int TEMPLATE_TYPE_NONE = -1;

    /** The rotation, in degrees, of the picture a request takes. */
    public static final Config.Option<Integer> OPTION_ROTATION =
            Config.Option.create("camerax.core.captureConfig.rotation", int.class);

    /** The JPEG quality (1 to 100) of the picture a request takes. */
    public static final Config.Option<Integer> OPTION_JPEG_QUALITY =
            Config.Option.create("camerax.core.captureConfig.jpegQuality", Integer.class);

    private final List<DeferrableSurface> mSurfaces;
    private final Config mImplementationOptions;
    private final int mTemplateType;
    private final List<CameraCaptureCallback> mCameraCaptureCallbacks;
    private final MutableTagBundle mTagBundle;
    private final boolean mUseRepeatingSurface;

    CaptureConfig(List<DeferrableSurface> surfaces, Config implementationOptions, int templateType,
            List<CameraCaptureCallback> callbacks, MutableTagBundle tagBundle, boolean useRepeatingSurface) {
        this.mSurfaces = Collections.unmodifiableList(new ArrayList<>(surfaces));
        this.mImplementationOptions = implementationOptions;
        this.mTemplateType = templateType;
        this.mCameraCaptureCallbacks = Collections.unmodifiableList(new ArrayList<>(callbacks));
        this.mTagBundle = tagBundle;
        this.mUseRepeatingSurface = useRepeatingSurface;
    }

    /** Whether the request also renders to the repeating request's surfaces (a trigger request has none of its own). */
    public boolean isUseRepeatingSurface() {
        return this.mUseRepeatingSurface;
    }

    /** The surfaces the request renders to. */
    public List<DeferrableSurface> getSurfaces() {
        return this.mSurfaces;
    }

    public Config getImplementationOptions() {
        return this.mImplementationOptions;
    }

    public int getTemplateType() {
        return this.mTemplateType;
    }

    /** The callbacks told of this request's outcome, in the order they were added. */
    public List<CameraCaptureCallback> getCameraCaptureCallbacks() {
        return this.mCameraCaptureCallbacks;
    }

    public MutableTagBundle getTagBundle() {
        return this.mTagBundle;
    }

    public static final class Builder {
        private final Set<DeferrableSurface> mSurfaces = new HashSet<>();
        private final MutableOptionsBundle mImplementationOptions = MutableOptionsBundle.create();
        private int mTemplateType = TEMPLATE_TYPE_NONE;
        private final List<CameraCaptureCallback> mCameraCaptureCallbacks = new ArrayList<>();
        private final MutableTagBundle mMutableTagBundle = MutableTagBundle.create();
        private boolean mUseRepeatingSurface = false;

        public void setTemplateType(int templateType) {
            this.mTemplateType = templateType;
        }

        public void setUseRepeatingSurface(boolean useRepeatingSurface) {
            this.mUseRepeatingSurface = useRepeatingSurface;
        }

        public void addSurface(DeferrableSurface surface) {
            this.mSurfaces.add(surface);
        }

        /** Adds a callback; one already added is not added twice. */
        public void addCameraCaptureCallback(CameraCaptureCallback callback) {
            if (!this.mCameraCaptureCallbacks.contains(callback)) {
                this.mCameraCaptureCallbacks.add(callback);
            }
        }

        /** Adds each callback, as addCameraCaptureCallback does. */
        public void addAllCameraCaptureCallbacks(Collection<CameraCaptureCallback> callbacks) {
            for (CameraCaptureCallback callback : callbacks) {
                addCameraCaptureCallback(callback);
            }
        }

        /** Copies every option of config into this request's options, replacing earlier values. */
        public void addImplementationOptions(Config config) {
            for (Config.Option<?> option : config.listOptions()) {
                copyOption(config, option);
            }
        }

        private <T> void copyOption(Config config, Config.Option<T> option) {
            this.mImplementationOptions.insertOption(option, config.retrieveOption(option));
        }

        public <T> void addImplementationOption(Config.Option<T> option, T value) {
            this.mImplementationOptions.insertOption(option, value);
        }

        public void addTag(String key, Object tag) {
            this.mMutableTagBundle.putTag(key, tag);
        }

        public CaptureConfig build() {
            return new CaptureConfig(new ArrayList<>(this.mSurfaces),
                    MutableOptionsBundle.from(this.mImplementationOptions), this.mTemplateType,
                    this.mCameraCaptureCallbacks, this.mMutableTagBundle, this.mUseRepeatingSurface);
        }
    }
}
