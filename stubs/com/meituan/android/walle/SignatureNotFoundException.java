// Stand-in for Walle (com.meituan.android.walle): SignatureNotFoundException, thrown when an APK
// has no signing block. Written from the callers in this tree (caught while reading the channel).
package com.meituan.android.walle;

public class SignatureNotFoundException extends Exception {

    public SignatureNotFoundException(String message) {
        super(message);
    }

    public SignatureNotFoundException(String message, Throwable cause) {
        super(message, cause);
    }
}
