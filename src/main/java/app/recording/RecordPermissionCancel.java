/*
 * Logs an error when the record permission dialog is cancelled and takes no other action on the
 * dialog or the fragment.
 */
package app.recording;

import app.audio2.Logger;
import app.text.StringDecoder;

import android.content.DialogInterface;

public final class RecordPermissionCancel implements DialogInterface.OnCancelListener {
    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        int i = RecordFragment.DEFAULT_FLAG;
        Logger.INSTANCE.error(
                StringDecoder.removeMarkers("Vid(eoR)eco*rdU+plo,adF-rag.men/t"),
                StringDecoder.removeMarkers(
                        "rec(ord)Now* pe+rmi,ssi-on .can/cel"));
    }
}
