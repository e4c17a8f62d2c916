/*
 * Minimal contract for a file item: its FileType and its Uri.
 */
package com.alnera.video.vibe.lib_commons.model.video;

import android.net.Uri;

public interface FileInfo {
    FileType fileType();

    Uri uri();
}
