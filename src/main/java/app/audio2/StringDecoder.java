package app.audio2;

import android.content.Context;
import android.content.pm.Signature;
import android.util.Base64;

import app.core3.AppBootstrap;
import app.signing.SignatureUtil;
import app.text.StringDecoder.AppHelper;

public final class StringDecoder {

    public static final String TAG = AppHelper.removeMarkers("");


    /** Hands the hidden string back unchanged (see app.text.StringDecoder). */
    public static String removeMarkers(String text) {
        return app.text.StringDecoder.removeMarkers(text);
    }

    /** A new ArrayList holding the array's elements. */
    public static <T> java.util.ArrayList<T> arrayListOf(T[] elements) {
        return new java.util.ArrayList<>(java.util.Arrays.asList(elements));
    }

    /**
     * The key decode takes: the app's own signing certificate, as the toCharsString of the first
     * signature the package manager reports for this package. Empty when none is reported.
     */
    public static String getSignature(Context context) {
        Signature[] signatures = SignatureUtil.getSignatures(context, context.getPackageName());
        if (signatures == null || signatures.length == 0) {
            return "";
        }
        return signatures[0].toCharsString();
    }

    public static String decode(String input, String key) {

        byte[] encoded = Base64.decode(input, Base64.DEFAULT);

        String encodeStr = new String(encoded);

        Logger.INSTANCE.d(TAG, AppHelper.removeMarkers("").concat(encodeStr));

        byte[] data = new byte[encoded.length];

        // XOR with the key, repeating the key as needed
        int index = 0;
        for (int i = 0, n = encoded.length; i < n; i++) {
            if (index >= key.length()) {
                index = 0;
            }
            data[i] = (byte) (encoded[i] ^ key.charAt(index));
            index++;
        }

        String ret = new String(data);

        AppBootstrap.appendConcatAndLog("", ret, Logger.INSTANCE, TAG);

        return ret;

    }

}
