/*
 * JsBridge subclass that adds nothing; construction only hands the context and evaluator to
 * JsBridge.
 */
package app.engine;

import android.content.Context;

import jseval.JsEvaluator;
import jsbridge.JsBridge;

public final class ClientBridge extends JsBridge {



    public ClientBridge(Context con, JsEvaluator wv) {
        super(con, wv);

    }


}
