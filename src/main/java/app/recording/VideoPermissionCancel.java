/*
 * Logs an error when the permission dialog it is attached to is cancelled, and does nothing else
 * with the dialog or its host.
 */
package app.recording;

import app.audio2.Logger;
import app.text.StringDecoder;

import android.content.DialogInterface;

public final class VideoPermissionCancel implements DialogInterface.OnCancelListener {
    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        Logger.INSTANCE.error(
                StringDecoder.removeMarkers("Vid(eoR)eco*rdU+plo,adF-rag.men/t"),
                StringDecoder.removeMarkers(
                        "rev(ers)e p*erm+iss,ion- ca.nce/l"));
    }
}
