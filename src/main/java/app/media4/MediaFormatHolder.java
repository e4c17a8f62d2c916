/*
 * Carries an Android MediaFormat and can take another holder's format, by reference, through
 * accept.
 */
package app.media4;

import android.media.MediaFormat;

import app.text.AppHelper;

import flow.Sink;
import app.marker.Marker;

public final class MediaFormatHolder implements Sink, Marker {
    public MediaFormat format;

    @Override
    public final void accept(MediaFormatHolder other) {
        // Only a null argument fails this test, and it then throws a RuntimeException.
        if (!(other instanceof MediaFormatHolder)) {
            throw new RuntimeException(AppHelper.removeMarkers("cop(yFr)om *err+or"));
        }
        this.format = other.format;
    }
}
