package app.webview4

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import app.empty.AppUtils
import app.events4.WebLoadTimer
import app.log3.Logger
import app.audio2.ToastUtils
import app.offline2.OfflineWebViewClient
import app.text.AppHelper
import app.ui6.LifecycleListener
import com.alnera.video.vibe.R
import com.alnera.video.vibe.internal.activity.login.ComInfoJsImp
import com.alnera.video.vibe.lib_commons.base.BaseWebView
import com.alnera.video.vibe.lib_commons.web.JsHelper
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class WebController(
    private val webView: BaseWebView,
    private val url: String,
    private val activity: AppCompatActivity,
    private val lifecycleOwner: LifecycleOwner,
    positionChangedHandler: PositionChangedHandler,
):  LifecycleListener {

    private val mutableState = MutableStateFlow<ActivityStateTracker>(ActivityStateTracker.IDLE)

    val state = mutableState.asStateFlow()

    val jsImp : ComInfoJsImp?

    init {
        val settings = webView.settings
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        AppUtils.registerObserver(lifecycleOwner.lifecycle, this)

        val imp = ComInfoJsImp(activity, webView, null)
        imp.uploadPhotoLiveData.observe(lifecycleOwner, Observer { uploadStatus ->
            val response = JsHelper.buildResponse(
                callbackId = imp.eventId,
                methodName = AppHelper.removeMarkers("upl(oad)Pho*to"),
                responseData = uploadStatus.attach?.url?:(AppHelper.removeMarkers("{\"s(tat)us\"*:\"0+\", ,\"ms-g\":.\"") + uploadStatus.msg + AppHelper.removeMarkers("\"}"))
            )
            webView.loadUrl(AppHelper.removeMarkers("jav(asc)rip*t:o+nAp,pFu-nct.ion/Cal0lba1ck(") + response + ")")

        })

        imp.uploadPdfFileLiveData.observe(lifecycleOwner, Observer { uploadStatus ->
            val response = JsHelper.buildResponse(
                callbackId = imp.eventId,
                methodName = AppHelper.removeMarkers("upl(oad)PDF"),
                responseData =uploadStatus.attach?.url?:(AppHelper.removeMarkers("{\"s(tat)us\"*:\"0+\", ,\"ms-g\":.\"") + uploadStatus.msg + AppHelper.removeMarkers("\"}"))
            )
            webView.loadUrl(AppHelper.removeMarkers("jav(asc)rip*t:o+nAp,pFu-nct.ion/Cal0lba1ck(") + response + ")")

        })

        webView.addJavascriptInterface(imp, AppHelper.removeMarkers("Dat(ing)Js"))
        jsImp = imp

        webView.webChromeClient = TitleClient(positionChangedHandler)
        val webLoadTimer = WebLoadTimer()
        webView.webViewClient = OfflineWebViewClient(ControllerClient(this, webLoadTimer))
        load()
    }

    private fun openUrl(url: String) {
        val context: Context = activity
        try {
            val uri = Uri.parse(url)
            context.startActivity(Intent(AppHelper.removeMarkers("and(roi)d.i*nte+nt.,act-ion..VI/EW"), uri))
        } catch (e: Exception) {
            Logger.error(AppHelper.removeMarkers("Web(Con)tro*lle+r"), AppHelper.removeMarkers("dq-(web) st*art+ ur,l f-ail.ed.") + url)
            ToastUtils.showShortToast(context.getString(R.string.vlb))
        }
    }

    fun load() {
        Logger.debug(AppHelper.removeMarkers("Web(Con)tro*lle+r"), AppHelper.removeMarkers("loa(d u)rl ") + url)
        when (url.startsWith(AppHelper.removeMarkers("htt(p"))) {
            false -> openUrl(url)
            true -> {
                mutableState.value = ActivityStateTracker.IDLE

                webView.loadUrl(url, JsHelper.buildCommonHeaders())
            }
        }
    }

    override fun onPause() {
        jsImp?.onAppLifecycle(AppHelper.removeMarkers("onP(aus)e"))
    }

    override fun onResume() {
        jsImp?.onAppLifecycle(AppHelper.removeMarkers("onR(esu)me"))
    }

    override fun onCreate() = Unit

    override fun onDestroy(owner: LifecycleOwner) = Unit

    override fun onStart() = Unit

    override fun onStop() = Unit
}
