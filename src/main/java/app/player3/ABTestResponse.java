package app.player3;

/**
 * The animation player an AudioPlayer2 plays the sound for. AudioPlayer2.destroyThread quits the
 * audio thread only while enabled is set; while it is false the thread is kept for the next
 * playback.
 */
public final class ABTestResponse {
    public volatile boolean enabled;
}
