/*
 * WebViewClient that survives a crashed renderer process. It destroys the WebView, logs the URL
 * and view under logTag, and sends an analytics event carrying currentUrl. Returning true tells
 * the WebView that the app has handled the loss, so the app process is not killed along with the
 * renderer.
 */
package app.ui6;

import android.os.Build;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.analytics2.EventRecord;
import app.audio2.AppLogger;
import app.log3.FlagDefaults;
import app.text.AppHelper;

public class CrashSafeWebViewClient extends WebViewClient {
    public final String logTag;
    /**
     * Only read here, and logged and reported as it is, null included.
     */
    public String currentUrl;

    public CrashSafeWebViewClient() {
        this(0);
    }

    @Override
    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        // didCrash exists from API 26 on. A renderer lost without a crash, or any loss on older
        // versions, goes to the default handling.
        if (Build.VERSION.SDK_INT >= 26 && detail != null && detail.didCrash()) {
            if ((view != null)) {
                view.destroy();
            }
            AppLogger appLogger = AppLogger.ErrorLogger;
            String message = AppHelper.removeMarkers("onR(end)erP*roc+ess,Gon-e u.rl=") + currentUrl
                    + AppHelper.removeMarkers(",vi(ew=") + view;
            appLogger.e(logTag, message);

            EventRecord builder = new EventRecord(AppHelper.removeMarkers("web(_vi)ew_*gon+e"));
            builder.putParam(AppHelper.removeMarkers("url"), currentUrl);
            FlagDefaults.helper.dispatchWithDefaults(builder, false, 3);
            return true;
        }
        return super.onRenderProcessGone(view, detail);
    }

    /**
     * The int only selects this constructor; the no-argument constructor passes through it to
     * reach the default tag.
     */
    public CrashSafeWebViewClient(int ignored) {
        this(AppHelper.removeMarkers("Saf(eWe)bVi*ewC+lie,nt"));
    }

    public CrashSafeWebViewClient(String logTag) {
        this.logTag = logTag;
    }
}
