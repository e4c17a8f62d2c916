package jseval;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Runs script text in a web page; with a callback the script's result string is handed to it
 * (WebViewEvaluator implements it over a WebView).
 */
public interface JsEvaluator {
    void evaluate(String script, Function1<? super String, Unit> callback);
}
