/*
 * Callbacks for a network error, named by a string, and for a retry with its counters.
 */
package com.alnera.video.vibe.player2;

public interface ConnectionListener {
	void onNetworkError(String errorType);
	void onNetworkRetry(long count, long duration, long downloadedBytes, int currentRotation);

}
