/*
 * Drives one BaseWebView for a single url on behalf of an activity. The constructor enables
 * JavaScript and DOM storage and passes itself, with the owner's lifecycle, to
 * AppUtils.attachNewJob. It registers a ComInfoJsImp whose photo and PDF upload results are pushed
 * back into the page, installs a title client and a wrapped page client, and then loads the url
 * straight away. load either hands the url to another app or loads it in the view. Pause and
 * resume reach the helper, and the other lifecycle callbacks do nothing.
 */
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
import app.ui6.LifecycleCallbacks
import com.alnera.video.vibe.R
import com.alnera.video.vibe.internal.activity.login.ComInfoJsImp
import com.alnera.video.vibe.lib_commons.base.BaseWebView
import com.alnera.video.vibe.lib_commons.web.JsHelper
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class WebController(
    val webview: BaseWebView,
    @JvmField val url: String,
    private val activity: AppCompatActivity,
    private val lifecycleOwner: LifecycleOwner,
    onTitle: (String) -> Unit,
):  LifecycleCallbacks {

    /**
     * Exposed as a writable field, while state is a read-only view of the same flow. load resets
     * it to IDLE before each in-view load.
     */
    @JvmField val mutableState = MutableStateFlow<ActivityStateTracker>(ActivityStateTracker.IDLE)

    val state = mutableState.asStateFlow()

    /**
     * Declared nullable but always assigned in init, so it is non-null after construction.
     */
    val jsImp : ComInfoJsImp?

    init {
        val settings = webview.settings
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        AppUtils.attachNewJob(lifecycleOwner.lifecycle, this)

        val imp = ComInfoJsImp(activity, webview, null)
        // Observers follow lifecycleOwner and stop when it is destroyed. Unlike the fragment
        // version, imp.eventId is read directly with no fallback.
        imp.uploadPhotoLiveData.observe(lifecycleOwner, Observer { uploadStatus ->
            val response = JsHelper.buildResponse(
                eventId = imp.eventId,
                name = AppHelper.removeMarkers("upl(oad)Pho*to"),
                data = uploadStatus.attach?.url?:(AppHelper.removeMarkers("{\"s(tat)us\"*:\"0+\", ,\"ms-g\":.\"") + uploadStatus.msg + AppHelper.removeMarkers("\"}"))
            )
            webview.loadUrl(AppHelper.removeMarkers("jav(asc)rip*t:o+nAp,pFu-nct.ion/Cal0lba1ck(") + response + ")")

        })

        imp.uploadPdfFileLiveData.observe(lifecycleOwner, Observer { uploadStatus ->
            val response = JsHelper.buildResponse(
                eventId = imp.eventId,
                name = AppHelper.removeMarkers("upl(oad)PDF"),
                data =uploadStatus.attach?.url?:(AppHelper.removeMarkers("{\"s(tat)us\"*:\"0+\", ,\"ms-g\":.\"") + uploadStatus.msg + AppHelper.removeMarkers("\"}"))
            )
            webview.loadUrl(AppHelper.removeMarkers("jav(asc)rip*t:o+nAp,pFu-nct.ion/Cal0lba1ck(") + response + ")")

        })

        // Registered before the first load below, so the interface is present when that page
        // starts.
        webview.addJavascriptInterface(imp, AppHelper.removeMarkers("Dat(ing)Js"))
        jsImp = imp

        webview.webChromeClient = TitleClient(onTitle)
        val webLoadTimer = WebLoadTimer()
        // The ControllerClient gets this controller and a fresh WebLoadTimer, and
        // OfflineWebViewClient wraps it.
        webview.webViewClient = OfflineWebViewClient(ControllerClient(this, webLoadTimer))
        // Runs during construction, after both clients are installed, so they see the first load.
        load()
    }

    /**
     * Any exception from parsing or from starting the activity, such as having no handler for the
     * intent, is logged and shown as a toast instead of propagating.
     */
    fun openUrl(url: String) {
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
        // A url without the expected prefix goes to openUrl and never changes the web view or the
        // state.
        when (url.startsWith(AppHelper.removeMarkers("htt(p"))) {
            false -> openUrl(url)
            true -> {
                mutableState.value = ActivityStateTracker.IDLE

                // Loads the url with the common headers from JsHelper.
                webview.loadUrl(url, JsHelper.buildCommonHeaders())
            }
        }
    }

    override fun onPause() {
        jsImp?.onAppLifecycle(AppHelper.removeMarkers("onP(aus)e"))
    }

    override fun onResume() {
        jsImp?.onAppLifecycle(AppHelper.removeMarkers("onR(esu)me"))
    }

    /**
     * The remaining callbacks are intentionally empty.
     */
    override fun onCreate() = Unit

    override fun onDestroy(owner: LifecycleOwner) = Unit

    override fun onStart() = Unit

    override fun onStop() = Unit
}
