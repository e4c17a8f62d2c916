/*
 * Creates one FxDefaultContainerView for the current Activity and attaches it to the Activity's
 * decor layout, keeping only a weak reference to that parent. Before building the view, it
 * measures the navigation and status bar heights into the config. When the config is enabled, an
 * ActivityInserter built from the same config and host is registered on the application, either at
 * construction or on attach after a reset. attachView must run before show, because show only adds
 * back an existing view to the remembered parent. detachView hides the view but keeps it, while
 * reset drops the view, the parent and the callbacks.
 */
package app.floating

import android.app.Activity
import android.os.Build
import android.provider.Settings
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.WindowManager
import analytics.DeviceUtils
import app.text.AppHelper
import app.floating.FloatingController as DialogController
import app.ui5.DisplayCache
import app.ui5.InsetsHelper
import app.ui5.ViewAttacher
import app.view.ContainerHost
import com.alnera.video.vibe.floatingx.view.FxDefaultContainerView
import config.FloatingViewConfig
import app.strings.StringUtils2
import androidx.core.view.ViewCompat
import java.lang.ref.WeakReference
import java.util.Locale

/**
 * 浮窗控制器 — 管理浮窗視圖的創建、顯示、隱藏
 */
class FloatingWindowController(
    val config: FloatingViewConfig,
    private val host: FloatingViewNode
) : DialogController<FloatingViewConfig> {

    /**
     * Holds this controller. attachView installs it on the new view and reset removes it again.
     */
    private val insetsListener = InsetsChangeListener(this)
    /**
     * Held weakly so a removed content root is not kept alive. Once it is collected,
     * getParentGroup returns null and detachView removes nothing.
     */
    var parentRef: WeakReference<ViewGroup>? = null
    /**
     * Non-null from the first attachView that gets past the Activity checks until reset.
     * attachView builds a new view only while this is null.
     */
    var view: FxDefaultContainerView? = null

    /** Activity 生命週期回呼 */
    private var lifecycleCallbacks: ActivityInserter? = null

    /**
     * The same check in attachView registers the callbacks again after reset has set the field
     * back to null.
     */
    init {
        if (config.enabled && lifecycleCallbacks == null) {
            lifecycleCallbacks = ActivityInserter(config, host).also {
                config.application.registerActivityLifecycleCallbacks(it)
            }
        }
    }

    override fun getView(): ContainerHost? = view

    /**
     * Keeps both view and parentRef, so show can add the same instance back to the same parent.
     */
    override fun detachView() {
        view?.visibility = View.GONE
        getParentGroup()?.removeView(view)
    }

    /**
     * Always returns null, because no visibility state is tracked here.
     */
    override fun getVisibleState(): Boolean? = null

    /**
     * 取得附著目標容器 + 創建 FxDefaultContainerView。
     *
     * 流程:
     *  1. 確保 ActivityInserter 已註冊。
     *  2. 以 DeviceUtils.contextRef 取得目前的 Activity。
     *  3. 檢查 config.isActivityAllowed；不通過則中止。
     *  4. 首次 attach 時計算 naviBarHeight + statusBarHeight（含廠牌差分邏輯），
     *     創建 FxDefaultContainerView，最後透過 ViewAttacher 附到 Activity content root。
     */
    override fun attachView(): Boolean {
        // 確保 auto-insert 已註冊
        if (config.enabled && lifecycleCallbacks == null) {
            lifecycleCallbacks = ActivityInserter(config, host).also {
                config.application.registerActivityLifecycleCallbacks(it)
            }
        }

        // Returns false with nothing created when DeviceUtils.contextRef or its referent is null.
        val activity = DeviceUtils.contextRef?.get() as Activity? ?: return false
        // If config.isAllowed rejects the Activity's class, the call returns false before any
        // measuring.
        if (!config.isAllowed(activity.javaClass)) return false

        // Measuring, creating and attaching happen only while no view exists. Later calls return
        // true without attaching again and leave that to show.
        if (view == null) {
            val display =
                (activity.getSystemService(AppHelper.removeMarkers("win(dow")) as WindowManager).defaultDisplay
            val metrics = DisplayMetrics()
            display.getMetrics(metrics)
            val screenHeight = metrics.heightPixels
            val navBarHeight: Int
            // The cache is keyed only on display height. For example, a height of 2340 seen twice
            // in a row skips all probing, but a rotation that changes the height measures again.
            if (screenHeight == DisplayCache.cachedHeightPixels) {
                navBarHeight = DisplayCache.cachedNavBarHeight
            } else {
                // Stored before measuring, so the new height becomes the cache key on either API
                // path below.
                DisplayCache.cachedHeightPixels = screenHeight
                // On API 30 and above, the height is the bottom inset of navigation bars combined
                // with the display cutout, read from the current window metrics while ignoring
                // visibility.
                if (Build.VERSION.SDK_INT >= 30) {
                    val windowManager =
                        (activity.getSystemService(AppHelper.removeMarkers("win(dow")) as WindowManager)
                    val windowInsets = windowManager.currentWindowMetrics.windowInsets
                    InsetsHelper.getInsetsIgnoringVisibility(windowInsets, WindowInsets.Type.navigationBars())
                    navBarHeight =
                        windowInsets.getInsetsIgnoringVisibility(
                            WindowInsets.Type.navigationBars()
                                    or WindowInsets.Type.displayCutout()
                        ).bottom
                    DisplayCache.cachedNavBarHeight = navBarHeight
                } else {
                    // first: -1 = 無法判斷, 0 = 無導航列, 1 = 找到導航列背景
                    val found = try {
                        val decor = activity.window.decorView
                        val layout = if (decor is ViewGroup) decor else null
                        if (layout == null) {
                            Pair(-1, 0)
                        } else {
                            // Starts at code 0. It becomes code 1, with that view's height, at the
                            // first decor child whose id is the platform navigationBarBackground.
                            var result = Pair(0, 0)
                            val childCount = layout.childCount
                            for (i in 0 until childCount) {
                                val childId = layout.getChildAt(i)?.id
                                if (childId != null && childId == android.R.id.navigationBarBackground) {
                                    result = Pair(1, layout.findViewById<View>(childId).height)
                                    break
                                }
                            }
                            result
                        }
                    } catch (ex: Exception) {
                        // Any exception while walking the decor view is treated as code -1.
                        Pair(-1, 0)
                    }
                    val barPresence = found.first
                    // Code 0 caches 0 and code 1 caches the found height. Only code -1 falls
                    // through to the resource and settings heuristics.
                    if (barPresence == 0) {
                        navBarHeight = 0
                        DisplayCache.cachedNavBarHeight = 0
                    } else if (barPresence == 1) {
                        navBarHeight = found.second
                        DisplayCache.cachedNavBarHeight = navBarHeight
                    } else {
                        val resources = activity.resources
                        val showNavId = resources.getIdentifier(
                            AppHelper.removeMarkers("con(fig)_sh*owN+avi,gat-ion.Bar"),
                            AppHelper.removeMarkers("boo(l"),
                            AppHelper.removeMarkers("and(roi)d")
                        )
                        // A boolean resource that is not found gives id 0 and is treated as false
                        // rather than read.
                        val hasBottomBarFeature = if (showNavId > 0) {
                            resources.getBoolean(showNavId)
                        } else {
                            false
                        }
                        // Returns 1 when the device is judged to show a bar and 0 otherwise.
                        val navBarFlag = navBarVisibleFlag(activity, hasBottomBarFeature)
                        val realDisplay =
                            (activity.getSystemService(AppHelper.removeMarkers("win(dow")) as WindowManager).defaultDisplay
                        val realMetrics = DisplayMetrics()
                        // getRealMetrics does not subtract system decorations, unlike getMetrics
                        // above, so the gap between the two heights is the space they take.
                        realDisplay.getRealMetrics(realMetrics)
                        val realHeight = realMetrics.heightPixels
                        var commonFound = 0
                        // A height is taken only when the flag is set and the two heights differ.
                        // Otherwise 0 is cached.
                        if (navBarFlag != 0 && realHeight != screenHeight) {
                            val navBarDimenId =
                                activity.resources.getIdentifier(
                                    AppHelper.removeMarkers("nav(iga)tio*n_b+ar_,hei-ght"),
                                    AppHelper.removeMarkers("dim(en"),
                                    AppHelper.removeMarkers("and(roi)d")
                                )
                            if (navBarDimenId > 0) {
                                val dimenValue =
                                    activity.resources.getDimensionPixelSize(navBarDimenId)
                                // Example with a dimension of 126: a gap of 126 gives 126, while a
                                // gap of 100 is at most 116 and gives 0.
                                commonFound =
                                    if (realHeight - screenHeight <= dimenValue - 10) 0 else dimenValue
                            }
                        }
                        navBarHeight = commonFound
                        DisplayCache.cachedNavBarHeight = commonFound
                    }
                }
            }
            // Written to the config before the view is built with that config.
            config.navigationBarHeight = navBarHeight
            // logger is force-unwrapped, so the config must carry a logger or this line throws.
            config.logger!!.log(AppHelper.removeMarkers("sys(tem)-> *nav+iga,tio-nBa.r-") + config.navigationBarHeight)
            val statusHeight = try {
                // Multi-window mode on API 24 and above gives 0. Any exception from the resource
                // lookup, such as NotFoundException for id 0, also gives 0.
                if (Build.VERSION.SDK_INT >= 24 && activity.isInMultiWindowMode) {
                    0
                } else {
                    val resId =
                        activity.resources.getIdentifier(
                            AppHelper.removeMarkers("sta(tus)_ba*r_h+eig,ht"),
                            AppHelper.removeMarkers("dim(en"),
                            AppHelper.removeMarkers("and(roi)d")
                        )
                    activity.resources.getDimensionPixelSize(resId)
                }
            } catch (ex: Exception) {
                0
            }
            config.statusBarHeight = statusHeight
            config.logger!!.log(AppHelper.removeMarkers("sys(tem)-> *sta+tus,Bar-Hei.ght/-") + config.statusBarHeight)
            val ctx = config.application
            // Built with the application context from the config, not the Activity. initView runs
            // before the insets listener is installed.
            view = FxDefaultContainerView(config, ctx, null).also {
                it.initView()
                ViewCompat.setOnApplyWindowInsetsListener(it, insetsListener)
            }
            view?.let { containerView ->
                val contentRoot = ViewAttacher.getDecorLayout(activity)
                // When no content root is found, the view stays created but unattached and
                // parentRef is unchanged.
                if (contentRoot != null && getParentGroup() != contentRoot) {
                    if (containerView.isAttachedToWindow) {
                        getParentGroup()?.removeView(containerView)
                    }
                    // The parent is remembered before attaching, so getParentGroup already returns
                    // it.
                    parentRef = WeakReference(contentRoot)
                    ViewAttacher.attachView(contentRoot, containerView, null)
                }
            }
        }
        // true means an allowed Activity was found, not that this call attached a view.
        return true
    }

    /**
     * 判斷導航列是否存在：回傳 1 表示存在，0 表示不存在。
     * 依序參考系統屬性、系統設定、資源設定與各廠牌設定。
     */
    private fun navBarVisibleFlag(act: Activity, hasBottomNavInNavBar: Boolean): Int {
        // True when the property matches the first constant or the global setting is 1. This only
        // bypasses the resource shortcut below; the manufacturer checks still run.
        var path1Done = false
        try {
            // Reads a system property by reflection. Any failure, such as a missing class or
            // method, leaves path1Done false.
            val sysCls =
                Class.forName(AppHelper.removeMarkers("and(roi)d.o*s.S+yst,emP-rop.ert/ies"))
            val variantProp = sysCls
                .getMethod(AppHelper.removeMarkers("get"), String::class.java)
                .invoke(sysCls, AppHelper.removeMarkers("qem(u.h)w.m*ain+key,s")) as String?
            val bezelOption = Settings.Global.getInt(
                act.contentResolver,
                AppHelper.removeMarkers("nav(iga)tio*nba+r_i,s_m-in"),
                0
            )
            if (AppHelper.removeMarkers("1") == variantProp || 1 == bezelOption) {
                path1Done = true
            } else if (AppHelper.removeMarkers("0") == variantProp) {
                return 1
            }
        } catch (ex: Exception) {
            // 讀取失敗時改用資源設定判斷
        }
        // Without a definite answer above, a true boolean resource is enough to return 1.
        if (!path1Done && hasBottomNavInNavBar) return 1

        // 依廠牌讀取對應的系統設定
        val manufacturer = DisplayCache.manufacturer
        val resolver = act.contentResolver
        // The first matching branch wins, so order matters for names that match more than one
        // test. The setting value read here goes through the final mapping.
        val settingValue = when {
            StringUtils2.contains(
                manufacturer,
                AppHelper.removeMarkers("viv(o"),
                false
            ) -> Settings.Secure.getInt(
                resolver,
                AppHelper.removeMarkers("nav(iga)tio*n_g+est,ure-_on"),
                0
            )
            StringUtils2.contains(
                manufacturer,
                AppHelper.removeMarkers("opp(o"),
                false
            ) -> Settings.Secure.getInt(
                resolver,
                AppHelper.removeMarkers("hid(e_n)avi*gat+ion,bar-_en.abl/e"),
                0
            )
            StringUtils2.contains(
                manufacturer,
                AppHelper.removeMarkers("rea(lme"),
                false
            ) -> Settings.Secure.getInt(
                resolver,
                AppHelper.removeMarkers("hid(e_n)avi*gat+ion,bar-_en.abl/e"),
                0
            )
            // Compared against Build.MANUFACTURER with an exact lowercase match, not against
            // DisplayCache.manufacturer.
            Build.MANUFACTURER.lowercase(Locale.ROOT) == "xiaomi" -> Settings.Global.getInt(
                resolver,
                AppHelper.removeMarkers("for(ce_)fsg*_na+v_b,ar"),
                0
            )
            StringUtils2.contains(
                manufacturer,
                AppHelper.removeMarkers("hua(wei"),
                false
            ) || StringUtils2.contains(
                manufacturer,
                AppHelper.removeMarkers("hon(or"),
                false
            ) -> Settings.Global.getInt(
                resolver,
                AppHelper.removeMarkers("nav(iga)tio*nba+r_i,s_m-in"),
                0
            )
            StringUtils2.contains(
                manufacturer,
                AppHelper.removeMarkers("one(plu)s"),
                false
            ) -> {
                val navValue = Settings.Secure.getInt(
                    resolver,
                    AppHelper.removeMarkers("nav(iga)tio*n_m+ode"),
                    0
                )
                // Mode 2 with a nonzero second setting returns 1 directly. Otherwise the mode goes
                // through the final mapping: 0 gives 1, and any nonzero mode gives 0.
                if (navValue == 2 && Settings.System.getInt(
                        resolver,
                        AppHelper.removeMarkers("but(ton)s_s*how+_on,_sc-ree.n_n/avk0eys"),
                        0
                    ) != 0
                ) {
                    return 1
                }
                navValue
            }
            StringUtils2.contains(
                manufacturer,
                AppHelper.removeMarkers("sam(sun)g"),
                false
            ) -> Settings.Global.getInt(
                resolver,
                AppHelper.removeMarkers("nav(iga)tio*nba+r_h,ide-_ba.r_e/nab0led"),
                0
            )
            StringUtils2.contains(
                manufacturer,
                AppHelper.removeMarkers("sma(rti)san"),
                false
            ) -> Settings.Global.getInt(
                resolver,
                AppHelper.removeMarkers("nav(iga)tio*nba+r_t,rig-ger._mo/de"),
                0
            )
            else -> {
                // Unlisted manufacturers return here. The first name test needs both settings to
                // be 0, and any other name gives 1 only if it matches the second test.
                val showsNavBar = if (StringUtils2.contains(
                        manufacturer,
                        AppHelper.removeMarkers("nok(ia"),
                        false
                    )
                ) {
                    Settings.Secure.getInt(
                        resolver,
                        AppHelper.removeMarkers("swi(pe_)up_*to_+swi,tch-_ap.ps_/ena0ble1d"),
                        0
                    ) == 0 && Settings.System.getInt(
                        resolver,
                        AppHelper.removeMarkers("nav(iga)tio*n_b+ar_,can-_hi.den"),
                        0
                    ) == 0
                } else {
                    StringUtils2.contains(
                        manufacturer,
                        AppHelper.removeMarkers("goo(gle"),
                        false
                    )
                }
                return if (showsNavBar) 1 else 0
            }
        }
        // A nonzero setting gives 0, while 0 or a missing setting (default 0) gives 1. For
        // example, a value of 1 gives 0.
        return if (settingValue != 0) 0 else 1
    }

    /**
     * Null before the first attach, after reset, and once the weakly held parent is collected.
     */
    fun getParentGroup(): ViewGroup? = parentRef?.get()

    /**
     * detachView needs view and parentRef, so both are cleared only after it runs. Removing the
     * insets listener stops the dropped view from pointing at this controller.
     */
    override fun reset() {
        detachView()
        view?.let {
            ViewCompat.setOnApplyWindowInsetsListener(it, null)
        }
        view = null
        parentRef?.clear()
        parentRef = null
        // The next attachView registers a fresh ActivityInserter if the config is enabled.
        config.application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks)
        lifecycleCallbacks = null
    }

    override fun show() {
        // Does nothing before a view is built or after reset.
        val v = view ?: return
        // An attached view is left alone, so repeated calls add it only once. With no parent, the
        // view is set visible but stays unattached.
        if (!v.isAttachedToWindow) {
            v.visibility = View.VISIBLE
            val parent = getParentGroup()
            if (parent != null) ViewAttacher.attachView(parent, v, null)
        }
    }
}
