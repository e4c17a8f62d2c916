/*
 * Forwards script-to-native calls from the Cocos2dx JavaScript bridge to the host's ClientBridge.
 * Each call looks up the host's JsBridge again. When that bridge is null the call is dropped
 * without notice, so calls made before the bridge exists are lost. A null payload goes to the
 * no-argument callNative and any other string goes to onJsCall.
 */
package app.game3;

import app.engine.JsBridge;
import app.engine.ClientBridge;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public final class JsNativeCallback implements Cocos2dxJavascriptJavaBridge.JsCallNativeInterface {
    public final GameHost host;

    public JsNativeCallback(GameHost gameHost) {
        this.host = gameHost;
    }

    @Override // org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge.JsCallNativeInterface
    public final void onCallNative(String paramsJson) {
        JsBridge bridge = this.host.getJsBridge();
        if (bridge != null) {
            ClientBridge dispatcher = bridge.getHost();
            if (paramsJson == null) {
                dispatcher.callNative();
            } else {
                dispatcher.onJsCall(paramsJson);
            }
        }
    }

    @Override // org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge.JsCallNativeInterface
    public final void register() {
        JsBridge bridge = this.host.getJsBridge();
        if (bridge != null) {
            bridge.getHost().register();
        }
    }
}
