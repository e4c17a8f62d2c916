/*
 * Base fragment that sets up its subclass's WebView and loads a start URL taken from the fragment
 * arguments. initViews enables JavaScript and DOM storage and reads the URL. It installs a chrome
 * client that forwards page titles and a PageClient, wrapped in OfflineWebViewClient, that reports
 * timing to a new WebLoadTimer. It then either loads the URL with common headers or passes it to
 * the callback. onDestroy detaches the chrome client, removes child views and destroys the
 * WebView. getWebView may return null, so each use is guarded.
 */
package app.webview4;

import android.os.BaseBundle;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import app.vipcard.TextCallback;
import app.audio2.AppLogger;
import app.events4.WebLoadTimer;
import app.offline2.OfflineWebViewClient;
import app.text.AppHelper;
import app.ui6.BaseFragment;

import com.alnera.video.vibe.lib_commons.web.JsHelper;

public abstract class BaseWebFragment extends BaseFragment {
    /**
     * Set by the owner and may be null, in which case titles and diverted URLs are dropped. It
     * receives titles through onFailure and non-loadable URLs through onSuccess.
     */
    public TextCallback callback;
    public String url;

    public abstract WebView getWebView();

    public BaseWebFragment() {
        AppHelper.removeMarkers("");
        AppHelper.removeMarkers("");
    }

    @Override
    public void initViews() {
        WebSettings webSettings = null;
        WebView webViewPreview = getWebView();
        if (webViewPreview != null) {
            webSettings = webViewPreview.getSettings();
        }
        if (webSettings != null) {
            webSettings.setJavaScriptEnabled(true);
        }
        if (webSettings != null) {
            webSettings.setDomStorageEnabled(true);
        }
        BaseBundle arguments = getArguments();
        // Null when there are no arguments or the key is missing; then no clients are installed
        // and nothing is loaded.
        this.url = arguments != null ? arguments.getString(AppHelper.removeMarkers("sta(rt_)url")) : null;
        AppLogger.ErrorLogger.d(AppHelper.removeMarkers("Bas(eWe)bFr*agm+ent"), AppHelper.removeMarkers("url( = ") + this.url);
        BaseBundle arguments2 = getArguments();
        String string = arguments2 != null ? arguments2.getString(AppHelper.removeMarkers("w_t(ype")) : null;
        if (string == null) {
            AppHelper.removeMarkers("");
        }
        BaseBundle arguments3 = getArguments();
        String string2 = arguments3 != null ? arguments3.getString(AppHelper.removeMarkers("pay(_ta)g_i*d")) : null;
        if (string2 == null) {
            AppHelper.removeMarkers("");
        }
        BaseBundle arguments4 = getArguments();
        if (arguments4 != null) {
            arguments4.getString(AppHelper.removeMarkers("web(_ev)ent*_sc+ene,_na-me"));
        }
        String str2 = this.url;
        if (str2 != null) {
            WebView webViewPreview2 = getWebView();
            if (webViewPreview2 != null) {
                // Titles go to the callback's onFailure, not onSuccess; a null title is replaced
                // by a fixed fallback string.
                webViewPreview2.setWebChromeClient(new WebChromeClient() {
                    @Override
                    public final void onReceivedTitle(WebView view, String title) {
                        super.onReceivedTitle(view, title);
                        TextCallback textCallback = BaseWebFragment.this.callback;
                        if (textCallback != null) {
                            textCallback.onFailure(title == null ? AppHelper.removeMarkers("") : title);
                        }
                    }
                });
            }
            // One timer per initViews call, shared by the page client's start, finish and error
            // callbacks.
            WebLoadTimer webLoadTimer = new WebLoadTimer();
            WebView webViewPreview3 = getWebView();
            if (webViewPreview3 != null) {
                webViewPreview3.setWebViewClient(new OfflineWebViewClient(new PageClient(this, webLoadTimer)));
            }
            // This startsWith is case-sensitive, unlike the lowercased checks in the clients. Any
            // URL without the prefix goes to the callback, and the WebView stays empty.
            if (str2.startsWith(AppHelper.removeMarkers("htt(p"))) {
                WebView webViewPreview4 = getWebView();
                if (webViewPreview4 != null) {
                    webViewPreview4.loadUrl(str2, JsHelper.buildCommonHeaders());
                }
                return;
            }
            TextCallback textCallback = this.callback;
            if (textCallback != null) {
                String str3 = this.url;
                String str4;
                if (str3 == null) {
                    str4 = AppHelper.removeMarkers("");
                } else {
                    str4 = str3;
                }
                textCallback.onSuccess(str4);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Any exception during teardown is logged and swallowed, so super.onDestroy still runs.
        try {
            WebView webViewPreview = getWebView();
            if (webViewPreview != null) {
                // Detached before destroy, so the anonymous chrome client, which holds a reference
                // to this fragment, gets no further calls.
                webViewPreview.setWebChromeClient((WebChromeClient) null);
            }
            ViewGroup webViewPreview2 = getWebView();
            if (webViewPreview2 != null) {
                webViewPreview2.removeAllViews();
            }
            WebView webViewPreview3 = getWebView();
            if (webViewPreview3 != null) {
                webViewPreview3.destroy();
            }
        } catch (Exception e) {
            AppLogger.ErrorLogger.d(AppHelper.removeMarkers("Bas(eWe)bFr*agm+ent"), AppHelper.removeMarkers("onD(est)roy* Ex+cep,tio-n ") + e);
        }
        super.onDestroy();
    }
}
