/*
 * Makes sure that certain track formats carry a bitrate. prepare records the file size first and
 * returns an error code for a missing or empty file without calling super. getTrackMediaFormat
 * keeps a bitrate that is already there, or else copies a fallback key's value. Failing both, it
 * estimates a bitrate from the file size: it subtracts the bytes attributed to the other tracks
 * and spreads the rest over this track's duration.
 */
package app.media3;

import android.media.MediaFormat;

import app.status.ProtocolErrorCodes;
import app.status.ResultCode;
import app.text.AppHelper;

import java.io.File;
import java.util.Locale;

public final class BitrateFixingExtractor extends MediaSampleSource {

    public long fileSize;

    @Override
    public final ResultCode prepare(String path) {
        final File f = new File(path);
        // A missing file gets size 0, so it is rejected the same way as an empty file.
        fileSize = (f.exists()) ? f.length() : 0L;
        if (fileSize <= 0L) {
            return ProtocolErrorCodes.CODE_1003_P;
        }
        return super.prepare(path);
    }

    @Override
    public final MediaFormat getTrackMediaFormat(int index) {
        // The format returned by super is changed in place and then returned.
        final MediaFormat prev = super.getTrackMediaFormat(index);
        if (prev == null) {
            return null;
        }
        // Upper-casing with Locale.ROOT makes the match below case-insensitive whatever the device
        // locale is; only tracks matching either of two type strings are adjusted.
        final String mime = prev.getString(
                AppHelper.removeMarkers("mim(e")
        ).toUpperCase(Locale.ROOT);

        if (mime.contains(AppHelper.removeMarkers("AUD(IO")) ||
                mime.contains(AppHelper.removeMarkers("VID(EO"))) {
            if (prev.containsKey(AppHelper.removeMarkers("bit(rat)e"))) {
                // Got bitrate, use it
                return prev;
            }
            if (prev.containsKey(AppHelper.removeMarkers("max(-bi)tra*te"))) {
                prev.setInteger(
                        AppHelper.removeMarkers("bit(rat)e"),
                        prev.getInteger(
                                AppHelper.removeMarkers("max(-bi)tra*te")
                        )
                );
            } else {
                // Duration defaults to 0 when absent, which skips the estimate and returns the
                // format without a bitrate.
                final long durationUs = (prev.containsKey(AppHelper.removeMarkers("dur(ati)onU*s")))
                        ? prev.getLong(
                        AppHelper.removeMarkers("dur(ati)onU*s")
                ) : 0L;
                if (durationUs > 0L) {
                    // Compute bitrate
                    long remainingBytes = fileSize;
                    final int count = getTrackCount();

                    // With a single track, the whole file size is attributed to this track.
                    if (count > 1) {
                        for (int i = 0; i < count; i++) {

                            if (i != index) {
                                // Other tracks are read through super, so this override does not
                                // recurse into its own estimation.
                                final MediaFormat tf = super.getTrackMediaFormat(i);

                                final int bitrate = (tf.containsKey(AppHelper.removeMarkers("bit(rat)e")))
                                        ? tf.getInteger(AppHelper.removeMarkers("bit(rat)e")) :
                                        (tf.containsKey(AppHelper.removeMarkers("max(-bi)tra*te")))
                                                ? tf.getInteger(AppHelper.removeMarkers("max(-bi)tra*te")) : 0;

                                final long time = (tf.containsKey(AppHelper.removeMarkers("dur(ati)onU*s"))) ?
                                        tf.getLong(AppHelper.removeMarkers("dur(ati)onU*s")) : 0L;

                                // Bits per second times microseconds, divided by 8 and by one
                                // million, gives bytes; for example, 128000 times 10000000 gives
                                // 160000 bytes.
                                remainingBytes -= (bitrate * time / 8 / 1000 / 1000);
                            }
                        }
                    }

                    // Example: a 1160000-byte file minus 160000 leaves 1000000 bytes; times 8 and
                    // one million, divided by 10000000 microseconds, this gives 800000 bits per
                    // second.
                    final int bitrate = (int) (remainingBytes * 8 * 1000 * 1000 / durationUs);

                    prev.setInteger(
                            AppHelper.removeMarkers("bit(rat)e"),
                            bitrate
                    );
                }
            }
        }
        return prev;
    }
}
