/*
 * Value callback that casts the received value to String and logs it under the Yomi bridge's tag;
 * a value that is not a String throws ClassCastException.
 */
package app.game2;

import app.audio2.Logger;
import app.debug.DebugLog;

import android.webkit.ValueCallback;

public final class OpenFoldGameCallback implements ValueCallback {
    public final YomiDalraNex bridge;

    public OpenFoldGameCallback(YomiDalraNex bridge) {
        this.bridge = bridge;
    }

    @Override
    public final void onReceiveValue(Object $noName) {
        String value = (String) $noName;
        Logger logger = Logger.INSTANCE;
        logger.debug(this.bridge.tag, DebugLog.concat("cal(l o)pen*Fol+dGa,me -rsp. ", new StringBuilder(), value));
    }
}
