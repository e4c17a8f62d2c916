// Stand-in for PictureSelector 2.x (com.luck.picture.lib): iZ (shrunk), the media-scanner helper: constructing it asks the system to
// scan path so a deleted or new file leaves or enters the gallery. Written from its callers in this
// tree; nested iZ_2 is a callback interface of the library that an app class implements.
package com.luck.picture.lib;

import android.content.Context;
import android.media.MediaScannerConnection;

public final class iZ {

    public interface iZ_2 {
        void c3(boolean enabled);
    }

    public iZ(Context context, String path) {
        MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{path}, null, null);
    }
}
