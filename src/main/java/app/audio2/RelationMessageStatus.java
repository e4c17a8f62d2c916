package app.audio2;

import android.content.Context;
import android.content.pm.Signature;

import app.signing.SignatureUtil;

/**
 * The key the app's encoded values are decoded with (StringDecoder.decode): the app's own signing
 * certificate, read and written out as SignatureUtil reads and compares it.
 */
public final class RelationMessageStatus {

    /**
     * The first signing certificate of the context's package as its character string; empty when
     * there is no context or no certificate can be read.
     */
    public static String fromContext(Context context) {
        if (context == null) {
            return "";
        }
        Signature[] signatures = SignatureUtil.getSignatures(context, context.getPackageName());
        if (signatures == null || signatures.length == 0) {
            return "";
        }
        return signatures[0].toCharsString();
    }
}
