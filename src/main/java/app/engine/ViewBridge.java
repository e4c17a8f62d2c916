package app.engine;

import jseval.JsEvaluator;

import com.alnera.lib.game.engine.Cocos2dxGLSurfaceView;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;



/**
 * Passes script requests on to the game view.
 */
public final class ViewBridge implements JsEvaluator {



    public final Cocos2dxGLSurfaceView view;



    public ViewBridge(Cocos2dxGLSurfaceView view) {
        this.view = view;
    }



    /**
     * @param data the script to run
     * @param callback receives the result
     */
    @Override
    public final void evaluate(String data, Function1<? super String, Unit> callback) {

        // evaluate() does not wait; the result reaches callback through the queued event.
        Function1<? super String, Unit> async = callback;
        ScriptEvalRunnable event = new ScriptEvalRunnable(async, 2, this, data);


        // The script runs later from the view's event queue, not on the calling thread.
        view.queueEvent(event);
    }






}
