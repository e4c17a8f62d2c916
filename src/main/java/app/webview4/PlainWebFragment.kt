/*
 * Displays a page in a plain WebView from its layout, with no JavaScript bridge. Loading and setup
 * are left to BaseWebFragment, since every hook here is empty or only calls super.
 */
package app.webview4

import android.webkit.WebView
import com.alnera.video.vibe.R

private const val DFT_INDEX = 0

//常规的致剧情的链接，给到一个链接就可以显示其供内容
class PlainWebFragment : BaseWebFragment() {

    /**
     * The JvmName keeps this property's getter from clashing on the JVM with the getWebView()
     * override below.
     */
    @get:JvmName("webViewLazy")
    private val webView: WebView by lazy(LazyThreadSafetyMode.NONE) { rootView!!.findViewById<WebView>(R.id.ob4) }

    override fun getWebView(): WebView? {
        return webView
    }

    override fun getLayoutId(): Int {
        return R.layout.rq8
    }

    override fun initData() = Unit

    override fun initViews() {
        super.initViews()
    }

    override fun initListeners() = Unit

    override fun initToolbar() = Unit
}
