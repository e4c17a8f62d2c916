/*
 * JsBridge bound to a context and an evaluator, adding nothing to its base.
 */
package jsbridge;

import android.content.Context;

import jseval.JsEvaluator;

public final class WebViewBridge extends JsBridge {
    public WebViewBridge(Context context, JsEvaluator jsEvaluator) {
        super(context, jsEvaluator);
    }
}
