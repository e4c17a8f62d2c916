/*
 * Tracks the download of a web game page and passes progress to an optional ProgressCallback. When
 * the download ends, it reports one event with the start time, the elapsed milliseconds and an
 * outcome code. It then runs the completion function and notifies the listener. It works like
 * CocosLoadReporter but has no native step on success.
 */
package app.loader;

import app.bridge4.ProgressCallback;
import DOT.DownloadListener;
import app.offlinestate.DownloadState;
import app.game.GamePreloadCallback;
import app.text.AppHelper;
import app.ui.window.EventReporter;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class WebLoadReporter implements DownloadListener {
    public final Function0<?> completion;
    public final ProgressCallback listener;
    public final String pageName;
    public final long startTime;
    /**
     * Despite its name, this is set on every progress update, not on completion; onDone reads it
     * to choose the outcome code.
     */
    public boolean finished;

    public WebLoadReporter(String pageName, long startTime, CacheEntryRemover completion, GamePreloadCallback progressCallback) {
        this.pageName = pageName;
        this.startTime = startTime;
        this.completion = completion;
        this.listener = progressCallback;
    }

    @Override // DOT.DownloadListener
    public final void onProgress(DownloadState task, float progress) {
        this.finished = true;
        ProgressCallback progressCallback = this.listener;
        if (progressCallback != null) {
            progressCallback.onProgress(progress);
        }
    }

    @Override // DOT.DownloadListener
    public final void onDone() {
        // The elapsed time is taken when the report is made, so a start of 5000 and a done
        // callback at 5800 gives 800. The outcome code depends on whether any progress was seen.
        EventReporter.report(AppHelper.removeMarkers("fl_(gam)e_p*rel+oad"), AppHelper.removeMarkers("web"), this.pageName, new Pair[]{new Pair<>(AppHelper.removeMarkers("pla(yti)me"), String.valueOf(this.startTime)), new Pair<>(AppHelper.removeMarkers("tm"), String.valueOf(System.currentTimeMillis() - this.startTime)), new Pair<>(AppHelper.removeMarkers("res(ult"), this.finished ? AppHelper.removeMarkers("2") : AppHelper.removeMarkers("1"))});
        this.completion.invoke();
        ProgressCallback progressCallback = this.listener;
        if (progressCallback != null) {
            progressCallback.onComplete();
        }
    }

    @Override // DOT.DownloadListener
    public final void onError(Throwable throwable) {
        String message = throwable.getMessage();
        // A throwable with no message is still reported, with a default string in the error field.
        if (message == null) {
            message = AppHelper.removeMarkers("");
        }
        EventReporter.report(AppHelper.removeMarkers("fl_(gam)e_p*rel+oad"), AppHelper.removeMarkers("web"), this.pageName, new Pair[]{new Pair<>(AppHelper.removeMarkers("pla(yti)me"), String.valueOf(this.startTime)), new Pair<>(AppHelper.removeMarkers("tm"), String.valueOf(System.currentTimeMillis() - this.startTime)), new Pair<>(AppHelper.removeMarkers("res(ult"), AppHelper.removeMarkers("3")), new Pair<>(AppHelper.removeMarkers("err(or_)mes*sag+e"), message)});
        // The completion function runs before the listener on both end paths, so it has already
        // run when onComplete or onError is called.
        this.completion.invoke();
        ProgressCallback progressCallback = this.listener;
        if (progressCallback != null) {
            progressCallback.onError(throwable);
        }
    }
}
