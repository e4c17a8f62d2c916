package app.handler

import app.audio2.Logger
import app.bridge3.NativeResultCallback
import app.bridge4.NativeCallHandler
import com.alnera.lib.game.model.bridge.CallNativeModel

/**
 * The native-call handler a game host gets at launch, before any controller handles the game's
 * commands: it logs each call and answers it the way app.game.NativeCallHandler answers a command
 * it has no branch for, with result code 1 and no data, so the game's call does not wait forever.
 */
class DefaultMessageHandler : NativeCallHandler {

    override fun handle(command: String, model: CallNativeModel, callback: NativeResultCallback) {
        Logger.info(TAG, "onCallNative: cmd:" + command + " model:" + model)
        callback.invoke(1, HashMap())
    }

    companion object {
        private const val TAG = "DefaultMessageHandler"
    }
}
