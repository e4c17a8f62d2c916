/*
 * Receives the media scanner's completion callback and only logs the scanned path with the content
 * URI it was given. That URI may be null when the scan failed.
 */
package app.audio2;

import android.media.MediaScannerConnection;
import android.net.Uri;

import app.text.StringDecoder;

public final class MediaScanCallback implements MediaScannerConnection.OnScanCompletedListener {
    @Override // android.media.MediaScannerConnection.OnScanCompletedListener
    public final void onScanCompleted(String str, Uri uri) {
        Logger.info(StringDecoder.removeMarkers("Med(iaP)roj*ect+ion,Hel-per"), StringDecoder.removeMarkers("Sca(nne)d ") + str + StringDecoder.removeMarkers(",->( ur)i=") + uri);
    }
}
