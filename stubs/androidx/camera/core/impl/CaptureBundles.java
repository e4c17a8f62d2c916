// Stand-in for CameraX core (androidx.camera.core.impl.CaptureBundles; camera-core is not served here): the bundle a
// picture is taken in when the use case's configuration names none, one default stage (id 0, an empty capture
// config), and bundles made from a list of stages. Written from app.call.runtime.TakePictureTransform and the
// ImageCapture stand-in app.call.runtime.SvgaItem.
package androidx.camera.core.impl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class CaptureBundles {

    private CaptureBundles() {
    }

    /** A bundle of the one default stage. */
    public static CaptureBundle singleDefaultCaptureBundle() {
        return createCaptureBundle(new CaptureStage.DefaultCaptureStage());
    }

    public static CaptureBundle createCaptureBundle(CaptureStage... captureStages) {
        return new CaptureBundleImpl(Arrays.asList(captureStages));
    }

    public static CaptureBundle createCaptureBundle(List<CaptureStage> captureStages) {
        return new CaptureBundleImpl(captureStages);
    }

    static final class CaptureBundleImpl implements CaptureBundle {
        final List<CaptureStage> mCaptureStageList;

        CaptureBundleImpl(List<CaptureStage> captureStages) {
            if (captureStages == null || captureStages.isEmpty()) {
                throw new IllegalArgumentException("Cannot set an empty CaptureStage list.");
            }
            mCaptureStageList = Collections.unmodifiableList(new ArrayList<>(captureStages));
        }

        @Override
        public List<CaptureStage> getCaptureStages() {
            return mCaptureStageList;
        }
    }
}
