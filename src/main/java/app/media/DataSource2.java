package app.media;

import android.media.MediaExtractor;

/**
 * Where a player's media comes from (a file, an asset, …): it hands its data to the extractor the
 * player reads the tracks from (AudioPlayer2.runDecoder).
 */
public interface DataSource2 {
    /** Sets this source as the extractor's data source. */
    void attachExtractor(MediaExtractor extractor) throws java.io.IOException;
}
