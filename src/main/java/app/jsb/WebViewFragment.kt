/*
 * Hosts a bridged WebView page whose URL and background colour come from the fragment arguments
 * that newInstance writes. initData finds the WebView, loads the URL, and paints the WebView and
 * all its nested views with the parsed colour. It then registers JS handlers: ten always, 13 more
 * only when the provider built on the cached ScopedViewModel exposes an httpClient, and finally
 * bridgeHandlers. initListeners binds four ThemeViewModel LiveData streams to a title TextView and
 * an overlay group. onDestroyView unregisters the file picker launcher and drops the
 * ScopedViewModel; dismissSelf closes either the parent dialog or the activity.
 */
package app.jsb

import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.core.os.bundleOf
import androidx.core.view.descendants as allDescendants
import app.views.setVisible
import app.bridge.CountryJsHandler
import bridge2.JsCommandBridge
import app.delegate.ArgumentDelegate
import app.jsbridge.command.DeviceInfoHandler
import app.jsbridge.command.GetClipboardCommand
import app.jsbridge.command.GetPublicParamCommand
import app.jsbridge.command.GetSuitableDomainCommand
import app.jsbridge.command.LogHandler
import app.jsbridge.command.NetRequest
import app.jsbridge.command.OpenThirdPageHandler
import app.jsbridge.command.ReportEventHandler
import app.jsbridge.command.SaveImageCommand
import app.jsbridge.command.SetClipboardHandler
import app.jsbridge.commands.CloseWebCommand
import app.jsbridge.commands.UploadVideoHandler
import app.jsbridge.commands.DeleteAccountHandler
import app.jsbridge.commands.GetTokenCommand
import app.jsbridge.commands.GetUserInfoCommand
import app.jsbridge.commands.OpenCheckoutCommand
import app.jsbridge.commands.OpenRechargeCommand
import app.jsbridge.commands.OpenUrlCommand
import app.jsbridge.commands.SetNavBarHandler
import app.jsbridge.commands.ShareHandler
import app.jsbridge.commands.SubmitFeedbackHandler
import app.jsbridge.commands.UploadImageHandler
import app.jsbridge.commands.UploadPdfHandler
import app.text.AppHelper
import app.ui6.BaseFragment
import bridge.ProviderConfig
import com.alnera.video.vibe.R
import com.alnera.lib.js_bridge.web.BridgeWebView as BaseBrideWebView

/**
 * 加载 URL 并注册 JS Handler 的 WebView 页面，可由 Activity 或 DialogFragment 承载
 */
class WebViewFragment : BaseFragment() {
    /** 在首次配置 WebView 时创建，onDestroyView 时释放 */
    private var fileChooser: ScopedViewModel? = null
    /**
     * The owner producer { this } scopes the ViewModel to this fragment, so it is not shared with
     * the activity or with sibling fragments.
     */
    val viewModel by viewModels<ThemeViewModel>({ this })
    /** 自身的 WebView，负责加载 URL 并与 JS 双向通信 */
    var webView: BaseBrideWebView? = null
    private val url by ArgumentDelegate(String::class.java) { AppHelper.decode("") }
    private val bgColor by ArgumentDelegate(String::class.java) { AppHelper.decode("") }

    override fun getLayoutId(): Int = R.layout.rzc

    override fun initViews() {}

    override fun initData() {
        // 找到 WebView 并加载 URL
        webView = rootView.findViewById<BaseBrideWebView?>(R.id.grv)?.apply {
            setZoom(false)
            loadUrlWithUserAgent(url)
        }
        
        // 解析背景色并同步到 WebView 容器及自身
        val backgroundColor = ThemeViewModel.parseColor(bgColor)
        // Paints every nested view of the WebView as well as the WebView itself, so no child keeps
        // its own background over the page colour.
        webView?.allDescendants?.forEach { it.setBackgroundColor(backgroundColor) }
        webView?.setBackgroundColor(backgroundColor)

        // 注册通用 H5&Native 交互 Handler
        webView?.apply {
            // Reuses the cached ScopedViewModel if one exists; onDestroyView nulls it, so a
            // recreated view builds a new one with a fresh AppBarUpdateHandler bound to this
            // fragment.
            val chooser = fileChooser
                ?: ScopedViewModel(requireActivity(), AppBarUpdateHandler(this@WebViewFragment)).also { fileChooser = it }
            val provider = ProviderConfig(chooser)
            addHandler(NetRequest(provider))
            addHandler(ReportEventHandler())
            addHandler(DeviceInfoHandler())
            addHandler(GetPublicParamCommand())
            addHandler(SaveImageCommand(context))
            addHandler(SetClipboardHandler(context))
            addHandler(GetClipboardCommand(context))
            addHandler(LogHandler())
            addHandler(GetSuitableDomainCommand())
            addHandler(OpenThirdPageHandler(context))
            // When the provider has no httpClient, the 13 handlers below are never registered, and
            // the page gets only the ten above plus bridgeHandlers.
            provider.httpClient?.let { bridge ->
                val commandBridge = JsCommandBridge(bridge)
                addHandler(OpenUrlCommand(commandBridge))
                addHandler(UploadImageHandler(commandBridge))
                addHandler(UploadVideoHandler(commandBridge))
                addHandler(GetUserInfoCommand(commandBridge))
                addHandler(SetNavBarHandler(commandBridge))
                addHandler(DeleteAccountHandler(commandBridge))
                addHandler(ShareHandler(commandBridge))
                addHandler(CloseWebCommand(commandBridge))
                addHandler(OpenRechargeCommand(commandBridge))
                addHandler(UploadPdfHandler(commandBridge))
                addHandler(GetTokenCommand(commandBridge))
                addHandler(SubmitFeedbackHandler(commandBridge))
                addHandler(OpenCheckoutCommand(commandBridge))
            }
        }

        // bridgeHandlers is created on first access and kept for the fragment's lifetime, so a
        // recreated view registers the same CountryJsHandler instance again.
        webView?.addHandlers(bridgeHandlers)
    }

    override fun initListeners() {
        // pageTitle is looked up as nullable, so the title bindings below do nothing if the layout
        // lacks that view; errorOverlay is used without a null check.
        val pageTitle = rootView.findViewById<TextView?>(R.id.gf1)
        val errorOverlay = rootView.findViewById<ViewGroup>(R.id.n86)
        // 将 ViewModel 状态变化绑定到 UI
        viewModel.loading.observe(viewLifecycleOwner) { errorOverlay.setVisible(it) }
        viewModel.errorText.observe(viewLifecycleOwner) { pageTitle?.text = it }
        viewModel.progress.observe(viewLifecycleOwner) { errorOverlay.setBackgroundColor(it) }
        viewModel.count.observe(viewLifecycleOwner) { pageTitle?.setTextColor(it) }
    }

    override fun initToolbar() {}

    /** 主动关闭当前 Fragment，兼容 Activity 直接承载和 DialogFragment 两种形态 */
    fun dismissSelf() {
        // True when the parent is a DialogFragment or lists this fragment among its children; with
        // no parent, the activity is finished instead.
        val shouldDismissDialog = parentFragment is DialogFragment
            || (parentFragment?.childFragmentManager?.fragments?.contains(this) ?: false)
        if (parentFragment != null && shouldDismissDialog) {
            (parentFragment as? DialogFragment)?.dismiss()
        } else {
            activity?.finish()
        }
    }

    /**
     * super runs first; then the launcher is unregistered and cleared before the holder itself is
     * dropped, so no picker registration outlives the view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // 释放 Launcher 引用
        fileChooser?.let {
            it.filePickerLauncher?.unregister()
            it.filePickerLauncher = null
        }
        fileChooser = null
    }

    /** WebView 额外注册的 Handler 列表 */
    private val bridgeHandlers by lazy(LazyThreadSafetyMode.NONE) { listOf(CountryJsHandler()) }

    companion object {
        /**
         * A page for [url] on a [bgColor] background. Both go into the arguments under the names
         * the url and bgColor delegates read them by.
         */
        fun newInstance(url: String, bgColor: String): WebViewFragment =
            WebViewFragment().apply {
                // Property references yield the names url and bgColor, so renaming either property
                // changes its argument key along with it.
                arguments = bundleOf(WebViewFragment::url.name to url, WebViewFragment::bgColor.name to bgColor)
            }
    }
}
