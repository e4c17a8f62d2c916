// Stand-in for the casual-game SDK's caching web client (CacheWebViewClient) of the game WebView; no file
// cache: pages load from the network and the game's callbacks hear when the page has loaded.
// Written from its caller in this tree (app.game2.GameLoader).
package unnamed;

import android.app.Activity;
import android.util.Log;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.sdk.SdkCallbackB;

/**
 * The casual game SDK's web client for the game WebView, the part GameLoader calls: it is given
 * the host activity, the game's callbacks, whether the manifest ("ag") games are served and a
 * listener for downloads the page starts. The SDK's file cache is outside the tree, so pages load
 * from the network; when the game page has loaded, the game's callbacks hear it (onCancel, which
 * GameEventListener takes as the load-complete report).
 */
public final class CacheWebViewClient extends WebViewClient {

    private Activity activity;
    private SdkCallbackB listener;
    private boolean useAg;
    private DownloadListener downloadListener;

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setListener(SdkCallbackB listener) {
        this.listener = listener;
    }

    public void setUseAg(boolean useAg) {
        this.useAg = useAg;
    }

    public void setDownloadListener(DownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (downloadListener != null) {
            view.setDownloadListener(downloadListener);
        }
        if (listener != null && (activity == null || !activity.isFinishing())) {
            listener.onCancel();
        }
    }

    /** Downloads started by a game page are not served; each is logged as failed. */
    public static final class DownloadFailureListener implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            Log.w(CacheWebViewClient.class.getSimpleName(), "download not served: " + url);
        }
    }
}
