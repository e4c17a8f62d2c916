package app.engine;

import android.content.Context;

import app.script.ScriptEvaluator;
import jsbridge.JsBridge;

public final class ClientBridge extends JsBridge {



    /**
     * Adds nothing; context and evaluator pass straight to JsBridge.
     */
    public ClientBridge(Context con, ScriptEvaluator wv) {
        super(con, wv);

    }


}
