package app.call.runtime;

import com.google.common.base.Function;

/**
 * The step of a take-picture run (CameraX ImageCapture.preTakePicture) that ends the pre-capture
 * chain: the AE-convergence result is dropped, so the capture itself (TakePictureTransform) starts
 * from nothing. TwoArgCallback builds it with kind 0, the only kind in use.
 */
public final class GiftPanelView implements Function<Object, Object> {
    public final int kind;

    public GiftPanelView(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object input) {
        return null;
    }
}
