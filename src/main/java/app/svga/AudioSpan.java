/*
 * Captures an audio entity's start and end frames as plain ints.
 */
package app.svga;

import com.opensource.svgaplayer.proto.AudioEntity;

public final class AudioSpan {
    public final int startFrame;
    public final int endFrame;
    public Integer startTimeMs;
    public Integer totalTimeMs;

    public AudioSpan(AudioEntity audio) {
        Integer start = audio.startFrame;
        // A missing start or end frame defaults to 0, so an entity with neither set gives
        // startFrame and endFrame both equal to 0.
        this.startFrame = start != null ? start.intValue() : 0;
        Integer end = audio.endFrame;
        this.endFrame = end != null ? end.intValue() : 0;
        Integer startTime = audio.startTime;
        if (startTime != null) {
            startTime.intValue();
        }
        Integer totalTime = audio.totalTime;
        if (totalTime != null) {
            totalTime.intValue();
        }
    }
}
