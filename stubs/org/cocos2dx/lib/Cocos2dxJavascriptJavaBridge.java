// Stand-in for the Cocos2d-x engine (org.cocos2dx.lib): Cocos2dxJavascriptJavaBridge, which routes the game's JS calls to
// named Java interfaces. Written from the callers in this tree. Interfaces are kept by name; with no
// JS engine running nothing calls them.
package org.cocos2dx.lib;

import java.util.HashMap;
import java.util.Map;

public final class Cocos2dxJavascriptJavaBridge {

    public interface JsCallNativeInterface {
        void onCallNative(String paramsJson);

        void register();
    }

    private static final Map<String, JsCallNativeInterface> INTERFACES = new HashMap<>();

    private Cocos2dxJavascriptJavaBridge() {
    }

    /**
     * Runs a script in the game's JS engine on the engine thread; 1 when it ran, 0 when not. The
     * stand-in has no JS engine, so no script runs and the answer is always 0.
     */
    public static int evalString(String value) {
        return 0;
    }

    /** Registers callNative under name, or removes it when callNative is null. */
    public static synchronized void setCallNativeInterface(String name, JsCallNativeInterface callNative) {
        if (callNative == null) {
            INTERFACES.remove(name);
        } else {
            INTERFACES.put(name, callNative);
        }
    }
}
