// Stand-in for SVGAPlayer-Android (com.opensource.svgaplayer.proto): AudioEntity, one audio track
// of an SVGA movie. Written from the callers in this tree, which read its frame and time fields.
package com.opensource.svgaplayer.proto;

public final class AudioEntity {
    public final Integer startFrame;
    public final Integer endFrame;
    public final Integer startTime;
    public final Integer totalTime;

    public AudioEntity(Integer startFrame, Integer endFrame, Integer startTime, Integer totalTime) {
        this.startFrame = startFrame;
        this.endFrame = endFrame;
        this.startTime = startTime;
        this.totalTime = totalTime;
    }
}
