/*
 * Handles a native call message by request id and answers through a result callback.
 */
package app.bridge4;

import com.alnera.lib.game.model.bridge.CallNativeModel;

import app.bridge3.NativeResultCallback;

public interface NativeCallHandler {
    void handle(String requestId, CallNativeModel message, NativeResultCallback callback);
}
