/*
 * Base activity that gives each screen its app-chosen locale, edge-to-edge system bars, screenshot
 * protection, EventBus registration and a fixed setup sequence. onCreate runs the template in
 * order: onPreInflate, root view creation or inflation, initConfig, initViews, applyBackground,
 * onPostInit, refreshPage, onViewReady and onPreCreate, so subclasses fill in hooks instead of
 * overriding onCreate. finish and onDestroy both route to releaseResources, which the isReleased
 * flag limits to one run. The first window focus can report an open-time event measured from the
 * start of onCreate.
 */
package app.ui6

import app.analytics2.EventRecord
import app.analytics2.Registry2
import app.audio2.RalraTiaUtils
import app.audio2.Logger
import app.audio2.ScreenshotGate
import app.audio2.ViewTypeChecker
import app.call2.NullableBoolean
import app.call3.AppState
import app.call3.PageTracker
import app.call3.RecentEvents
import app.core2.CoreApplication
import app.eventbus.EventBus
import app.eventbus.Subscribe
import app.fileutil.FileUtils
import app.locale.getLocaleLanguage
import app.main.feature.content.screen.fullscreen.FullScreenPage
import app.main.feature.content.screen.tracked.TrackedPage
import app.main.feature.extra.page.dark.DarkBarsPage
import app.session3.ContractMarker
import app.storage.ActivityUtils
import app.text.StringDecoder as StringCipher
import app.log3.EventReporter as EventDispatcher
import app.ui.util.ViewUtils
import app.user.UserManager
import app.webview2.WebViewResources
import app.device5.LocaleUtils
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import com.alnera.lib.images.LayoutInflaterHolder
import com.alnera.video.vibe.R
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import org.greenrobot.eventbus.ThreadMode
import java.util.Locale

@Subscribe
abstract class BaseActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate through setMRootView before initConfig runs; as a lateinit property it
     * throws if read before onCreate.
     */
    lateinit var rootView: View

    /** 页面是否可见 */
    var isPaused = false
    var isReleased = false

    /**
     * Taken at the very start of onCreate so the focus-time measurement includes inflation and
     * every setup hook.
     */
    private var startTime: Long = 0

    /**
     * Cleared on the first focused window so the launch-time event is sent at most once per
     * instance.
     */
    var firstFocus = true

    /**
     * When true, releaseResources also resets PageTracker's last page; subclasses can set it to
     * false to keep it.
     */
    var releaseCacheOnExit = true

    /**
     * Every callback posted here is dropped in releaseResources, so delayed work never runs after
     * release.
     */
    val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Resources built from the locale-adjusted context; getResources prefers them over the
     * superclass resources.
     */
    var contextResources: WebViewResources? = null

    /**
     * Wraps the incoming context in one whose configuration carries the app language, so every
     * resource lookup for this activity uses that locale. With a null base the language comes from
     * LocaleUtils and the superclass is handed null.
     */
    final override fun attachBaseContext(newBase: Context?) {
        val localeLang: String = if (newBase != null) {
            newBase.getLocaleLanguage()
        } else {
            LocaleUtils.getLanguageCode()
        }
        val locale = Locale(localeLang)
        // Changes the JVM-wide default locale, so locale-sensitive formatting elsewhere in the
        // process follows the app language too.
        Locale.setDefault(locale)
        var newContext: Context? = null
        // 复制当前配置并替换为应用语言
        val configuration = newBase?.resources?.configuration
        val newConfiguration = Configuration(configuration)
        newConfiguration.setLocale(locale)
        if (newBase != null) {
            newContext = newBase.createConfigurationContext(newConfiguration)
        }
        super.attachBaseContext(newContext)
        if (newContext != null) {
            contextResources = WebViewResources.create(newContext)
        }
    }

    /**
     * Until attachBaseContext has built contextResources, calls fall back to the superclass
     * resources.
     */
    final override fun getResources(): Resources {
        return contextResources ?: super.getResources()
    }

    /**
     * 是否为RTL布局
     */
    val isRtl: Boolean by lazy(LazyThreadSafetyMode.NONE) { window.decorView.layoutDirection == View.LAYOUT_DIRECTION_RTL }

    /**
     * Computed once, on first read, from the application instance rather than this activity's
     * context.
     */
    val dimension: Int by lazy { ActivityUtils.getDimension(CoreApplication.appInstance) }

    override fun onCreate(savedInstanceState: Bundle?) {
        startTime = System.currentTimeMillis()
        try {
            // Restored bundle contents are unmarshalled with this activity's class loader; a
            // failure is only logged so creation continues.
            savedInstanceState?.classLoader = this::class.java.classLoader
            Logger.d(StringCipher.decode("unm(ars)hal*lin+g"), StringCipher.decode("rep(lac)e a*pp +cla,ss -loa.der/."))
        } catch (e: Exception) {
            Logger.e(StringCipher.decode("unm(ars)hal*lin+g"), "err(or:) ${e.message}")
        }
        // Set before super.onCreate so fragments and views restored during creation already see
        // the page's direction.
        window.decorView.layoutDirection = rootLayoutDirection
        super.onCreate(savedInstanceState)
        onPreInflate()

        // A subclass that builds its view in code returns it here; a null result falls back to
        // inflating getLayoutRes.
        var contentView = createRootView()

        if (contentView != null) {
            setContentView(contentView)
        } else {
            // Inflated with no parent, so the layout's root keeps no parent-specific layout
            // params.
            contentView = LayoutInflaterHolder.get(this).inflate(getLayoutRes(), null)
            setContentView(contentView)
        }
        setMRootView(contentView)

        // Runs before initViews, so the bars, insets, EventBus subscription and secure flag are in
        // place when subclasses set up their views.
        initConfig(rootView)

        initViews()

        applyBackground()

        onPostInit()

        refreshPage(this)

        onViewReady()

        onPreCreate()

        // Only pages that are TrackedPage (or override isSpecialLayout) record their default tab,
        // which is -1 unless overridden.
        if (isSpecialLayout()) {
            RecentEvents.record(getDefaultTab())
        }
    }

    /**
     * The superclass finish runs first; releasing here, ahead of onDestroy, stops handler posts
     * and EventBus delivery as soon as the page starts finishing.
     */
    override fun finish() {
        super.finish()
        if (isReleased) return
        releaseResources()
    }

    /**
     * Sets isReleased first so the second of finish and onDestroy skips the whole release.
     */
    open fun releaseResources() {
        isReleased = true

        Logger.info(this::class.java.simpleName, StringCipher.decode("dq-(rel)eas*e"))
        mainHandler.removeCallbacksAndMessages(null)

        // Skipped when a subclass has cleared releaseCacheOnExit.
        if (releaseCacheOnExit) {
            PageTracker.resetLastPage()
        }
        EventBus.instance.unregister(this)
        RalraTiaUtils.removeEntry(ContractMarker::class.java, StringCipher.decode(""))
    }

    //设置状态栏颜色
    fun applySystemBarStyle(
        useLight: Boolean = isLightModeEnabled(),
        enableDarkNav: Boolean = isDarkModeDisabled()
    ) {
        // Both choices pass colour 0, giving a transparent status bar; the light style draws dark
        // icons, the dark style light icons.
        val statusColor = if (useLight) {
            SystemBarStyle.light(0, 0)
        } else {
            SystemBarStyle.dark(0)
        }

        // The defaults are read on each call, so with both flags true (non-debug builds) the
        // status bar is light and the navigation bar uses the light style.
        val navColor = if (enableDarkNav) {
            SystemBarStyle.light(WindowInsetsHelper.WHITE, WindowInsetsHelper.BLACK)
        } else {
            SystemBarStyle.dark(WindowInsetsHelper.BLACK)
        }

        enableEdgeToEdge(statusColor, navColor)
    }

    /**
     * 是否使用浅色状态栏，默认使用
     */
    open fun usesLightStatusBar(): Boolean = this !is DarkBarsPage

    /**
     * 是否使用浅色底部导航栏，默认使用
     */
    open fun usesLightNavigationBar(): Boolean = this !is DarkBarsPage

    /**
     * 全屏、沉浸式
     */
    open fun isTabletLayout(): Boolean = this is FullScreenPage

    /**
     * 禁用暗黑模式
     */
    open fun isDarkModeDisabled(): Boolean = !ViewTypeChecker.isDebug()

    open fun isSpecialLayout(): Boolean = this is TrackedPage

    /**
     * 是否统计页面启动耗时，默认不统计
     */
    open fun shouldTrackLaunchTime(): Boolean = false

    /**
     * 是否强制使用浅色模式
     */
    open fun isLightModeEnabled(): Boolean = !ViewTypeChecker.isDebug()

    /**
     * 是否处理界面外部点击事件,默认不处理
     */
    open fun shouldHandleOutsideTouch(): Boolean = false

    open fun getBackgroundRes(): Int = R.drawable.jyq

    open fun getDefaultTab(): Int = -1

    abstract fun getLayoutRes(): Int

    open fun createRootView(): View? {
        return null
    }

    open fun onViewReady() {

    }

    open fun onPreInflate() {

    }

    /**
     * 需要等layout加载完成的操作
     */
    open fun onPostInit() {

    }

    open fun onPreCreate() {

    }

    /**
     * The chat screen this page shows in its layout's chat container, or null (the default) for
     * pages without one. LiveCallChatActivity overrides it with the routed chat fragment for its
     * account; [refreshPage] puts it in place.
     */
    open fun createChatFragment(): Fragment? = null

    open fun applyBackground() {
        val resId = getBackgroundRes()
        rootView!!.setBackgroundResource(resId)
    }

    open val rootLayoutDirection: Int
        get() = View.LAYOUT_DIRECTION_LTR

    /**
     * The flag is inverted: enabled=true clears FLAG_SECURE so screenshots and recordings work,
     * false adds it so the window content is blocked.
     */
    fun applySecureFlag(enabled: Boolean) {
        Logger.d(this::class.java.simpleName, "upd(ate)Sec*ure+Fla,gs -isS.cre/ens0hot1Ena2ble3=${enabled}")
        if (!enabled) {
            window?.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        } else {
            window?.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Reset before every touch event, including those no view consumes.
        AppState.touchHandled = false
        //点击当前焦点控件外部时隐藏键盘
        if (shouldHandleOutsideTouch() && ev != null && ev.action == MotionEvent.ACTION_UP) {
            val v = currentFocus
            // On ACTION_UP outside the focused view the keyboard is hidden, but the event is still
            // dispatched normally afterwards.
            if (v != null && ViewUtils.isTouchOutside(ev, v)) {
                FileUtils.hideKeyboard(this)
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    open fun initConfig(view: View?) {
        applySystemBarStyle()
        WindowInsetsHelper.applyWindowPadding(view, isTabletLayout(), usesLightNavigationBar(), usesLightStatusBar())
        // Paired with the unregister in releaseResources, which is where this subscription ends.
        EventBus.instance.register(this)
        applySecureFlag(ScreenshotGate.isScreenshotEnabled())
    }

    abstract fun initViews()

    override fun onResume() {
        try {
            super.onResume()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        isPaused = true
    }

    override fun onPause() {
        try {
            super.onPause()
            isPaused = false
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // For example, with startTime 1000 and first focus at 1450, duration is 450; later focus
        // changes, unfocused windows or pages not opting in send nothing.
        if (hasFocus && firstFocus && shouldTrackLaunchTime()) {
            firstFocus = false
            /** onCreate到onWindowFocusChanged完成耗时 */
            val duration = System.currentTimeMillis() - startTime
            val className = componentName.className
            // Counts accumulate per class name in Registry2: the first tracked open gives 1, the
            // next 2.
            val openTimes = (Registry2.openCounts[className] ?: 0) + 1
            Registry2.openCounts[className] = openTimes

            val event = EventRecord(StringCipher.decode("act(ivi)ty_*ope+n_t,ime"))
            event.putParam(StringCipher.decode("dur(ati)on"), duration.toString())
            event.putParam("uid", UserManager.getUid())
            event.putParam(StringCipher.decode("act(ivi)ty_*nam+e"), className)
            event.putParam(StringCipher.decode("ope(n_t)ime*s"), openTimes.toString())
            EventDispatcher.instance.dispatchWithDefaults(event)
            Logger.info(componentName.shortClassName, "onW(ind)owF*ocu+sCh,ang-ed .cos/tTi0me=${duration} ac(tiv)ity*Nam+e=${componentName.className}")
        }
    }

    /**
     * A null view leaves rootView unassigned.
     */
    open fun setMRootView(view: View?) {
        view?.let { rootView = it }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (isReleased) return
        releaseResources()
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    fun onEasterEggEvent(event: NullableBoolean) {
        applySecureFlag(event.value == true)
    }

    companion object {

        /**
         * Puts a fresh [createChatFragment] of [activity] into the chat container R.id.o8u, in
         * place of the one there; pages without a chat screen are left as they are. Worked out
         * from LiveCallChatActivity, whose chat fragment names that container (the one
         * GroupChatActivity replaces its chat fragment in, of layout gue that both inflate) and
         * which refreshes its page once NIM is ready after a new intent switched the account.
         * onCreate runs it once the views are set up, so the page opens with its chat screen.
         */
        @JvmStatic
        fun refreshPage(activity: BaseActivity) {
            // The replace runs with commitAllowingStateLoss, so it does not throw if the activity
            // state has already been saved.
            val fragment = activity.createChatFragment() ?: return
            activity.supportFragmentManager.beginTransaction()
                .replace(R.id.o8u, fragment)
                .commitAllowingStateLoss()
        }
    }
}
