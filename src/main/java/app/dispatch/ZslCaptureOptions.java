/*
 * Extends GiftType's capture configuration with a zero-shutter-lag request option. After the
 * superclass applies its settings, the capture mode in the camera config decides
 * CONTROL_ENABLE_ZSL, but only on devices where DeviceQuirks reports ZslQuirk.
 */
package app.dispatch;

import android.hardware.camera2.CaptureRequest;

import cameraconfig.CameraConfig;
import cameraconfig.CaptureSettings;
import cameraconfig.ConfigOption;
import options.RequestOptions;
import quirk.DeviceQuirks;
import quirk.ZslQuirk;
import workaround.ZslWorkaround;

/* Adds the ZSL request option derived from the capture mode when the device quirk is present. */
public final class ZslCaptureOptions extends GiftType {
    public static final ZslCaptureOptions DEFAULT = new ZslCaptureOptions(new ZslWorkaround());

    public final ZslWorkaround options;

    public ZslCaptureOptions(ZslWorkaround options) {
        this.options = options;
    }

    @Override
    public final void apply(CameraConfig config, CaptureSettings.Builder builder) {
        super.apply(config, builder);
        RequestOptions.Builder optionsBuilder = new RequestOptions.Builder();
        ConfigOption k = CameraConfig.CAPTURE_MODE_OPTION;
        if (config.containsOption(k)) {
            int captureMode = (Integer) config.retrieveOption(k);
            if (DeviceQuirks.quirks.get(ZslQuirk.class) != null) {
                // Mode 0 enables ZSL and mode 1 disables it. Any other mode, or a missing mode
                // option, leaves the key unset.
                if (captureMode != 0) {
                    if (captureMode == 1) {
                        optionsBuilder.set(CaptureRequest.CONTROL_ENABLE_ZSL, Boolean.FALSE);
                    }
                } else {
                    optionsBuilder.set(CaptureRequest.CONTROL_ENABLE_ZSL, Boolean.TRUE);
                }
            }
        }
        // The options are added even when empty, so the builder always receives one
        // RequestOptions.
        builder.addOptions(optionsBuilder.build());
    }
}
