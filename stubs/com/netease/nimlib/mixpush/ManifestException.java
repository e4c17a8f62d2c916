// Stand-in for the NetEase IM SDK's com.netease.nimlib.mixpush.ManifestException (vendored SDK; no registry serves it);
// written from ManifestChecker, which throws it when a push service or receiver is missing from the manifest.
package com.netease.nimlib.mixpush;

/** The app's manifest lacks something the mix-push set-up needs. */
public class ManifestException extends Exception {
    public ManifestException(String message) {
        super(message);
    }

    public ManifestException(String message, Throwable cause) {
        super(message, cause);
    }
}
