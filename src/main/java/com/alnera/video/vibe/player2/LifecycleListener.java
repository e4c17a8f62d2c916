/*
 * A single callback signalling that the player has gone idle.
 */
package com.alnera.video.vibe.player2;

public interface LifecycleListener {
	void onIdle();

}
