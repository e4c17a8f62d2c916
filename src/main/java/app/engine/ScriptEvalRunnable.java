package app.engine;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/**
 * The script request ViewBridge queues on the game view (kind 2): it runs on the view's event
 * queue, hands the script to the game's JS engine and, when a callback was given, passes it the
 * engine's answer ("1" when the script ran, "0" when it did not).
 */
public final class ScriptEvalRunnable implements Runnable {
    public final Function1<? super String, Unit> callback;
    public final int kind;
    public final ViewBridge bridge;
    public final String script;

    public ScriptEvalRunnable(Function1<? super String, Unit> callback, int kind, ViewBridge bridge, String script) {
        this.callback = callback;
        this.kind = kind;
        this.bridge = bridge;
        this.script = script;
    }

    @Override
    public final void run() {
        int result = Cocos2dxJavascriptJavaBridge.evalString(script);
        // JsBridge sends its messages without a callback; only then is the answer dropped.
        if (callback != null) {
            callback.invoke(String.valueOf(result));
        }
    }
}
