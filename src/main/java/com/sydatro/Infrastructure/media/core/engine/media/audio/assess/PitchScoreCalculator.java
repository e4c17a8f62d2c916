/*
 * Wraps a native scoring object addressed by mHandle and loads its native library once, when the
 * class initializes. Audio enters through feed and playback position through seek. After each
 * successful native call, updateScores reads any newly produced scores into mCurrentScoresBuf.
 * release frees the native object and zeroes the handle, so later releases do nothing.
 */
package com.sydatro.Infrastructure.media.core.engine.media.audio.assess;

import app.time.Timestamp;

import app.text.AppHelper;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class PitchScoreCalculator implements app.marker.Marker {
    private ByteBuffer mCurrentScoresBuf;
    private int mFullScore;
    private long mHandle;
    private ScoreListener mListener;

    public static final class PrepareOptions implements app.marker.Marker {
    }

    public interface ScoreListener {
    }

    /** The node that feeds a calculator PCM (app.audio3.AudioPitchSink); like ScoreListener, it declares no members. */
    public interface PcmSource {
    }

    private native long native_create(short s1, short s2, float f1, float f2);

    private native int native_feed(long handle, ByteBuffer extraPcmOrNull, ByteBuffer pcmToMono, int mask, int time);

    private native int native_getFullScore(long handle);

    private native void native_ignoreVoiceProbability(long handle, boolean ignore);

    private native int native_prepare(long handle, List<Midi> notes);

    /**
     * updateScores treats the result as the total number of scores now in buffer and treats a
     * negative value as failure.
     */
    private native int native_readScores(long handle, ByteBuffer buffer, int position, int capacity);

    private native void native_release(long handle);

    private native int native_seek(long handle, int time);

    private native void native_setPitchOffset(long handle, int offset);

    private native void native_setScoreFactor(long handle, float factor);

    static {
        System.loadLibrary(AppHelper.removeMarkers("liv(yra)_ty*vme"));
    }

    public void setListener(ScoreListener listener) {
        this.mListener = listener;
    }

    /**
     * Returns false only when the native read fails. If the count equals the buffer's current
     * position, nothing new arrived. For example, position 4 with count 4 returns true at once,
     * while count 6 rewinds to 0 and reads six bytes, each widened from a signed byte to an
     * Integer.
     */
    private boolean updateScores(boolean isSeeking) {
        int capacity = this.mCurrentScoresBuf.capacity();
        int position = this.mCurrentScoresBuf.position();
        int count = native_readScores(this.mHandle, this.mCurrentScoresBuf, position, capacity);
        if (count < 0) {
            return false;
        }
        if (position == count) {
            return true;
        }
        ((Buffer) this.mCurrentScoresBuf).position(0);
        ArrayList scores = new ArrayList();
        for (int i = 0; i < count; i++) {
            scores.add(Integer.valueOf(this.mCurrentScoresBuf.get()));
        }
        return true;
    }

    /**
     * Needs a nonzero handle: with mHandle 0, throw null raises a NullPointerException; otherwise
     * the method returns true.
     */
    public boolean prepare(List<Midi> notes, PrepareOptions options) {
        if (this.mHandle == 0) {
            throw null;
        }
        return true;
    }

    /**
     * The timestamp's long value is narrowed to int, so values beyond int range wrap. A negative
     * native result skips the score read and returns false.
     */
    public boolean feed(ByteBuffer extraPcmOrNull, ByteBuffer pcmToMono, int mask, Timestamp timestamp) {
        if (native_feed(this.mHandle, extraPcmOrNull, pcmToMono, mask, (int) timestamp.getValue()) < 0) {
            return false;
        }
        return updateScores(false);
    }

    /**
     * Same narrowing and failure rule as feed; on success the scores are reread with the seeking
     * flag set.
     */
    public boolean seek(Timestamp timestamp) {
        if (native_seek(this.mHandle, (int) timestamp.getValue()) < 0) {
            return false;
        }
        return updateScores(true);
    }

    public void setPitchOffset(int offset) {
        native_setPitchOffset(this.mHandle, offset);
    }

    public void setScoreFactor(float factor) {
        native_setScoreFactor(this.mHandle, factor);
    }

    public void ignoreVoiceProbability(boolean ignore) {
        native_ignoreVoiceProbability(this.mHandle, ignore);
    }

    /**
     * The finally block zeroes the handle even if native_release throws, so a second call returns
     * early instead of freeing the same object again.
     */
    public void release() {
        if (this.mHandle == 0) {
            return;
        }
        try {
            this.mListener = null;
            native_release(this.mHandle);
        } finally {
            this.mHandle = 0;
        }
    }
}
