/*
 * A MediaSourceGroup holding a fixed array of MediaSource; the no-argument form holds an empty
 * array rather than null.
 */
package media.source;

import app.text.AppHelper;

public final class MediaSourceSet implements MediaSourceGroup {
    public final MediaSource[] sources;

    public MediaSourceSet() {
        AppHelper.removeMarkers("");
        this.sources = new MediaSource[0];
    }

    public MediaSourceSet(MediaSource[] mediaSourceArr) {
        // Stored as passed, with no copy and no null check.
        this.sources = mediaSourceArr;
    }
}
