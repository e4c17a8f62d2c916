/*
 * Runnable that reports a failed result to a two-argument callback by invoking it with false and a
 * text argument; RecordingExceptionHandler posts it to the main handler.
 */
package camera;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import app.text.AppHelper;

public final class ResultPoster implements Runnable {
    public final Function2<Boolean, String, Unit> callback;

    public ResultPoster(Function2<? super Boolean, ? super String, Unit> function2) {
        this.callback = (Function2<Boolean, String, Unit>) function2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.callback.invoke(Boolean.FALSE, AppHelper.removeMarkers(""));
    }
}
