package app.audio2;

import android.util.Base64;

import app.core3.AppBootstrap;
import app.text.StringDecoder.AppHelper;

public final class StringDecoder {

    public static final String TAG = AppHelper.removeMarkers("");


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
