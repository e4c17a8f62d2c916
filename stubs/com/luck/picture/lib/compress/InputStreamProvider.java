// Stand-in for PictureSelector 2.x (com.luck.picture.lib.compress.InputStreamProvider), which no registry serves: one
// picked item as Luban compresses it. Written from its caller in this tree (SwitchTask's compress branch, the body of
// Luban's launch task): open, close, getPath, getMedia.
package com.luck.picture.lib.compress;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.IOException;
import java.io.InputStream;

public interface InputStreamProvider {

    /** Opens the item's data; a later close releases it. */
    InputStream open() throws IOException;

    /** Releases what open handed out. */
    void close();

    /** The item's path. */
    String getPath();

    /** The picked media the item stands for. */
    LocalMedia getMedia();
}
