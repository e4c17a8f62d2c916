/*
 * A callback contract of nine void methods through which playback and transfer measurements are
 * passed by parameter, implemented by DiagnosticsActivity. Only flushReports takes no arguments.
 * Since nothing is returned, an implementer must record or act on the values itself.
 */
package com.alnera.video.vibe.diagnostics3;

public interface ReportSink {
    /**
     * Each method returns void, so a caller gets no acknowledgement or result from the sink.
     */
    void reportMetric(double nativeDuration, boolean fromCache, boolean trustedSource);

    void reportDetailedEvent(long durationMs, boolean fromCache, int bitrate,
                            String streamType, int durationUs, String url,
                            double userId, float downloadSpeed,
                            String trackingId);

    void reportStatus(boolean fromCache, float downloadSpeed,
                     float uploadSpeed, float duration,
                     boolean muxed, double bitrateKbps);

    void reportCounter(boolean fromCache, int bitrate,
                      String streamType, boolean tunneling,
                      double protocolVersion, String codecs,
                      double nativeSize, int audioChannels,
                      double frameLoss);

    /**
     * DiagnosticsActivity's version logs a trace, creates an image wrapper and date, prints a list
     * and logs clock state.
     */
    void flushReports();

    void reportTiming(long durationMsEstimate, long bitrateKbpsEstimate,
                     double bufferedDurationMs);

    void reportSample(int bufferHealth, boolean bufferedUntilManifestEnd,
                      int droppedVideoFrames, double downloadSpeed,
                      double frameRate);

    void reportMessage(int bitrate, String streamType,
                      int durationUs, String url,
                      long nativeSize, boolean fromCache);

    /**
     * width and height are ints, while the latency and volume values are doubles.
     */
    void reportRatio(double sourcePlaybackLatency, boolean fromCache,
                    int width, double seekLatency,
                    int height, double volume);
}
