package app.sdk

import android.view.ViewGroup
import android.webkit.WebView
import unnamed.ResourceEntry

/**
 * The casual game SDK helper's shared state: the one game WebView that GameLoader opens, whether
 * the SDK path is initialized (which picks the lx_sdk.* or the plain lx* JavaScript calls in
 * WebViewBridge and LiveGameFragment), and the game entry that was opened. Worked out from
 * GameLoader, which sets all three and destroys the view, and its readers.
 */
object SdkBootstrap {
    /** The game WebView GameLoader created last; null before the first game and after destroyWebView. */
    @JvmField
    var webView: WebView? = null

    /** True once GameLoader has opened a game through the SDK. */
    @JvmField
    var initialized: Boolean = false

    /** The game entry GameLoader opened last; its quality is reported with the game start. */
    @JvmField
    var appLogger: ResourceEntry? = null

    @JvmStatic
    fun setInitialized(value: Boolean) {
        initialized = value
    }

    /** Takes the game WebView out of its parent, destroys it and forgets it. */
    @JvmStatic
    fun destroyWebView() {
        val view = webView ?: return
        webView = null
        (view.parent as? ViewGroup)?.removeView(view)
        view.destroy()
    }
}
