/*
 * Hosts a web page in a web view and connects it to native code through a ComInfoJsImp object
 * registered as a JavaScript interface. After init, the page loads at once unless permissions are
 * missing and no dialog is up. In that case a permission dialog with request code 1368 is shown,
 * and loading waits for onPermissionGranted; a denial closes every activity. EventBus handlers
 * push anchor-record results and tab-switch commands into the page, and pause and resume are
 * forwarded to the interface object. On destroy the interface is removed and the web view torn
 * down, and then a user-info refresh is started.
 */
package app.interests.ui

import android.app.Dialog
import android.os.SystemClock
import android.view.KeyEvent
import app.audio2.ActivityTracker
import app.audio2.AppLogger
import app.audio2.FunctionEntrance
import app.audio2.OverlayPermission
import app.audio2.ToastUtils
import app.bus.Route
import org.greenrobot.eventbus.Subscribe
import app.game.ui.WebPayActivity
import app.jsbridge.ApiServiceLocator
import app.json2.JsonUtil
import app.log.LogFormatter
import permissions.PermissionRequester
import app.settings.store.AppSettings
import app.text.AppHelper
import app.ui9.CancelListener
import app.ui9.DismissHandler
import app.user.UserManager
import com.alnera.video.vibe.R
import com.alnera.video.vibe.internal.activity.login.ComInfoJsImp
import com.alnera.video.vibe.internal.dialog.PermissionDialogs
import com.alnera.video.vibe.lib_commons.base.BaseWebView
import com.alnera.video.vibe.lib_commons.event.AnchorRecordFinishData
import com.alnera.video.vibe.lib_commons.event.AppNotifyByH5Event
import com.alnera.video.vibe.lib_commons.web.JsHelper
import com.alnera.video.vibe.msg.nimsdk.customcmd.BeAnchorCmd
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.ThreadMode

@Route
class WebComInfoActivity : ApiServiceLocator(), PermissionRequester.Callback {
    /**
     * The view is looked up once, on first access, and the lazy has no locking, so it is only read
     * from the main thread.
     */
    private val webViewLazy by lazy(LazyThreadSafetyMode.NONE) { findViewById<BaseWebView>(R.id.grv) }
    var loadingDialog: Dialog? = null
    private var comInfoJs: ComInfoJsImp? = null
    private var lastBackPressTime: Long = 0
    /**
     * Milliseconds: with presses at 10000 and 11500 the gap is 1500, so the second press closes
     * everything; a gap of 2500 shows the toast again.
     */
    private val backPressInterval = 2000

    override fun onPreCreate() {}

    override fun releaseResources() {
        super.releaseResources()
        comInfoJs?.release()
    }

    override fun initViews() {}

    override fun onPostInit() {
        // The interface object is created before the permission check, so it already exists when
        // loadWebPage runs later from onPermissionGranted.
        getWebView()?.let { comInfoJs = ComInfoJsImp(this, it) }
        if (!PermissionDialogs.hasAllPermissions()) {
            // If a dialog is already showing, this branch is skipped and the page loads without
            // waiting.
            if (loadingDialog?.isShowing != true) {
                loadingDialog = PermissionDialogs.showAllPermissionsDialog(
                    1368, this, null
                )
                loadingDialog?.setOnCancelListener(CancelListener())
                loadingDialog?.setOnDismissListener(DismissHandler(this, 0))
                // Returning here defers loading until the 1368 grant callback calls loadWebPage.
                return
            }
        }
        loadWebPage()
    }

    override fun isLightModeEnabled(): Boolean = true

    override fun getLayoutRes(): Int = R.layout.d2_

    override fun onViewReady() {}

    fun loadWebPage() {
        // JavaScript and DOM storage are switched on before loadUrl so the page's scripts can run
        // and keep state.
        getWebView()?.settings?.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
        }
        OverlayPermission.webDebugLazy.invoke()
        val url = if (FunctionEntrance.matchesKind(0)) {
            WebPayActivity.routeWorkMode
        } else {
            WebPayActivity.routeHostRegister
        }
        if (getWebView() != null) {
            // The interface is added before loadUrl so the page can see it as soon as its scripts
            // start.
            getWebView()?.addJavascriptInterface(comInfoJs, AppHelper.decode("Dat(ing)Js"))
            getWebView()?.loadUrl(url, JsHelper.buildCommonHeaders())
            // Observed with the activity as lifecycle owner, so toasts for emitted strings stop
            // once the activity is destroyed.
            comInfoJs?.uploadModel?.liveData?.observe(this) { s ->
                ToastUtils.showShortToast(s)
            }
        }
    }

    fun getWebView(): BaseWebView? = webViewLazy

    override fun onPermissionDenied(requestCode: Int, permissions: MutableList<String>) {
        // Only the startup request code ends the session; denials for other codes are ignored.
        if (requestCode == 1368) {
            ActivityTracker.closeAllActivities()
            finish()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAppNotifyByH5Event(data: AppNotifyByH5Event) {
        AppLogger.info(
            AppHelper.decode("Web(Com)Inf*oAc+tiv,ity"),
            AppHelper.decode("App(Not)ify*ByH+5Ev,ent- ") + data
        )
        // Only anchor-record results are passed on; the whole event, not just its payload, is
        // serialized for the page.
        if (data.data is AnchorRecordFinishData) {
            try {
                val s: String = JsonUtil.toJson2(data)
                AppLogger.debug(
                    AppHelper.decode("Web(Com)Inf*oAc+tiv,ity"),
                    AppHelper.decode("App(Not)ify*ByH+5Ev,ent- da.ta=") + s
                )
                comInfoJs?.onAppNotify(s)
            } catch (e: Exception) {
                e.printStackTrace()
                LogFormatter.logError(
                    "App(Not)ify*ByH+5Ev,ent- er.ror/=",
                    StringBuilder(),
                    e,
                    AppLogger,
                    AppHelper.decode("Web(Com)Inf*oAc+tiv,ity")
                )
            }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onDestroy() {
        try {
            // Removal happens before super.onDestroy and is wrapped so a failure is only logged
            // and teardown continues.
            getWebView()?.removeJavascriptInterface(AppHelper.decode("Dat(ing)Js"))
        } catch (e: Exception) {
            AppLogger.debug(AppHelper.decode("xhs(-lo)g"), AppHelper.decode("rem(ove) js* in+ter,fac-e ") + e)
        }
        super.onDestroy()
        getWebView()?.removeAllViews()
        getWebView()?.destroy()
        // Runs in GlobalScope, so the refresh continues after this activity is gone.
        GlobalScope.launch {
            UserManager.fetchUserInfo()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A second back press within the interval closes the app.
            if (SystemClock.elapsedRealtime() - lastBackPressTime > backPressInterval) {
                // The first press always lands here because the stored time starts at 0; the event
                // is consumed either way.
                lastBackPressTime = SystemClock.elapsedRealtime()
                ToastUtils.showShortToastRes(R.string.iuu)
            } else {
                ActivityTracker.closeAllActivities()
            }
            true
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    override fun onPause() {
        super.onPause()
        comInfoJs?.onAppLifecycle(AppHelper.decode("onP(aus)e"))
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String?>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passing this lets the requester report back through onPermissionGranted or
        // onPermissionDenied.
        PermissionRequester.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
        if (requestCode == 1368) {
            AppSettings.setFirstPermissionShown()
        }
    }

    override fun onResume() {
        super.onResume()
        comInfoJs?.onAppLifecycle(AppHelper.decode("onR(esu)me"))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSwitchTab(cmd: BeAnchorCmd) {
        // The value is escaped so it stays inside the quoted string argument of the page function.
        getWebView()?.loadUrl(
            AppHelper.decode("jav(asc)rip*t:s+how,Anc-hor.Gui/de(0'") + escapeJsString(cmd.after.toString()) + AppHelper.decode("')")
        )
    }

    private fun escapeJsString(value: String): String {
        val sb = StringBuilder(value.length)
        for (c in value) {
            if (c.code < 128 && c.isLetterOrDigit()) {
                sb.append(c)
            } else {
                sb.append("\\u").append(Integer.toHexString(c.code).padStart(4, '0'))
            }
        }
        return sb.toString()
    }

    override fun onPermissionGranted(
        requestCode: Int,
        perms: ArrayList<String?>
    ) {
        if (requestCode == 1368) {
            loadWebPage()
        }
    }
}
