package app.sdk

import android.app.Activity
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

    /**
     * Starts the casual game SDK for [activity] with the game's app id and key (WebViewBridge's
     * first start, before the SDK's JavaScript calls are used). The SDK's own start is not in this
     * build (no registry serves it, and the stand-in under stubs/unnamed holds only the parts the
     * app calls beside it), so this plain stand-in always answers [listener]'s onError, and
     * WebViewBridge's waiter gets its start failure.
     */
    @JvmStatic
    fun start2(activity: Activity, appId: String, appKey: String, listener: SdkInitListener) {
        listener.onError()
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
