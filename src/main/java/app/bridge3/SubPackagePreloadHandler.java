/*
 * Loads a sub-package through Services.ResourceHelper.cacheResource. It forwards progress to a
 * caller-supplied function and suspends the bridge call until a result arrives. handle reads
 * subId, updates packageName from the part before the first # and starts the load with an
 * anonymous callback. The callback resumes the call with code, timestamp, message, gameId and an
 * empty data map. An empty or missing subId returns at once with LoadStatus.INVALID and the same
 * keys.
 */
package app.bridge3;

import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.collections.MapsKt;

import kotlin.Pair;
import kotlin.Unit;
import kotlinx.coroutines.CancellableContinuationImpl;
import kotlin.jvm.functions.Function2;
import app.game.GameSupport;
import app.loader.LoggerFacade;
import app.loading.LoadStatus;
import DOT.ProgressCallback;
import app.locator.Services;
import app.strings.StringUtils2;
import app.text.AppHelper;

import java.util.List;
import java.util.Map;
import kotlin.coroutines.Continuation;

/**
 * 分包加载处理器
 */
public final class SubPackagePreloadHandler implements BridgeHandler {

    public final String tag = SubPackagePreloadHandler.class.getSimpleName();
    public final boolean showProgress;
    /**
     * Receives each progress percentage together with the subId of the request, so one function
     * shared by several loads can tell them apart.
     */
    public final Function2<Float, String, Unit> progressCallback;
    /**
     * Replaced by the prefix of each non-empty subId and kept across calls when the split yields
     * nothing.
     */
    public String packageName;

    public SubPackagePreloadHandler(String packageName,
                                    Function2<Float, String, Unit> progressCallback,
                                    boolean showProgress) {
        this.progressCallback = progressCallback;
        this.showProgress = showProgress;
        this.packageName = packageName;
    }

    @Override
    public Object handle(Map<?, ?> map, Continuation<? super Map<?, ?>> continuation) {
        LoggerFacade.INSTANCE.d(tag, GameSupport.concatWithMap("bf987f0415", map));
        Object gameId = null;
        if (map != null) {
            gameId = map.get(AppHelper.removeMarkers("sub(Id"));
        }
        // The local is named gameId but holds the subId entry; non-string values count as missing.
        gameId = gameId instanceof String ? (String) gameId : null;

        if (gameId == null) {
            gameId = AppHelper.removeMarkers("");
        }

        if(((String) gameId).length() > 0) {
            CancellableContinuationImpl cancellable = new CancellableContinuationImpl<>(
                    IntrinsicsKt.intercepted(continuation), 1);
            cancellable.initCancellability();
            // subId 的 # 前部分作为包名
            List strings = StringUtils2.split(
                    (String) gameId, new String[]{AppHelper.removeMarkers("#")}, 0, 6);
            if (!strings.isEmpty()) {
                this.packageName = (String) strings.get(0);
            }
            // Effectively final copy so the anonymous callback can capture the subId for progress
            // reports.
            final String finalSubId = (String) gameId;
            Services.ResourceHelper.cacheResource(
                    showProgress, packageName, (String) gameId,true,
                    new ProgressCallback() {
                        @Override
                        public void onProgress(float percent) {
                            progressCallback.invoke(percent, finalSubId);
                        }

                        // The gameId parameter shadows the outer local and carries the value
                        // reported by the loader, not the subId.
                        @Override
                        public void onResult(int code, String message, String gameId) {
                            // data is always an empty map, giving success and failure replies the
                            // same set of keys.
                            Map mutableMapOf2 = MapsKt.mutableMapOf(
                                    new Pair<>(AppHelper.removeMarkers("cod(e"), code),
                                    new Pair<>(AppHelper.removeMarkers("tim(est)amp"), System.currentTimeMillis()),
                                    new Pair<>(AppHelper.removeMarkers("msg"), message),
                                    new Pair<>(AppHelper.removeMarkers("gam(eId"), gameId),
                                    new Pair<>(AppHelper.removeMarkers("dat(a"), MapsKt.emptyMap()));
                            cancellable.resumeWith(mutableMapOf2);
                        }
                    });

            // Returns the suspension marker while the load is pending, or the map if the callback
            // has already resumed.
            return cancellable.getResult();
        } else {
            // On this path gameId is the empty string, since the subId was missing or empty.
            return MapsKt.mutableMapOf(new Pair<>(AppHelper.removeMarkers("cod(e"),
                            LoadStatus.INVALID.code()),
                    new Pair<>(AppHelper.removeMarkers("tim(est)amp"), System.currentTimeMillis()),
                    new Pair<>(AppHelper.removeMarkers("msg"), AppHelper.removeMarkers("sub(Id )is *emp+ty")),
                    new Pair<>(AppHelper.removeMarkers("gam(eId"), gameId),
                    new Pair<>(AppHelper.removeMarkers("dat(a"), MapsKt.emptyMap()));
        }
    }
    @Override
    public String name() {
        return AppHelper.removeMarkers("loa(dSu)bPa*cka+ge");
    }
}
