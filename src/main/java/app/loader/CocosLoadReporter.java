/*
 * Listens to the download of a Cocos game page and forwards progress to an optional
 * ProgressCallback. When the download ends, it reports one event through EventReporter with the
 * start time, the elapsed milliseconds and an outcome code. After a normal end where progress was
 * seen, it also asks the native library to prepare the page's resolved resource. Both end paths
 * keep the same order: the report, then the completion function, then the listener.
 */
package app.loader;

import app.bridge4.ProgressCallback;
import DOT.DownloadListener;
import app.offlinestate.DownloadState;
import app.game.GamePreloadCallback;
import app.locator.ResourceHelper;
import app.text.AppHelper;
import app.ui.window.EventReporter;

import com.alnera.lib.offline_resource.model.ResourceInfo;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.cocos2dx.lib.Cocos2dxLib;

public final class CocosLoadReporter implements DownloadListener {
    public final Function0<?> completion;
    public final ProgressCallback listener;
    public final String pageName;
    /**
     * Set by the first onProgress and never cleared; onDone reads it to learn whether any progress
     * came during the download.
     */
    public boolean progress;
    public final long startTime;

    public CocosLoadReporter(String pageName, long startTime, CacheEntryRemoverV2 completion, GamePreloadCallback progressCallback) {
        this.pageName = pageName;
        this.startTime = startTime;
        this.completion = completion;
        this.listener = progressCallback;
    }

    @Override // DOT.DownloadListener
    public final void onProgress(DownloadState task, float progressValue) {
        this.progress = true;
        ProgressCallback progressCallback = this.listener;
        if (progressCallback != null) {
            progressCallback.onProgress(progressValue);
        }
    }

    @Override // DOT.DownloadListener
    public final void onDone() {
        if (this.progress) {
            // This runs only when progress was seen, and nativeOptBcGame is called on the resolved
            // file path only if a resource was found and Cocos2dxLib.load() returns true.
            ResourceInfo resourceInfo = ResourceHelper.resolveNetworkResource(this.pageName, AppHelper.removeMarkers(""));
            if (resourceInfo != null && Cocos2dxLib.load()) {
                Cocos2dxLib.nativeOptBcGame(resourceInfo.getFilePath(), true);
            }
        }
        // The outcome code depends on whether progress was seen. The elapsed time is now minus
        // startTime, so a start of 1000 and a report at 1450 gives 450.
        EventReporter.report(AppHelper.removeMarkers("fl_(gam)e_p*rel+oad"), AppHelper.removeMarkers("coc(os"), this.pageName, new Pair[]{new Pair<>(AppHelper.removeMarkers("pla(yti)me"), String.valueOf(this.startTime)), new Pair<>(AppHelper.removeMarkers("tm"), String.valueOf(System.currentTimeMillis() - this.startTime)), new Pair<>(AppHelper.removeMarkers("res(ult"), this.progress ? AppHelper.removeMarkers("2") : AppHelper.removeMarkers("1"))});
        this.completion.invoke();
        ProgressCallback progressCallback = this.listener;
        if (progressCallback != null) {
            progressCallback.onComplete();
        }
    }

    @Override // DOT.DownloadListener
    public final void onError(Throwable throwable) {
        String message = throwable.getMessage();
        if (message == null) {
            // A throwable without a message still produces an event, with a default string as the
            // error message.
            message = AppHelper.removeMarkers("");
        }
        EventReporter.report(AppHelper.removeMarkers("fl_(gam)e_p*rel+oad"), AppHelper.removeMarkers("coc(os"), this.pageName, new Pair[]{new Pair<>(AppHelper.removeMarkers("pla(yti)me"), String.valueOf(this.startTime)), new Pair<>(AppHelper.removeMarkers("tm"), String.valueOf(System.currentTimeMillis() - this.startTime)), new Pair<>(AppHelper.removeMarkers("res(ult"), AppHelper.removeMarkers("3")), new Pair<>(AppHelper.removeMarkers("err(or_)mes*sag+e"), message)});
        this.completion.invoke();
        ProgressCallback progressCallback = this.listener;
        if (progressCallback != null) {
            progressCallback.onError(throwable);
        }
    }
}
