// Stand-in for CameraX core (androidx.camera.core.impl.ImageOutputConfig; camera-core is not served here): the
// configuration of a use case that outputs images, with the target rotation option (a Surface.ROTATION_*
// value). Written from MessageLogFilter.getIntOption, which reads the rotation with 0 (ROTATION_0) when unset.
package androidx.camera.core.impl;

public interface ImageOutputConfig extends Config {

    Config.Option<Integer> OPTION_TARGET_ROTATION =
            Config.Option.create("camerax.core.imageOutput.targetRotation", int.class);
}
