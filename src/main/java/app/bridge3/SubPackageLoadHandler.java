/*
 * Reports whether a sub-package is loaded by suspending the bridge call until a resource cache
 * request finishes. handle reads subId from the map. A non-empty value updates packageName from
 * the part before the first # and starts Services.ResourceHelper.cacheResource. Its callback
 * resumes a cancellable continuation with code, timestamp, message and gameId. An empty or missing
 * subId returns at once with LoadStatus.INVALID. packageName is state kept across calls: each
 * non-empty subId overwrites it, and the value is kept when the split yields nothing.
 */
package app.bridge3;

import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.collections.MapsKt;

import kotlin.Pair;
import kotlinx.coroutines.CancellableContinuationImpl;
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
 * 分包加载状态处理器
 */
public final class SubPackageLoadHandler implements BridgeHandler {

    public final String tag = SubPackageLoadHandler.class.getSimpleName();
    /**
     * Passed through unchanged to cacheResource on each request.
     */
    public final boolean showProgress;
    /**
     * Starts as the constructor value and is replaced by the prefix of each non-empty subId.
     */
    public String packageName;

    public SubPackageLoadHandler(boolean showProgress, String packageName) {
        this.showProgress = showProgress;
        this.packageName = packageName;
    }

    @Override
    public Object handle(Map<?, ?> map, Continuation<? super Map<?, ?>> continuation) {
        LoggerFacade.INSTANCE.d(tag, GameSupport.concatWithMap("bf987f0415", map));
        Object subId = null;
        if (map != null) {
            subId = map.get(AppHelper.removeMarkers("sub(Id"));
        }
        // Non-string values, such as numbers, are treated the same as a missing subId.
        subId = subId instanceof String ? (String) subId : null;

        if (subId == null) {
            subId = AppHelper.removeMarkers("");
        }

        if (((String) subId).length() > 0) {
            // Wrapping the intercepted continuation lets the callback resume the suspended bridge
            // call later, on the caller's dispatcher.
            CancellableContinuationImpl cancellable = new CancellableContinuationImpl<>(
                    IntrinsicsKt.intercepted(continuation), 1);
            cancellable.initCancellability();
            // subId 的 # 前部分作为包名
            List strings = StringUtils2.split(
                    (String) subId, new String[]{AppHelper.removeMarkers("#")}, 0, 6);
            if (!strings.isEmpty()) {
                this.packageName = (String) strings.get(0);
            }
            // This handler passes false for the fourth argument, while the preload handler passes
            // true.
            Services.ResourceHelper.cacheResource(
                    showProgress, packageName, (String) subId, false,
                    new SubPackageLoadCallback(cancellable));
            // Returns the suspension marker while loading is pending, or the result map directly
            // if the callback has already resumed.
            return cancellable.getResult();
        } else {
            // The reply uses the same keys as the callback's map, minus gameId, so callers can
            // read code and message the same way in both cases.
            Pair<Object, Object> codeEntry = new Pair<>(AppHelper.removeMarkers("cod(e"),
                    LoadStatus.INVALID.code());
            Pair<Object, Object> timestampEntry = new Pair<>(AppHelper.removeMarkers("tim(est)amp"),
                    System.currentTimeMillis());
            Pair<Object, Object> messageEntry = new Pair<>(AppHelper.removeMarkers("msg"),
                    AppHelper.removeMarkers("sub(Id )is *emp+ty"));
            return MapsKt.mutableMapOf(codeEntry, timestampEntry, messageEntry);
        }
    }

    @Override
    public String name() {
        return AppHelper.removeMarkers("isS(ubP)ack*age+Loa,ded");
    }

    /**
     * Adapts cacheResource's callback to the suspended call: progress is ignored and the result
     * resumes the call.
     */
    public static final class SubPackageLoadCallback implements ProgressCallback {

        public final CancellableContinuationImpl<Map<?, ?>> continuation;

        public SubPackageLoadCallback(CancellableContinuationImpl cancellableContinuation) {
            this.continuation = cancellableContinuation;
        }

        @Override
        public void onProgress(float percent) {
        }

        @Override
        public void onResult(int code, String message, String gameId) {
            Map mutableMapOf = MapsKt.mutableMapOf(
                    new Pair<>(AppHelper.removeMarkers("cod(e"), code),
                    new Pair<>(AppHelper.removeMarkers("tim(est)amp"), System.currentTimeMillis()),
                    new Pair<>(AppHelper.removeMarkers("msg"), message),
                    new Pair<>(AppHelper.removeMarkers("gam(eId"), gameId)
            );
            // A continuation can be resumed only once, so onResult must arrive once per request.
            this.continuation.resumeWith(mutableMapOf);
        }
    }
}
