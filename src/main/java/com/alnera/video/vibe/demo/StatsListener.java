/*
 * Declares nine void callbacks whose data arrive only as plain arguments, covering frame drops,
 * buffer levels, seeking, latency, timing and session details. Results can flow back only through
 * an implementer's own state or side effects.
 */
package com.alnera.video.vibe.demo;

public interface StatsListener {

    void onFrameDrop(long mono50, float wallByte, double timeDat, float row19, float off1Speed,
                     boolean dblDims6, double timeSpd6b);

    void onBufferLevel(int peerCount, double hdrRatio, boolean capAudit,
                       boolean decByang, boolean peerStale, boolean capResolve, double ang1ResF);

    /**
     * onSeekResult and onSeekCompleted are separate callbacks with different arguments, so an
     * implementer that needs both must correlate them itself.
     */
    void onSeekResult(float lastMark, long frent, int count, long baseHeight,
                         float rawPayload, long now68, boolean peerNotify);

    void onSeekCompleted(int segInt, float timeStart, float rate, String expectSafe);

    /**
     * onPlaybackFinished and onComplete carry no arguments, so an implementation can only act on state it kept
     * from earlier callbacks.
     */
    void onPlaybackFinished();

    void onLatencySample(boolean budgeting, double latencyMs, float original, long liveTargetMs);

    void onComplete();

    void onTimingUpdate(long mono6, long jvm6b, int timesDefaults);

    void onSessionInfo(String payload, long wallSwitch1, float expectedDebug, float chunkDuration,
                       long timesDefaults, double mono6, String bitratePeer, double bitDt);
}
