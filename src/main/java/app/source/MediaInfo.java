/*
 * Describes a media source: its context, URI, name, duration, rotation, size and two TimeRange
 * option values.
 */
package app.source;

import android.content.Context;
import android.net.Uri;
import graphics.path.TimeRange;

public interface MediaInfo {
    Context getContext();

    int getDuration();

    String getName();

    TimeRange getOptions();

    int getRotation();

    Uri getUri();

    Size2 getSize();

    TimeRange getOutputOptions();
}
