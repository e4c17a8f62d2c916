/*
 * Hosts a BaseWebView taken from the fragment's root view and attaches a ComInfoJsImp to it.
 * initViews builds the helper, forwards its photo and PDF upload results into the page through
 * loadUrl, and registers the helper as a JavaScript interface. Pause and resume are passed on to
 * the helper, and onDestroy unregisters the interface and releases it. An EventBus event makes the
 * page run a script. jsImp stays null when no web view is found, so every later use goes through
 * safe calls.
 */
package app.webview4

import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import app.call2.PlayerRequest
import app.audio2.Logger
import app.eventbus.Subscribe
import app.text.AppHelper
import com.alnera.video.vibe.R
import com.alnera.video.vibe.internal.activity.login.ComInfoJsImp
import com.alnera.video.vibe.lib_commons.base.BaseWebView
import com.alnera.video.vibe.lib_commons.web.JsHelper
import org.greenrobot.eventbus.ThreadMode

private const val DFT_INDEX = 0

@Subscribe
class CommonWebFragment : BaseWebFragment() {

    var jsImp: ComInfoJsImp?= null//提交js 的工具类

    /**
     * Lazy without synchronization, so it is meant for the main thread. The first access throws if
     * rootView is still null. After that the lookup result is cached, including null when the id
     * is absent from the layout.
     */
    private val baseWebViewHolder: BaseWebView? by lazy(LazyThreadSafetyMode.NONE)
    {
        rootView!!.findViewById(R.id.n81)
    }

    override fun getWebView(): WebView? {
        return getBaseWebView()
    }

    override fun getLayoutId(): Int {
        return R.layout.rvc
    }

    override fun initData() {
    }

    override fun initViews() {
        super.initViews()
        val webView=getBaseWebView()
        if (webView!=null) {
            // Throws ClassCastException if the fragment's context is not an AppCompatActivity.
            val parentActivity =requireContext() as AppCompatActivity
            jsImp= ComInfoJsImp(parentActivity, webView).apply { initPickPdfLauncher() }
        }
        // The observer is tied to the fragment's lifecycle. The payload is the attachment url when
        // present, otherwise a status string built around uploadStatus.msg. eventId falls back to
        // 0 if jsImp is null.
        jsImp?.uploadPhotoLiveData?.observe(this, Observer { uploadStatus ->
            val response = JsHelper.buildResponse(
                eventId = jsImp?.eventId ?: 0,
                name = AppHelper.removeMarkers("upl(oad)Pho*to"),
                data = uploadStatus.attach?.url?:(AppHelper.removeMarkers("{\"s(tat)us\"*:\"0+\", ,\"ms-g\":.\"") + uploadStatus.msg + AppHelper.removeMarkers("\"}"))
            )
            // The response is wrapped in a fixed prefix and a closing parenthesis, so loadUrl runs
            // it in the current page instead of navigating.
            getBaseWebView()?.loadUrl(AppHelper.removeMarkers("jav(asc)rip*t:o+nAp,pFu-nct.ion/Cal0lba1ck(") + response + ")")

        })

        // Same path as the photo upload, but with a different name in the response.
        jsImp?.uploadPdfFileLiveData?.observe(this, Observer { uploadStatus ->
            val response = JsHelper.buildResponse(
                eventId = jsImp?.eventId ?: 0,
                name = AppHelper.removeMarkers("upl(oad)PDF"),
                data = uploadStatus.attach?.url?:(AppHelper.removeMarkers("{\"s(tat)us\"*:\"0+\", ,\"ms-g\":.\"") + uploadStatus.msg + AppHelper.removeMarkers("\"}"))
            )

            getBaseWebView()?.loadUrl(AppHelper.removeMarkers("jav(asc)rip*t:o+nAp,pFu-nct.ion/Cal0lba1ck(") + response + ")")
        })

        // The interface is registered only when the helper exists. It is added after both
        // observers are set up.
        jsImp?.let {
            getBaseWebView()?.addJavascriptInterface(it, AppHelper.removeMarkers("Dat(ing)Js"))
        }

    }

    override fun initListeners() {
    }

    override fun initToolbar() {

    }

    fun getBaseWebView(): BaseWebView? {
        return baseWebViewHolder
    }

    override fun onPause() {
        super.onPause()
        jsImp?.onAppLifecycle(AppHelper.removeMarkers("onP(aus)e"))
    }

    override fun onResume() {
        super.onResume()
        jsImp?.onAppLifecycle(AppHelper.removeMarkers("onR(esu)me"))
    }

    override fun onDestroy() {
        // Errors from removing the interface or releasing the helper are logged and swallowed, so
        // super.onDestroy is always reached.
        try {
            getBaseWebView()?.removeJavascriptInterface(AppHelper.removeMarkers("Dat(ing)Js"))//移除js接口
            jsImp?.release()//传入的jsp对象进行释放掉
        } catch (e: Exception) {
            Logger.debug(AppHelper.removeMarkers("Com(mon)Web*Fra+gme,nt"), AppHelper.removeMarkers("onD(est)roy* Ex+cep,tio-n ") + e)
        }
        super.onDestroy()
    }

    /**
     * Runs on the main thread, which WebView calls require. The bean is ignored, so any
     * PlayerRequest event, even a null one, triggers the script.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public fun onPayFinish(bean: PlayerRequest?) {
        getBaseWebView()?.loadUrl(AppHelper.removeMarkers("jav(asc)rip*t:o+nRe,fre-sh(.)"))
    }
}
