/*
 * Declares seven network callbacks covering connection open and close, request start, latency
 * measurement, responses, errors and scheduled retries. DemoActivity implements it together with
 * AnalyticsListener2; every method returns void and declares no checked exceptions.
 */
package com.alnera.video.vibe.snlxdfd5f.analytics.listeners;

public interface NetworkListener {
    void onConnectionOpened(boolean isSecure, long costMap, double label, float scaleFactor, boolean configBlob);
    void onRequestStarted(long minValue, float hitCount, String apiKey, String fileName, int config, String statsDir);
    void onLatencyMeasured(String fontSize, double delta);
    void onResponseReceived(long width, double rows, float requestId, boolean bufferSize, int splitRatio, long config, String i);
    void onErrorReported(float r, String currentEdge);
    void onConnectionClosed(long credentialsFile, long documentIndex, boolean flags);
    void onRetryScheduled(long edges, String m, double statsFile, int nodeName, boolean timeout, String edgeIndex, float keyIndex, String hash);
}
