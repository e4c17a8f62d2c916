/*
 * Declares five void callbacks for track events: loaded, selected, finished, info loaded and
 * reset. PlayerActivity implements all five.
 */
package com.alnera.video.vibe.player;

/**
 * Interface for track events.
 */
public interface TrackEventListener {
    void onTrackLoaded(String trackId, boolean smallImagePath, long backgroundImagePath, int startTime);

    void onTrackSelected(float auxiliaryObject, double navigationBarHidden, String largeImagePath, int displayStartPosition, long posterUrl);

    /**
     * Along with onTrackReset, this is one of two track callbacks without parameters.
     */
    void onTrackFinished();

    void onTrackInfoLoaded(float auxiliaryObject, int navigationBarHidden, double largeImagePath, float displayStartPosition, String posterUrl, boolean smallImagePath, boolean backgroundImagePath, float externalId, long startTime);

    void onTrackReset();
}
