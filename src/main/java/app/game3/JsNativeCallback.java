package app.game3;

import app.jsbridge.JsBridge;
import app.nativecall.NativeCallDispatcher;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/**
 * Forwards JavaScript-to-native calls from the Cocos bridge to the host's dispatcher.
 */
public final class JsNativeCallback implements Cocos2dxJavascriptJavaBridge.JsCallNativeInterface {
    public final CocosGameHost host;

    public JsNativeCallback(CocosGameHost gameHost) {
        this.host = gameHost;
    }

    @Override // org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge.JsCallNativeInterface
    public final void onCallNative(String paramsJson) {
        JsBridge bridge = this.host.jsBridge;
        // Calls that arrive while the host has no bridge are dropped silently.
        if (bridge != null) {
            NativeCallDispatcher dispatcher = bridge.host;
            // A null payload goes to callNative() instead, so onJsCall never receives null.
            if (paramsJson == null) {
                dispatcher.callNative();
            } else {
                dispatcher.onJsCall(paramsJson);
            }
        }
    }

    @Override // org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge.JsCallNativeInterface
    public final void register() {
        JsBridge bridge = this.host.jsBridge;
        if (bridge != null) {
            bridge.host.register();
        }
    }
}
