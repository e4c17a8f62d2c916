/*
 * Continuation frame for the suspending WebViewBridge.initSplash call. It stores the resumed value
 * and has fields for a lock, activity, game id and url. On resume it calls initSplash again with
 * itself as the continuation.
 */
package app.game;

import app.coroutine.ResultBox;

import android.app.Activity;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.Result;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.sync.Mutex;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class GameCoroutine extends ContinuationImpl {
    public int label;
    public Object result;
    public Mutex holder;
    public Activity activity;
    public String gameId;
    public String url;
    public final WebViewBridge owner;

    public GameCoroutine(WebViewBridge webViewBridge, Continuation<? super GameCoroutine> continuation) {
        super((Continuation) continuation);
        this.owner = webViewBridge;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of label follows the Kotlin convention that tells the suspending
        // function it is being resumed with this frame.
        this.label |= Integer.MIN_VALUE;
        Object initSplash = this.owner.initSplash(null, null, null, this);
        // The suspension marker is passed up unchanged; any other result is wrapped in a Result.
        if (initSplash == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return initSplash;
        }
        return ResultBox.box(initSplash);
    }
}
