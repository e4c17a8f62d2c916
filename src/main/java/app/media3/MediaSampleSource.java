/*
 * Reads compressed samples from a media file through one Android MediaExtractor per track, plus a
 * shared extractor that only counts tracks and reports their formats. prepare must run first: it
 * opens the shared extractor, calls openTracks to build the per-track map and records the video
 * track. read, seek and the per-track getters then look tracks up by index and treat unknown
 * indices as empty. For the video track, setOffset and getSampleTime move reported times gradually
 * toward a fixed offset while keeping them non-decreasing, and seek applies the full offset and
 * restarts that ramp. release frees every extractor.
 */
package app.media3;

import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.text.TextUtils;

import app.time.Timestamp;
import app.marker.Marker;
import app.status.ProtocolErrorCodes;
import app.status.ResultCode;
import app.text.AppHelper;

import java.nio.ByteBuffer;
import java.util.LinkedHashMap;

public class MediaSampleSource implements SampleExtractor, Marker {
    // Extractor used to enumerate the tracks and read their formats.
    public MediaExtractor extractor = null;
    // One state per track, keyed by track index.
    public final LinkedHashMap<Integer, TrackState> tracks = new LinkedHashMap();

    /**
     * Per-track state. Each track in the container gets its own MediaExtractor.
     *
     * - `time` is the timestamp of the last sample we read - `flags` are the
     * sample flags of the last read sample
     */
    public static final class TrackState implements Marker {
        public TrackState(int i) {
            this.trackIndex = i;
        }

        public final int trackIndex;
        public final Timestamp time = new Timestamp(0L);
        public final Timestamp duration = new Timestamp(0L);

        public MediaExtractor extractor = null;
        public int flags = 0;
    }

    /**
     * getSampleTime returns this same object on every call and overwrites it each time, so a
     * caller that keeps a value must copy it before the next call.
     */
    public final Timestamp outTime = new Timestamp(0L);
    /**
     * Last corrected video time returned; it is the floor for the next one, and seek on the video
     * track resets it to 0.
     */
    public final Timestamp lastTime = new Timestamp(0L);
    // Correction step per video sample, set by setOffset().
    public final Timestamp clock = Timestamp.of(0L);
    /**
     * Target shift for video sample times, set by setOffset; a value of zero turns the correction
     * in getSampleTime off.
     */
    public final Timestamp offset = new Timestamp(0L);
    /**
     * seekTime and tempTime are scratch values reused by seek and getSampleTime, so those calls
     * allocate nothing.
     */
    public final Timestamp seekTime = new Timestamp(0L);
    public final Timestamp tempTime = new Timestamp(0L);
    /**
     * Number of video-track reads since the last seek on that track; getSampleTime multiplies
     * clock by it to size the correction.
     */
    public long videoSamples = 0;
    /**
     * Index of the video track found by prepare, or -1 if none was found, in which case all
     * video-only handling is skipped.
     */
    public int videoTrack = -1;

    /**
     * Releases each per-track extractor and empties the map; the shared extractor is released
     * separately in release().
     */
    public final void closeTracks() {
        for (TrackState state : tracks.values()) {
            if (state.extractor != null) {
                state.extractor.release();
                state.extractor = null;
            }
        }
        tracks.clear();
    }

    @Override
    public final Timestamp getSampleDuration(int i) {
        TrackState state = tracks.get(i);
        if (state == null) {
            // Likely an unknown track ID. Ignore.
            return new Timestamp(0L);
        } else {
            return state.duration;
        }
    }

    @Override
    public final int getSampleFlags(int i) {
        TrackState state = tracks.get(i);
        if (state == null) {
            // Likely an unknown track ID. Ignore.
            return 0;
        } else {
            return state.flags;
        }
    }

    @Override
    public final Timestamp getSampleTime(int i) {
        TrackState state = tracks.get(i);
        if (state == null) {
            // Likely an unknown track ID. Ignore.
            return new Timestamp(0L);
        }
        outTime.value = state.time.value;
        // Non-video tracks, and any track while the offset is zero, return the raw sample time
        // unchanged.
        if (offset.value != 0L && i == videoTrack) {
            // The correction grows with each video sample, up to the full offset.
            tempTime.value = videoSamples * clock.value;
            // Capping by magnitude makes negative offsets stop at the offset too. With clock.value
            // 10 and offset.value 25, one sample adds 10, two add 20, and three or more add 25.
            if (Math.abs(tempTime.value) > Math.abs(offset.value)) {
                tempTime.value = offset.value;
            }
            outTime.add(tempTime);
            if (lastTime.isNegative()) {
                lastTime.value = 0L;
            }
            // Clamping to the previous output keeps video times non-decreasing; because lastTime
            // starts at 0 and seek resets it to 0, a negative corrected time is reported as 0.
            if (outTime.isBefore(lastTime)) {
                outTime.value = lastTime.value;
            }
            // Stored so the next call cannot return an earlier time.
            lastTime.value = outTime.value;
        }
        return outTime;
    }

    @Override
    public final int getTrackCount() {
        // Before prepare, or after release, there is no shared extractor, so 0 tracks are
        // reported.
        if (extractor == null)
            return 0;
        return extractor.getTrackCount();
    }

    @Override
    public MediaFormat getTrackMediaFormat(int i) {
        if (extractor == null)
            return null;
        return extractor.getTrackFormat(i);
    }

    /**
     * Requires the shared extractor to already have its data source, because its track count
     * drives the loop. Each track gets its own extractor on the same path with only that track
     * selected, so tracks can be read and sought independently.
     */
    public final boolean openTracks(String path) {
        boolean open = true;

        int count = extractor.getTrackCount();
        int indx = 0;
        while (indx < count) {
            TrackState state = new TrackState(indx);
            state.extractor = new MediaExtractor();
            // A failed setDataSource is only logged; the track-count check below decides whether
            // the track is usable.
            try {
                state.extractor.setDataSource(path);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The new extractor must expose at least indx+1 tracks; otherwise it is released,
            // never stored, and the loop stops.
            open = state.trackIndex >= 0 && state.trackIndex < state.extractor.getTrackCount();
            if (open) {
                state.extractor.selectTrack(state.trackIndex);
            } else {
                state.extractor.release();
                state.extractor = null;
                break;
            }

            tracks.put(indx, state);
            indx++;
        }
        // On failure, tracks already stored are released so no partial map remains. A file with
        // zero tracks skips the loop and returns true.
        if (!open) {
            closeTracks();
        }

        return open;
    }

    @Override
    public ResultCode prepare(String path) {
        ResultCode res;
        try {
            extractor = new MediaExtractor();
            extractor.setDataSource(path);
            if (openTracks(path)) {
                // Remember the first AVC or HEVC track as the video track.
                for (int indx = 0; indx < getTrackCount(); indx++) {
                    MediaFormat mediaFormat = extractor.getTrackFormat(indx);
                    if (mediaFormat.containsKey(AppHelper.decode("mim(e"))) {
                        String mime = mediaFormat.getString(AppHelper.decode("mim(e"));
                        if (!TextUtils.isEmpty(mime) && (mime.equals(AppHelper.decode("vid(eo/)avc")) || mime.equals(AppHelper.decode("vid(eo/)hev*c")))) {
                            videoTrack = indx;
                            break;
                        }
                    }
                }
                res = ResultCode.ZERO;
            } else {
                res = ProtocolErrorCodes.CODE_1002_P;
            }
        } catch (Exception e) {
            e.printStackTrace();
            res = ProtocolErrorCodes.CODE_1001_P;
            if (extractor != null) {
                extractor.release();
            }
            extractor = null;
        }
        return res;
    }

    @Override
    public final int read(int i, ByteBuffer buffer, int i2) {
        int result = 0;
        TrackState state = tracks.get(i);
        if (state == null) {
            // Unknown track. Ignore.
        } else {
            if (i == videoTrack) {
                // Counted before the read, so a read that hits end of stream still advances the
                // correction ramp.
                videoSamples++;
            }
            int count = state.extractor.readSampleData(buffer, 0);
            // Time, flags and the extractor position change only after a successful read, so after
            // end of stream they keep the last sample's values.
            if (count >= 0) {
                long newTime = state.extractor.getSampleTime();
                // MediaExtractor reports sample times in microseconds, hence setMicros.
                state.time.setMicros(newTime);
                state.flags = state.extractor.getSampleFlags();
                state.extractor.advance();
            }
            result = count;
        }
        return result;
    }

    @Override
    public final void release() {
        // The shared extractor field is cleared in finally even if a release call throws.
        try {
            if (extractor != null) {
                extractor.release();
            }
            closeTracks();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            extractor = null;
        }
    }

    @Override
    public final boolean seek(int i, Timestamp in, int i2) {
        TrackState state = tracks.get(i);
        if (state == null) {
            // Unknown track. Abort.
            return false;
        }
        seekTime.value = in.value;
        if (i == videoTrack) {
            // Video seeks add the whole offset at once and clamp at 0, so seeking to 1s with a -2s
            // offset lands at 0. They also reset the sample counter and the floor, which restarts
            // getSampleTime's gradual correction from zero.
            seekTime.add(offset);
            if (seekTime.isNegative()) {
                seekTime.value = 0L;
            }

            videoSamples = 0;
            lastTime.value = 0L;
        }
        state.extractor.seekTo(seekTime.toMicros(), i2);
        return true;
    }

    @Override
    public final boolean setOffset(Timestamp in) {
        offset.value = in.value;
        if (offset.isNegative()) {
            clock.set(-10L);
            return true;
        }
        if (in.isPositive()) {
            clock.set(10L);
            return true;
        }
        clock.set(0L);
        return true;
    }

}
