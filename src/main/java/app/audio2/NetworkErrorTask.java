package app.audio2;

import app.text.AppHelper;

/**
 * Coroutine body that logs the error's message and then hands the same message to the state's
 * callback.
 */
public final class NetworkErrorTask extends gYv.Fv implements hiw.Wt_2 {
    public final Exception error;
    public final CheckState state;

    public NetworkErrorTask(CheckState state, Exception error, gSL.is_2 continuation2) {
        super(2, continuation2);
        this.error = error;
        this.state = state;
    }

    @Override
    public final gSL.is_2<gFD.ahz> create(Object obj, gSL.is_2<?> continuation2) {
        Exception exc = this.error;
        // Each launch gets a fresh instance carrying the same state and error; the scope argument
        // is not used.
        return (gSL.is_2<gFD.ahz>) (gSL.is_2) new NetworkErrorTask(state, exc, continuation2);
    }

    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        return ((NetworkErrorTask) create((hWJ.aUu) coroutineScope, (gSL.is_2) continuation)).invokeSuspend(gFD.ahz.iZ);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        gVS.iZ coroutineSingletons = gVS.iZ.COROUTINE_SUSPENDED;
        gFD.Kw.iZ(obj);
        Logger logger = Logger.INSTANCE;
        String removeMarkers = AppHelper.removeMarkers("Net(wor)kPi*ng");
        // getMessage may be null; concatenation then logs "null" and the callback receives null.
        String str = AppHelper.removeMarkers("onE(rro)r m*sg:") + this.error.getMessage();
        logger.info(removeMarkers, str);
        CheckCallback checkCallback = this.state.callback;
        // Without a callback the task returns null instead of the completion value.
        if (checkCallback == null) {
            return null;
        }
        checkCallback.onError(this.error.getMessage());
        return gFD.ahz.iZ;
    }
}
