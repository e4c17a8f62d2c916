/*
 * Hosts a WebView that loads the page from CommonWebUrlKt.getTASK_BONUS_URL() through a
 * WebController, shows the page title in a TextView, and closes the dialog when the close view is
 * tapped. initData finds the views and builds the controller, then collects the controller's state
 * flow into StatusCollector, which only logs each value. onResume reloads the page when that state
 * is Fv.Error, and onDestroyView releases the controller's JavaScript bridge and destroys the
 * WebView. Both of those steps do nothing until initData has set bonusController.
 */
package app.ixteren

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.audio2.Logger
import app.chat.tab.PageKey
import app.chat.tab.TabKey
import app.chat.tab.TabNavigator
import app.im.filter.BaseFragment
import app.lifecycle.lifecycleScopeOrNull
import app.text.removeMarkers
import app.audio2.ClickListeners
import app.ui6.WindowInsetsHelper
import app.webview4.ActivityStateTracker as Fv
import app.webview4.WebController
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.base.BaseWebView
import com.alnera.video.vibe.lib_commons.model.web.CommonWebUrlKt
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 *  Anchor任务页面，内嵌 WebView 展示任务奖励页
 */
class IxteRenFragment: BaseFragment() {
    private var webView: BaseWebView?= null
    private var titleView: TextView? = null
    private var closeView: View? = null
    private var emptyView: View? = null

    /**
     * Exposed as a plain field for Java callers. It stays null when the WebView or the
     * AppCompatActivity is missing, which turns the resume and destroy steps into no-ops.
     */
    @JvmField var bonusController: WebController? = null

    override fun getLayoutId(): Int {
        return R.layout.rzd
    }

    override fun initView() {
    }

    override fun initData() {
        webView = rootView?.findViewById(R.id.grv)
        titleView = rootView?.findViewById(R.id.g4g)
        closeView = rootView?.findViewById(R.id.nus)
        emptyView = rootView?.findViewById(R.id.ouz)
        // Shown every time the view is set up; nothing in this class hides it again.
        emptyView?.visibility = View.VISIBLE

        (webView ?: return).run {
            bonusController = WebController(
                webview = this,
                url = CommonWebUrlKt.getTASK_BONUS_URL(),
                activity = activity as? AppCompatActivity ?: return,
                lifecycleOwner = viewLifecycleOwner,
                onTitle = { titleView?.text = it }
            )
            // Collection runs in the lifecycle scope if one exists; a null scope means state
            // changes are never logged.
            lifecycleScopeOrNull()?.launch {
                bonusController?.state?.collect(StatusCollector)
            }
        }
        view?.let { WindowInsetsHelper.applyWindowPadding(it, true, false, false) }
    }

    override fun onInitListeners() = Unit

    /**
     * Registered only on first visibility, so the close handler is attached once and not on every
     * onVisible.
     */
    override fun onFirstVisible() {
        ClickListeners.setClickListener(closeView) {
            dismissAllowingStateLoss()
        }
    }

    override fun onVisible() {
        super.onVisible()
        // Runs on every onVisible, reporting this page and tab keys to TabNavigator each time the
        // fragment becomes visible.
        TabNavigator.showListTabs(
            PageKey.ANCHOR_TASK.key,
            TabKey.ANCHOR_TASK_TAB.key,
            "".removeMarkers(),
            "".removeMarkers()
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The JS bridge is released and the chrome client and JavaScript interface are detached
        // before destroy(), so the WebView is torn down last.
        bonusController?.run {
            jsImp?.release()
            webview.run {
                webChromeClient = null
                removeJavascriptInterface("Dat(ing)Js".removeMarkers())
                destroy()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        val controller = bonusController
        // Only the Error state triggers a reload, so returning to the screen retries a failed
        // load; a null state or any other value leaves the page as it is.
        if (controller != null && controller.state?.value == Fv.Error) {
            controller.load()
        }
    }
}

/**
 * A single stateless collector shared by every fragment instance, which is safe because emit only
 * writes a log line.
 */
object StatusCollector : FlowCollector<Fv> {
    override suspend fun emit(value: Fv) {
        Logger.d("Anc(hor)Tas*kWe+bFr,agm-ent".removeMarkers(), "web( st)atu*s ".removeMarkers() + value)
    }
}
