/*
 * Parcelable contract for a picked media item exposing its content Uri and FileType.
 */
package com.alnera.video.vibe.lib_commons.model.video;

import android.net.Uri;
import android.os.Parcelable;

public interface GpPickMediaFileInfo extends Parcelable {
    Uri contentUri();

    FileType fileType();
}
