/*
 * Immutable note value with a start time and a duration in milliseconds plus a pitch, all set once
 * in the constructor. Lists of these are what the pitch calculator's native prepare accepts.
 */
package com.sydatro.Infrastructure.media.core.engine.media.audio.assess;

public class Midi implements app.marker.Marker {

    private final int mStartMs;


    private final int mDurationMs;

    private final int mPitch;

    public Midi(int start, int duration, int pitch) {
        mStartMs = start;
        mDurationMs = duration;
        mPitch = pitch;
    }

    public int getDurationMs() {
        return mDurationMs;
    }

    public int getPitch() {
        return mPitch;
    }

    public int getStartMs() {
        return mStartMs;
    }
}
