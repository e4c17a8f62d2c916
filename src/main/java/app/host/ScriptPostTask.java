package app.host;

import app.game2.JsCallbackSender;

/**
 * Posted on the game page's web view by JsCallbackSender.evaluateJs: runs the built callback
 * script (window.nativeCallback({...})) in the page. The script carries no javascript: scheme, so
 * it is evaluated rather than loaded as an address; its result is not needed. Kind 5 is the one
 * action its caller posts.
 */
public final class ScriptPostTask implements Runnable {
    public final int kind;
    public final JsCallbackSender sender;
    public final String script;

    public ScriptPostTask(int kind, JsCallbackSender sender, String script) {
        this.kind = kind;
        this.sender = sender;
        this.script = script;
    }

    @Override
    public final void run() {
        this.sender.webView.evaluateJavascript(this.script, null);
    }
}
