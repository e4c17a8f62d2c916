/*
 * Static helpers over platform builders: one sets a fixed track state on a TrackChangeEvent
 * builder, the other creates a ContentInfo builder from a clip and a source.
 */
package app.audio2;

import android.content.ClipData;
import android.media.metrics.TrackChangeEvent;
import android.view.ContentInfo;

public final class ContentBuilders {

    public static void setTrackStateDefault(TrackChangeEvent.Builder builder) {
        builder.setTrackState(0);
    }
    public static ContentInfo.Builder newContentInfoBuilder(ClipData clip, int source) {
        return new ContentInfo.Builder(clip, source);
    }
}
