/*
 * Holds a single upload path string, computed once when the class is initialised.
 */
package app.net4;

import app.text.AppHelper;

public final class MediaUploadPaths {
    public static final String uploadPath;

    static {
        uploadPath = AppHelper.removeMarkers("/sa(pi/)med*ia/+mw/,upl-oad._tm/p");
    }
}
