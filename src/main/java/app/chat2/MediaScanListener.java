/*
 * Logs each finished media scan with the scanned path and the content Uri it produced;
 * MediaScannerConnection passes a null Uri when the scan fails.
 */
package app.chat2;

import android.media.MediaScannerConnection;
import android.net.Uri;

import app.audio2.Logger;
import app.text.StringDecoder;

public final class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    @Override
    public final void onScanCompleted(String str, Uri uri) {
        Logger logger = Logger.INSTANCE;
        Logger.log(StringDecoder.removeMarkers("dq-(Vid)eoU*plo+adC,ont-rol.ler"),
                StringDecoder.removeMarkers("Sca(nne)d ") + str + StringDecoder.removeMarkers(",->( ur)i=") + uri);
    }
}
