/*
 * Full-screen, undimmed dialog that shows a horizontal strip of CMS banners and, in a card, a
 * WebView for the selected banner. onInitViews reads the parcelled params, selects the banner
 * whose id matches the params' bannerId, and wires the RecyclerView with the shared layout
 * manager, the adapter and a BannerScrollListener. loadWebView then swaps in a fresh WebView and
 * calls loadUrl. loadUrl adds a query parameter from the params' bannerFrom and scrolls the strip
 * toward the selected item. visibilityMap is written by the scroll listener and cleared when the
 * view is destroyed.
 */
package app.obvoro

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BannerAdapter
import app.audio2.Logger
import app.audio2.OverlayPermission
import app.audio2.setClickListener
import app.events4.WebLoadTimer
import app.live3.WebDialogHost
import app.locator.ResourceHelper
import app.offline2.OfflineWebViewClient
import app.storage.AppUtils
import app.text.AppHelper
import app.ui6.BaseDialogFragment
import com.alnera.lib.offline_webview.web.OfflineWebView
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.base.BaseWebView
import com.alnera.video.vibe.lib_commons.model.CmsBannerInfo
import com.alnera.video.vibe.lib_commons.web.JsHelper
import com.alnera.video.vibe.live.dialog.CmsWebViewWithBannerDialogParams
import java.lang.ref.WeakReference

class CmsWebViewBannerDialog : BaseDialogFragment() {

    var contentView: View? = null
    var cardView: CardView? = null
    var bannerList: RecyclerView? = null
    var webView: BaseWebView? = null
    /**
     * Becomes -1 when no banner matches the params; then no item is selected and an empty URL is
     * loaded.
     */
    var selectedIndex: Int = 0
    var banners: List<CmsBannerInfo> = emptyList()

    /**
     * Lazy, so the arguments bundle is read on first use and not at construction.
     */
    val paramsHolder =
        lazy { arguments?.getParcelable<CmsWebViewWithBannerDialogParams>(AppHelper.decode("Cms(Web)Vie*wWi+thB,ann-erD.ial/ogP0ara1ms")) }
    /**
     * Lazy because requireContext() needs an attached fragment. The same instance is read by
     * BannerScrollListener and loadUrl.
     */
    val layoutManager = lazy { LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false) }
    val helperProvider = lazy { WebLoadTimer() }
    /**
     * Maps a position to whether it is currently fully visible and already reported.
     */
    val visibilityMap = mutableMapOf<Int, Boolean>()
    /**
     * Captures whatever banners holds on first access, so it must not be touched before
     * onInitViews assigns banners.
     */
    val bannerAdapter by lazy {
        BannerAdapter(R.layout.s2b, banners).apply {
            itemClickListener = com.google.android.exoplayer2.analytics.a8f(
                this@CmsWebViewBannerDialog,
                this
            )
        }
    }

    override val width: Int get() = ViewGroup.LayoutParams.MATCH_PARENT

    override val height: Int get() = ViewGroup.LayoutParams.MATCH_PARENT

    override fun getLayoutRes(): Int = R.layout.d_4

    override val dimAmount: Float get() = 0.0f

    override fun onInitViews() {
        val dialogRoot = rootView
        if (dialogRoot != null) {
            contentView = dialogRoot.findViewById(R.id.n7m)
            bannerList = dialogRoot.findViewById(R.id.n92)
            cardView = dialogRoot.findViewById(R.id.grq)
        }

        val params = paramsHolder.value
        // Missing params give an empty strip.
        banners = params?.items ?: emptyList()

        // Gives -1 both when params are null and when indexOfFirst finds no matching bannerId.
        val targetIndex = params?.let {
            banners.indexOfFirst { item -> item.bannerId == it.bannerId }
        } ?: -1
        selectedIndex = targetIndex
        // Runs before the adapter is first built, so items already carry their select flags when
        // bound.
        updateSelection()

        // Throws if rootView was null or R.id.n92 is absent from the layout.
        bannerList!!.also { rv ->
            rv.layoutManager = layoutManager.value as LinearLayoutManager
            rv.adapter = bannerAdapter
            rv.addOnScrollListener(BannerScrollListener(this@CmsWebViewBannerDialog))
        }

        contentView.setClickListener { dismiss() }
        loadWebView()
    }

    /**
     * The added parameter is an empty string when params or bannerFrom is null. The offset is half
     * the screen width minus 96dp. For example, with a 1080px width and 96dp = 288px, the offset
     * is (1080-288)/2 = 396, which centres a 96dp-wide span.
     */
    fun loadUrl(url: String) {
        val target = Uri.parse(url)
            .buildUpon()
            .appendQueryParameter(AppHelper.decode("ban(ner)_fr*om"), paramsHolder.value?.bannerFrom ?: "")
            .build()
            .toString()
        Logger.d(AppHelper.decode("Cms(Web)Vie*wWi+thB,ann-erD.ial/og"), "loa(dWe)b()* or+igi,nal-:$url ne(wUr)l:$target")
        webView?.loadUrl(target, JsHelper.buildCommonHeaders())
        val index = selectedIndex
        val offset = (resources.displayMetrics.widthPixels - AppUtils.dpToPxRounded(96)) / 2
        (layoutManager.value as LinearLayoutManager).scrollToPositionWithOffset(index, offset)
    }

    /**
     * Sets select to true on the item at selectedIndex and to false on all others. With -1 or an
     * out-of-range index, none is selected.
     */
    fun updateSelection() {
        var index = 0
        for (item in banners) {
            item.select = selectedIndex == index
            index++
        }
    }

    /**
     * Any exception, such as a null cardView, is logged and not rethrown. Removing the old views
     * first keeps a single WebView in the card.
     */
    fun loadWebView() {
        runCatching {
            cardView!!.removeAllViews()
            val newWebView = createWebView()
            webView = newWebView
            cardView!!.addView(newWebView)
            // Falls back to an empty URL when selectedIndex is outside banners.
            val targetUrl = banners.getOrNull(selectedIndex)?.findRealUrl() ?: ""
            loadUrl(targetUrl)
        }.onFailure {
            Logger.e(
                AppHelper.decode("Cms(Web)Vie*wWi+thB,ann-erD.ial/og"),
                AppHelper.decode("Fai(led) to* re+loa,d W-ebV.iew"),
                it
            )
        }
    }

    /**
     * Enables JavaScript and DOM storage. Page loading goes through an OfflineWebViewClient
     * wrapping a WebErrorClient bound to this dialog. The view is registered with WebDialogHost
     * only when the host is an AppCompatActivity and the dialog exists.
     */
    fun createWebView(): BaseWebView {
        val context = requireContext()
        val view = BaseWebView(context, null)
        view.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        val settings = view.settings
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        OverlayPermission.isWebDebuggable.invoke()
        view.webViewClient = OfflineWebViewClient(WebErrorClient(this@CmsWebViewBannerDialog))
        val activity = activity
        val host = activity as? AppCompatActivity
        val dialog = dialog
        if (host != null && dialog != null) {
            ResourceHelper.requireService(WebDialogHost::class.java).bindWebView(WeakReference(host), view, dialog)
        }
        return view
    }

    /**
     * Only an OfflineWebView is destroyed explicitly. Clearing visibilityMap makes a recreated
     * view report its impressions again.
     */
    override fun onDestroyView() {
        val currentWebView = webView
        if (currentWebView is OfflineWebView) {
            currentWebView.destroy()
        }
        webView = null
        visibilityMap.clear()
        super.onDestroyView()
    }
}
