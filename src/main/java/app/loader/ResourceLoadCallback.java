/*
 * Wraps a game-start ResultCallback so that each success or failure first reports an event about
 * the game's resource and is then passed on. Both paths look up the ResourceInfo by game id,
 * through the web index for WEB games and the network resolver for every other type. From that
 * info they derive a cached flag and the source URL, and they report these with the start time and
 * the elapsed time. The inner callback may be null, in which case only the report is sent.
 */
package app.loader;

import app.bridge4.ResultCallback;
import app.game.SocialGameController;
import app.locator.ResourceHelper;
import app.locator.ResourceIndex;
import app.text.AppHelper;
import app.ui.window.EventReporter;

import com.alnera.lib.offline_resource.model.ResourceInfo;

import java.io.File;

import kotlin.Pair;

import org.cocos2dx.lib.Cocos2dxLib;

public final class ResourceLoadCallback implements ResultCallback {
    public final ResultCallback callback;
    public final GameLaunchParams config;
    public final long startTime;
    public final GamePreloader.GameType type;

    public ResourceLoadCallback(GamePreloader.GameType resourceType, GameLaunchParams gameLaunchParams, long startTime, SocialGameController.InitCallback resultCallback) {
        this.type = resourceType;
        this.config = gameLaunchParams;
        this.startTime = startTime;
        this.callback = resultCallback;
    }

    @Override // app.bridge4.ResultCallback
    public final void onFailure(int code, String message) {
        String source;
        ResourceInfo resourceInfo;
        // WEB games are looked up under the game id with a prefix added, after the index is
        // checked for initialization; every other type goes through resolveNetworkResource.
        if (this.type == GamePreloader.GameType.WEB) {
            source = AppHelper.removeMarkers("web");
            // config.engine must be set, because its id is read on both branches and again in the
            // report.
            String gameId = this.config.engine.id;
            String fallback = AppHelper.removeMarkers("");
            ResourceHelper.checkInitialized();
            resourceInfo = ResourceIndex.findResourceInfo(AppHelper.removeMarkers("w_").concat(gameId), fallback);
        } else {
            source = AppHelper.removeMarkers("coc(os");
            resourceInfo = ResourceHelper.resolveNetworkResource(this.config.engine.id, AppHelper.removeMarkers(""));
        }
        String filePath;
        // If the info is missing or its path is null, a default string is used instead, so the
        // File below is always built.
        if (resourceInfo == null || (filePath = resourceInfo.getFilePath()) == null) {
            filePath = AppHelper.removeMarkers("");
        }
        File file = new File(filePath);
        // The cached flag takes one marker value when the path exists and is a directory and
        // another value otherwise, so a plain file at that path counts as not cached.
        String cached = AppHelper.removeMarkers(file.exists() && file.isDirectory() ? "1" : "0");
        String url;
        if (resourceInfo == null || (url = resourceInfo.getUrl()) == null) {
            url = AppHelper.removeMarkers("");
        }
        // The failure code is sent as the result, and String.valueOf turns a null message into the
        // text null instead of failing.
        EventReporter.report(AppHelper.removeMarkers("fl_(gam)e_i*nit"), source, this.config.engine.id, new Pair[]{new Pair<>(AppHelper.removeMarkers("res(ult"), String.valueOf(code)), new Pair<>(AppHelper.removeMarkers("sou(rce)_pa*th"), url), new Pair<>(AppHelper.removeMarkers("cac(he"), cached), new Pair<>(AppHelper.removeMarkers("err(or_)mes*sag+e"), String.valueOf(message)), new Pair<>(AppHelper.removeMarkers("pla(yti)me"), String.valueOf(this.startTime)), new Pair<>(AppHelper.removeMarkers("tm"), String.valueOf(System.currentTimeMillis() - this.startTime))});
        // The report goes out before the wrapped callback runs, so it is recorded even if that
        // callback throws.
        ResultCallback resultCallback = this.callback;
        if (resultCallback != null) {
            resultCallback.onFailure(code, message);
        }
    }

    @Override // app.bridge4.ResultCallback
    public final void onSuccess() {
        String source;
        String statusMessage;
        ResourceInfo resourceInfo;
        // For web games the status text is a fixed marker string; for Cocos games it is the
        // library's message for status 0.
        if (this.type == GamePreloader.GameType.WEB) {
            source = AppHelper.removeMarkers("web");
            statusMessage = AppHelper.removeMarkers("net(::S)UCC*ESS+ED_,INT-ERN.ET_/LOA0DED");
            String gameId = this.config.engine.id;
            String fallback = AppHelper.removeMarkers("");
            ResourceHelper.checkInitialized();
            resourceInfo = ResourceIndex.findResourceInfo(AppHelper.removeMarkers("w_").concat(gameId), fallback);
        } else {
            source = AppHelper.removeMarkers("coc(os");
            statusMessage = Cocos2dxLib.getStatusMsg(0);
            resourceInfo = ResourceHelper.resolveNetworkResource(this.config.engine.id, AppHelper.removeMarkers(""));
        }
        String filePath;
        if (resourceInfo == null || (filePath = resourceInfo.getFilePath()) == null) {
            filePath = AppHelper.removeMarkers("");
        }
        File file = new File(filePath);
        String cached = file.exists() && file.isDirectory() ? AppHelper.removeMarkers("1") : AppHelper.removeMarkers("0");
        String url;
        if (resourceInfo == null || (url = resourceInfo.getUrl()) == null) {
            url = AppHelper.removeMarkers("");
        }
        // Unlike onFailure, the result field here is always a fixed marker value, and the status
        // text takes the place of the error message.
        EventReporter.report(AppHelper.removeMarkers("fl_(gam)e_i*nit"), source, this.config.engine.id, new Pair[]{new Pair<>(AppHelper.removeMarkers("res(ult"), AppHelper.removeMarkers("0")), new Pair<>(AppHelper.removeMarkers("sou(rce)_pa*th"), url), new Pair<>(AppHelper.removeMarkers("cac(he"), cached), new Pair<>(AppHelper.removeMarkers("err(or_)mes*sag+e"), statusMessage), new Pair<>(AppHelper.removeMarkers("pla(yti)me"), String.valueOf(this.startTime)), new Pair<>(AppHelper.removeMarkers("tm"), String.valueOf(System.currentTimeMillis() - this.startTime))});
        ResultCallback resultCallback = this.callback;
        if (resultCallback != null) {
            resultCallback.onSuccess();
        }
    }
}
