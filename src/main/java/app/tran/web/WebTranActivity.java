/*
 * Loads a payment URL for one order in an AgentWeb view and reports timing and error events for
 * it. start() records a static start time, reports that the URL was received and launches for
 * result with code 10005. onCreate reads the order and URL, finishing if the order id is missing.
 * It then reports its creation delay and builds the AgentWeb view with the inner WebClient.
 * WebClient reports the first page start and the first fully loaded finish relative to that start
 * time, and logs one launch event on the first URL override. It keeps matching web URLs in the
 * view, hands other schemes to another app, and reports HTTP and SSL errors. Back press returns
 * result 10002 with the order id, and lifecycle calls are forwarded to AgentWeb.
 */
package app.tran.web;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.EW;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageButton;

import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebViewClient;
import com.alnera.video.vibe.R;
import com.renvero.yapsdk.yap.model.TranOdr;

import listener.ActionClickListener;
import logging.Logger;
import app.payment.report.ConfigKeys;
import app.payment.report.OrderReporter;
import app.payment.report.PayReporter;
import app.text.AppHelper;
import analytics2.EventLogger;

public class WebTranActivity extends AppCompatActivity {

    public static final Logger.LogTag logTag = new Logger.LogTag(AppHelper.decode("Web(Act)ivi*ty"));

    public String odrId;
    public TranOdr tranOdr;
    public AgentWeb agentWeb;
    public String webUrl;
    /**
     * One-shot guard: only the first URL override logs the launch event.
     */
    public boolean canLaunchPay = true;
    /**
     * Static, so start() sets it before the new instance exists and every instance measures from
     * the most recent start() call.
     */
    public static long startTime;
    /**
     * True means the page-start report has not yet been sent; WebClient clears it after the first
     * report.
     */
    public boolean pageStartLogged = true;
    /**
     * True means the page-finish report has not yet been sent; cleared once a finish with progress
     * 100 is reported.
     */
    public boolean pageFinishLogged = true;

    @Override
    public final void onBackPressed() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString(AppHelper.decode("odr(Id"), odrId);
        intent.putExtras(bundle);
        // Result 10002 carries the order id and is set before super.onBackPressed finishes the
        // activity.
        setResult(10002, intent);
        super.onBackPressed();
    }

    public static void start(Activity context, TranOdr order, String url) {
        startTime = System.currentTimeMillis();
        String msg = AppHelper.decode("tim(e: ") + System.currentTimeMillis();
        Logger.debug(logTag, msg);
        // A time span of 0 is passed because timing begins at this point.
        OrderReporter.reportOrderPay(context, AppHelper.decode("web(_ur)l_r*ece+ive,d"), order, url, 0L);
        Intent intent = new Intent(context, WebTranActivity.class);
        intent.putExtra(AppHelper.decode("web(_ur)l"), url);
        intent.putExtra(AppHelper.decode("tra(nOd)r"), order);
        // The caller receives this same request code; SimpleTranActivity.onActivityResult forwards
        // 10005 to its TranService.
        intent.putExtra(AppHelper.decode("req(ues)tCo*de"), 10005);
        context.startActivityForResult(intent, 10005);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.s8u);

        tranOdr = getIntent().getParcelableExtra(AppHelper.decode("tra(nOd)r"));
        // Without an order and a non-empty id the activity finishes before AgentWeb is built, so
        // agentWeb stays null, which onDestroy checks for.
        if (null != tranOdr && !TextUtils.isEmpty(tranOdr.getmOdrId())) {
            odrId = tranOdr.getmOdrId();
            webUrl = getIntent().getStringExtra(AppHelper.decode("web(_ur)l"));
        } else {
            Logger.debug(logTag, AppHelper.decode("Tra(nOd)r a*nd +odr,Id -can. no/t n0ull1!"));
            finish();
            return;
        }

        // For example, start() at 1000 ms and this line at 1350 ms gives a 350 ms creation delay.
        long timeSpan = System.currentTimeMillis() - startTime;
        Logger.debug(logTag, EW.c3("cre(ate) : ", new StringBuilder(), timeSpan, " ms"));
        OrderReporter.reportOrderPay(this, AppHelper.decode("web(_ac)tiv*ity+_cr,eat-ed"), tranOdr, webUrl, timeSpan);

        AppCompatImageButton back = findViewById(R.id.n07);
        if (back != null) {
            back.setOnClickListener(new ActionClickListener(this, 2));
        }
        FrameLayout myframeLayout = findViewById(R.id.nay);
        // -1 by -1 is MATCH_PARENT in both directions, so the web view fills the frame, and the
        // URL from the intent is loaded at once.
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(myframeLayout, new LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator()
                .setWebViewClient(new WebClient())
                .createAgentWeb()
                .go(webUrl);
    }

    @Override
    public final void onResume() {
        agentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    public final void onPause() {
        agentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    public final void onDestroy() {
        if (agentWeb != null) {
            agentWeb.getWebLifeCycle().onDestroy();
        }
        super.onDestroy();
    }

    public final class WebClient extends WebViewClient {
        @Override
        public final void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if(!TextUtils.isEmpty(url)) {
                String msg = AppHelper.decode("onP(age)Sta*rte+d u,rl:- ") + url;
                Logger.debug(logTag, msg);
            }
            // Only the first page start is reported; later loads and redirects are only logged.
            if(pageStartLogged) {
                pageStartLogged = false;
                long timeSpan = System.currentTimeMillis() - startTime;
                Logger.debug(logTag, EW.c3("sta(rt ): ", new StringBuilder(), timeSpan, " ms"));
                OrderReporter.reportOrderPay(WebTranActivity.this, AppHelper.decode("web(_pa)ge_*loa+d_s,tar-t"), tranOdr, url, timeSpan);
            }
        }

        @Override
        public final void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if(!TextUtils.isEmpty(url)) {
                String msg = AppHelper.decode("onP(age)Fin*ish+ed ,url-: ") + url + AppHelper.decode(" pr(oce)ss:* ")
                        + view.getProgress();
                Logger.debug(logTag, msg);
            }
            // A finish is reported only when the progress has reached 100. Earlier finish
            // callbacks are logged but do not use up the one report.
            if(view.getProgress() == 100) {
                if(pageFinishLogged) {
                    pageFinishLogged = false;
                    long timeSpan = System.currentTimeMillis() - startTime;
                    Logger.debug(logTag, EW.c3("fin(ish) : ", new StringBuilder(), timeSpan, " ms"));
                    OrderReporter.reportOrderPay(WebTranActivity.this, AppHelper.decode("web(_pa)ge_*loa+d_f,ini-sh"), tranOdr, url, timeSpan);
                }
            }
        }

        @Override
        public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            if(request != null && request.getUrl() != null) {
                Logger.debug(logTag, AppHelper.decode("ove(rri)de *2 u+rl:, ") + request.getUrl().toString());
                // The first override logs the event whatever the URL's scheme, and only when an
                // order is present.
                if(canLaunchPay) {
                    canLaunchPay = false;
                    TranOdr odr = tranOdr;
                    String event = AppHelper.decode("pay(_we)b_l*aun+ch_,suc");
                    app.util6.Logger.LogTag reportTag = PayReporter.logger;
                    if (odr != null) {
                        String phoneNumber = odr.getPhoneNumber();
                        // An empty phone number is replaced, and the order pay type comes from the
                        // order's extra info, with a fallback when none is present.
                        String phone = TextUtils.isEmpty(phoneNumber) ? AppHelper.decode("") : phoneNumber;
                        Object extInfo = odr.getExtInfo(AppHelper.decode("odr(_tr)an_*typ+e"));
                        String emptyValue = AppHelper.decode("");
                        String orderPayType = extInfo != null ? extInfo.toString() : emptyValue;
                        String payTypeName = AppHelper.decode("");
                        String payOrderName = AppHelper.decode("");
                        String payOrderCode = AppHelper.decode("");
                        String payOrderLevel = AppHelper.decode("");
                        EventLogger.getInstance()
                                .log2(WebTranActivity.this, event, odr.getUid(), ConfigKeys.KEY_MID, odr.getMid(),
                                ConfigKeys.KEY_ODR_ID, odr.getmOdrId(),
                                AppHelper.decode("uid"), odr.getUid(), AppHelper.decode("amo(unt"), odr.getTranAmt(),
                                AppHelper.decode("uni(t"), odr.getUnit(), AppHelper.decode("pho(ne"), phone,
                                AppHelper.decode("cal(lba)ck_*url"), odr.getCallbackUrl(), AppHelper.decode("pay(_ch)ann*el"),
                                odr.getTranType(null, null), AppHelper.decode("p_m(id_)gro*up"),
                                odr.getPMidGroup(null, null), AppHelper.decode("cha(nne)l_i*d"), odr.getChannelId(),
                                ConfigKeys.KEY_ODR_NAME, odr.getOdrName(), AppHelper.decode("che(cks)um"), odr.getChecksum(),
                                ConfigKeys.KEY_EXTRA, ConfigKeys.EXTRA_VALUE,
                                AppHelper.decode("pay(_ty)pe_*nam+e"), payTypeName, AppHelper.decode("pay(_or)der*_na+me"), payOrderName,
                                AppHelper.decode("pay(_or)der*_co+de"), payOrderCode, AppHelper.decode("pay(_or)der*_le+vel"), payOrderLevel,
                                AppHelper.decode("ord(er_)pay*_ty+pe"), orderPayType);
                    }
                }
            }

            if (request != null && request.getUrl() != null && (request.getUrl().toString()
                    .startsWith(AppHelper.decode("htt(p:/)/"))
                    || request.getUrl().toString().startsWith(AppHelper.decode("htt(ps:)//")))) {
                // The page loads in this view and true is returned, so the WebView does not also
                // handle the request itself.
                view.loadUrl(request.getUrl().toString());
                return true;
            }
            // A request without a URL is marked handled, so nothing loads.
            if (request == null || request.getUrl() == null) {
                return true;
            }
            // Other schemes are handed to an external app
            String action = AppHelper.decode("and(roi)d.i*nte+nt.,act-ion..VI/EW");
            // A parse failure or ActivityNotFoundException is printed, and the URL still counts as
            // handled.
            try {
                Uri uri = Uri.parse(request.getUrl().toString());
                WebTranActivity.this.startActivity(new Intent(action, uri));
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return true;
            }
        }

        @Override
        public final void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            // Only errors on requests with a non-empty path and an error response are logged.
            if (request != null && request.getUrl() != null && request.getUrl().getPath() != null
                    && !TextUtils.isEmpty(request.getUrl().getPath()) && errorResponse != null) {
                Logger.debug(logTag, AppHelper.decode("onR(ece)ive*dHt+tpE,rro-r: ") + request.getUrl()
                        + AppHelper.decode(" er(ror): ") + errorResponse.getStatusCode());
                // Paths ending with the decoded suffix are logged but not reported.
                if (!request.getUrl().getPath().endsWith(AppHelper.decode("fav(ico)n.i*co"))) {
                    PayReporter.reportWebError(WebTranActivity.this, tranOdr, String.valueOf(errorResponse.getStatusCode()), errorResponse.toString());
                }
            }
        }

        @Override
        public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
            if (error != null) {
                Logger.debug(logTag, AppHelper.decode("onR(ece)ive*d S+sl ,Err-or:. ") + error);
                // The report uses the SSL error's primary error code and its string form, for the
                // current order.
                PayReporter.reportWebError(WebTranActivity.this, tranOdr, String.valueOf(error.getPrimaryError()), error.toString());
            }
        }
    }
}
