/*
 * Shows a TabLayout over a ViewPager2 whose pages come from PrivateRoomViewModel's theme list. The
 * tab and page views are lateinit and are assigned only in initData, so code that reads them
 * depends on initData having run with a non-null rootView. onLazyLoad starts a refresh coroutine
 * in the view model's scope. Each emission of viewModel.themes replaces the pager adapter and the
 * TabLayoutMediator, and LiveEventHub.privateListFlow is collected for as long as the fragment's
 * lifecycle scope is active.
 */
package app.live.tabs

import app.home.PrivateRoomViewModel
import kotlinx.coroutines.CoroutineScope
import app.home.ResourceRefreshCoroutine
import app.session2.AppUtils as SessionUtils
import app.storage.AppUtils
import app.audio2.Logger
import app.audio2.ViewTypeChecker
import app.text.AppHelper
import app.upload3.StatusViews
import app.events3.LiveEventHub
import app.im.filter.BaseFragment
import app.chat.tab.TabKey as PageTab
import photowall.ImageMainFragment
import com.google.android.exoplayer2.analytics.a8f
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.coroutineScope
import androidx.viewpager2.widget.ViewPager2
import android.view.View
import android.widget.TextView
import com.alnera.video.vibe.R
import kotlinx.coroutines.launch

/**
 * LiveTabFragment - Tab容器
 * 显示分组标签页及其对应页面
 */
class LiveTabFragment : BaseFragment() {

    /**
     * TabLayout - 标签栏
     */
    lateinit var tabLayout: TabLayout

    /**
     * ConstraintLayout - 内容容器
     */
    lateinit var contentLayout: ConstraintLayout

    /**
     * ViewPager2 - 页面视图
     */
    lateinit var viewPager: ViewPager2

    /**
     * Holds the current mediator so it can be detached before the next theme list attaches a new
     * one.
     */
    private var themeMediator: TabLayoutMediator? = null

    /**
     * PrivateRoomViewModel - 页面ViewModel，使用Kotlin委托懒加载
     */
    val viewModel: PrivateRoomViewModel by run {
        // The owner lazy is unsynchronized and shared by the store, factory and extras providers,
        // so the fragment is cast to ViewModelStoreOwner at most once.
        val owner = lazy(LazyThreadSafetyMode.NONE, OwnerProvider(FragmentProvider(this)))
        // The view model is created or fetched from the owner's store on first access of
        // viewModel, not at construction.
        ViewModelLazy(
            PrivateRoomViewModel::class,
            ViewModelStoreProvider(owner),
            ViewModelFactoryProvider(this, owner),
            CreationExtrasProvider(owner)
        )
    }

    /**
     * 来源参数（从 Arguments 获取）
     */
    val fromSource by lazy {
        // Computed once; null when there is no arguments bundle or no string under that key.
        arguments?.getString(AppHelper.removeMarkers("fro(m"))
    }

    /**
     * 获取布局ID
     */
    override fun getLayoutId(): Int {
        return R.layout.ryy
    }

    override fun getDefaultPageId(): Int {
        return 0
    }

    /**
     * 初始化View - 日志记录
     */
    override fun initView() {
        Logger.info(
            AppHelper.removeMarkers("Pri(vat)eWa*llF+rag,men-t"),
            AppHelper.removeMarkers("ini(tDa)ta")
        )
    }

    /**
     * 首次可见时注册TabLayout选择监听器，并重置ViewPager到第一页
     */
    override fun onFirstVisible() {
        // Throws if initData has not assigned tabLayout.
        val currentTabLayout = tabLayout
        // Adds a new ThemeTabListener on each call.
        currentTabLayout.addOnTabSelectedListener(ThemeTabListener(this))
        viewPager.setCurrentItem(0)
    }

    /**
     * 初始化数据 - 初始化Tab布局
     * 查找各个UI组件并设置第一个Tab的样式
     */
    override fun initData() {
        val view = rootView
        // With a null rootView the three views stay unassigned, and the getTabAt call below then
        // throws.
        if (view != null) {
            tabLayout = view.findViewById(R.id.oum)
            contentLayout = view.findViewById(R.id.oan)
            viewPager = view.findViewById(R.id.gmr)
        }

        // 设置第一个Tab的样式
        val firstTab = tabLayout.getTabAt(0)
        // The safe calls skip all styling when there is no tab at index 0 or it has no custom
        // view.
        val customView = firstTab?.getCustomView()
        val mainTab = customView?.findViewById<ConstraintLayout>(R.id.ovo)
        val tabText = customView?.findViewById<TextView>(R.id.o0d)
        tabText?.setTextColor(StatusViews.getColorValue(R.color.apf))
        mainTab?.setBackgroundResource(R.drawable.jnq)

        // 如果父Fragment是ImageMainFragment，调整内容布局的Padding
        val parent = parentFragment
        // Top padding is currentCount plus the converted 40; for example, currentCount 24 and
        // intDpToPx(40) giving 120 set it to 144 px.
        if (parent is ImageMainFragment) {
            contentLayout.setPadding(
                0,
                currentCount + AppUtils.intDpToPx(40).toInt(),
                0,
                0
            )
        }
    }

    /**
     * 始终返回true
     */
    override fun isDialogFragment(): Boolean {
        return true
    }

    /**
     * 懒加载时在ViewModel作用域内启动刷新协程
     */
    override fun onLazyLoad() {
        super.onLazyLoad()
        val vm = viewModel
        // Each call launches a new ResourceRefreshCoroutine, which runs under the view model's
        // scope rather than the fragment's.
        SessionUtils.getViewModelScope(vm).launch(block = ResourceRefreshCoroutine(vm, null) as suspend CoroutineScope.() -> Unit)
    }

    /**
     * 观察Tab列表并绑定ViewPager与TabLayout，同时在生命周期作用域内收集列表状态流
     */
    override fun onInitListeners() {
        viewModel.themes.observe(this) { themeList ->
            Logger.info(
                AppHelper.removeMarkers("Pri(vat)eWa*llF+rag,men-t"),
                AppHelper.removeMarkers("tab(Lis)t o*bse+rve, si-ze=") + themeList.size
            )
            // Detaching first stops the old mediator from syncing tabs with the adapter that is
            // about to be replaced.
            themeMediator?.detach()
            // Every emission builds a fresh adapter, so all pages are rebuilt even when the list
            // is unchanged.
            viewPager.setAdapter(ThemePagerAdapter(themeList, this, childFragmentManager, lifecycle))
            val layout = tabLayout
            // autoRefresh is true and smoothScroll is false; each tab is set up by a8f built from
            // this fragment and the same list.
            val mediator = TabLayoutMediator(layout, viewPager, true, false, a8f(this, themeList))
            mediator.attach()
            themeMediator = mediator
            // One page on each side of the current one stays created offscreen.
            viewPager.setOffscreenPageLimit(1)
        }
        val lifecycleScope = lifecycle.coroutineScope
        val themeFlow = LiveEventHub.privateListFlow
        // Collection ends when the lifecycle scope is cancelled, which happens when the fragment's
        // lifecycle is destroyed.
        lifecycleScope.launch { PrivateThemeCollectJob(themeFlow, this@LiveTabFragment).collect() }
    }

    /**
     * Tab类型映射 - 处理字符串到PageTab的映射
     */
    object TabTypeMapper {

        /**
         * 解析Tab类型字符串为PageTab对象
         * @param typeString Tab类型字符串
         * @return 对应的PageTab对象，未找到则返回null
         */
        @JvmStatic
        fun parseTabType(typeString: String): PageTab? {
            val LIVE_GROUP = AppHelper.removeMarkers("liv(e_g)rou*p_t+ab")
            val PHOTO = AppHelper.removeMarkers("pho(to_)tab")
            val PARTY_GROUP = AppHelper.removeMarkers("par(ty_)gro*up_+tab")
            // Only an exact match of one of the three strings maps to a PageTab; any other input
            // returns null.
            return when (typeString) {
                PHOTO -> PageTab.PHOTO_TAB
                PARTY_GROUP -> PageTab.PARTY_TAB
                LIVE_GROUP -> PageTab.ANCHOR_LIVE_TAB
                else -> null
            }
        }
    }

    /**
     * 伴生对象 - 静态配置和工具方法
     */
    companion object {
        /**
         * 默认Tab索引
         */
        const val DEFAULT_TAB_INDEX = 0

            /**
            * 应用Tab样式 - 根据当前状态设置不同的背景和颜色
            * @param view Tab视图根节点
            * @param textView Tab文本视图
            */
            @JvmStatic
            fun applyTabStyle(view: View?, textView: TextView?) {
                // The ViewTypeChecker.isDebug result selects one of two color and background
                // pairs, and a null view or text view is simply skipped.
                if (ViewTypeChecker.isDebug()) {
                    textView?.setTextColor(StatusViews.getColorValue(R.color.atj))
                    view?.setBackgroundResource(R.drawable.jv_)
                } else {
                    textView?.setTextColor(StatusViews.getColorValue(R.color.cje))
                    view?.setBackgroundResource(R.drawable.jtm)
                }
            }
    }
}
