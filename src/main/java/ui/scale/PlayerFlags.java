package ui.scale;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

import java.util.HashSet;
import java.util.Locale;

/**
 * Switches of the animation player: verbose (extra logging) and the device's codec support,
 * which the audio player asks before it makes a decoder for a track.
 */
public final class PlayerFlags {
    public static volatile boolean verbose;

    public static final CodecSupport codecSupport = new CodecSupport();

    private PlayerFlags() {
    }

    /** The mime types the device has a decoder for, read once from MediaCodecList. */
    public static final class CodecSupport {
        private HashSet<String> types;

        /** Whether some decoder of the device takes this mime type (case ignored). */
        public synchronized boolean isSupported(String mime) {
            if (types == null) {
                HashSet<String> found = new HashSet<>();
                try {
                    for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.ALL_CODECS).getCodecInfos()) {
                        if (info.isEncoder()) {
                            continue;
                        }
                        for (String type : info.getSupportedTypes()) {
                            found.add(type.toLowerCase(Locale.ROOT));
                        }
                    }
                } catch (RuntimeException e) {
                    // A device whose codec list cannot be read supports none.
                }
                types = found;
            }
            return mime != null && types.contains(mime.toLowerCase(Locale.ROOT));
        }
    }
}
