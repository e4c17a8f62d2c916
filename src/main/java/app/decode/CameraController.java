package app.decode;

import cache.key.Option;

/**
 * Decode options of the app's own image decoders.
 */
public final class CameraController {

    /**
     * Whether NinePatchResourceDecoder may decode a source (compiled or raw nine-patch images).
     * On unless a request turns it off: the decoder exists to draw nine-patch images, and it reads
     * the option without a null check, so the default is never null.
     */
    @SuppressWarnings("unchecked")
    public static final Option<Boolean> ChannelEventSink = new Option<Boolean>(
            CameraController.class.getName() + ".NinePatchAllowed", Boolean.TRUE, Option.EMPTY_UPDATER);

    private CameraController() {
    }
}
