/*
 * Hosts a tabbed ViewPager2 with a TabLayout, an overlay frame holding a match-call child
 * fragment, and a floating button whose visibility follows the selected tab and a review rule.
 * initView binds views and view models. initData wires the adapter, mediator and page-change
 * callback and starts a first tab load, and onInitListeners reloads tabs each time the user config
 * emits. Main-thread bus handlers jump the pager to a tab, toggle swiping or refresh the button.
 * tabIds and selectedPosition are shared state: page lookups and tracking index into tabIds, so
 * they expect it to line up with the adapter's pages.
 */
package photowall

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.coroutineScope
import androidx.viewpager2.widget.ViewPager2
import app.aftercall2.PromoteActivityViewModel
import app.aftercall2.SignInEnterController
import app.analytics3.EventTracker
import app.audio2.ClickListeners
import app.audio2.Logger
import app.audio2.ViewTypeChecker
import app.call2.AddMomentEvent
import app.call2.GemEvent as GemInfo
import app.call2.NetworkConnectEvent
import app.call2.ReviewVersionEvent
import app.call2.SearchRefreshEvent
import app.call3.PageTracker
import app.chat2.HotLiveFilterPopup
import app.chat2.TouchPopupController
import app.coroutine.intrinsics.CommonUtils
import app.events3.SubTabChangeEvent
import app.events3.SubTab
import app.events3.TabIndexEvent
import app.events3.TabSwitchEvent
import app.home.MainViewModel
import app.home.MenuOptions
import app.im.filter.BaseFragment
import app.valdazo.BooleanHolder
import app.valdazo.MatchCallFragment
import app.pelletra.ReviewUtils
import app.storage.AppUtils
import app.strategy.ReportPlatform
import app.tabs.style.TabStyler
import app.text.AppHelper
import app.ui.util.ViewUtils
import app.upload3.FragmentSwitcher
import app.ui10.setTopMargin
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.model.pay.EventScene
import analytics2.GarveFenUtils
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.Subscribe
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.eventbus.EventBus

@app.eventbus.Subscribe
class ImageMainFragment : BaseFragment() {

    /**
     * Created only when the user is not an interviewee, so the pause and resume logic in
     * onInvisible and onVisible does nothing otherwise.
     */
    private var signInEnterController: SignInEnterController? = null
    /**
     * Stays null until initData runs with a non-null rootView.
     */
    var tabGuideHelper: HotLiveFilterPopup? = null
    private var bottomBar: LinearLayout? = null
    var overlayFrame: FrameLayout? = null
    var toolbarLayout: LinearLayout? = null
    var menuIcon: ImageView? = null
    var pager: ViewPager2? = null
    private var tabLayout: TabLayout? = null
    private var floatingButton: View? = null
    /**
     * Set from tabConfig.defaultTab on each config emission, falling back to DEFAULT_TAB_INDEX (0)
     * when the config carries no tab config.
     */
    var currentTabIndex = 0
    /**
     * Index into tabIds read by onResume and matchEvent; trackTabShown ignores values at or past
     * the end of tabIds.
     */
    var selectedPosition = 0
    private var tabMediator: TabLayoutMediator? = null
    /**
     * String resource ids of the tabs in page order; lookups use indexOf and getOrNull, so a null
     * or short list means no jump or no tracking rather than a crash.
     */
    var tabIds: List<Int>? = null
    var tabViewModel: PromoteActivityViewModel? = null
    var mainViewModel: MenuOptions? = null
    var searchVisibility = -1
    /**
     * Passed as the tab id to notifyTabSwitch in onResume. With the default 0 it never equals
     * R.string.fly, since resource ids are nonzero, so the button then follows the review rule.
     */
    var eventType = 0
    /**
     * Guards showTipOnce so its event is logged at most once for this fragment instance.
     */
    private var tipShown = false

    /**
     * Looked up in the hosting activity rather than rootView and cached on first access; lazy also
     * caches a null if there is no activity at that moment.
     */
    val mainTabView: View? by lazy {
        activity?.findViewById(R.id.n42)
    }

    /**
     * Renames the generated getter so it does not clash on the JVM with the explicit
     * getPagerAdapter() function below.
     */
    @get:JvmName("pagerAdapterValue")
    private val pagerAdapter: TabFragmentAdapter by lazy {
        // Built on childFragmentManager and this fragment's lifecycle, so page fragments are
        // children of this fragment.
        TabFragmentAdapter(childFragmentManager, lifecycle)
    }

    /**
     * Activity-scoped, so MainViewModel is shared with the activity. If first read before attach,
     * the null result is cached for good.
     */
    private val userViewModel: MainViewModel? by lazy {
        activity?.let { ViewModelProvider(it)[MainViewModel::class.java] }
    }

    companion object {
        const val DEFAULT_TAB_INDEX = 0
    }

    override fun getLayoutId(): Int = R.layout.rys

    override fun initView() {
        bottomBar = rootView?.findViewById(R.id.nwr)
        overlayFrame = rootView?.findViewById(R.id.ntf)
        pager = rootView?.findViewById(R.id.gme)
        tabLayout = rootView?.findViewById(R.id.nwm)
        toolbarLayout = rootView?.findViewById(R.id.n6q)
        menuIcon = rootView?.findViewById(R.id.nuh)
        floatingButton = rootView?.findViewById(R.id.nyc)
        // MenuOptions is scoped to this fragment, while tabViewModel uses the activity's store,
        // factory and extras, so it is shared activity-wide; requireActivity throws if the
        // fragment is not attached.
        mainViewModel = ViewModelProvider(this)[MenuOptions::class.java]
        tabViewModel = ViewModelLazy(
            PromoteActivityViewModel::class,
            { requireActivity().viewModelStore },
            { requireActivity().defaultViewModelProviderFactory },
            { requireActivity().defaultViewModelCreationExtras }
        ).value
        TouchPopupController.Launcher.attach(this, EventScene.PopDialogForYouTab)
    }

    override fun onFirstVisible() {
        overlayFrame?.let { frame ->
            frame.setOnClickListener { EmptyViewClickAction.invoke(frame) }
        }
        // Sets the floating button's initial visibility from the current page before its click
        // listener is installed.
        ClickListeners.setClickListener(menuIcon, LiveListClickAction(this))
        refreshSearchState()
        floatingButton?.let { button ->
            button.setOnClickListener(OpenActivityClickListener(button, this))
        }
    }

    override fun initData() {
        bottomBar?.let { it.setTopMargin(currentCount) }
        rootView?.let { tabGuideHelper = HotLiveFilterPopup(it, this) }
        FragmentSwitcher.showFragment(this, AppHelper.removeMarkers("def(aul)t"), EventScene.RandomMatch)
        // The adapter must be set before tabMediator.attach() below, because
        // TabLayoutMediator.attach throws when the ViewPager2 has no adapter.
        pager?.adapter = getPagerAdapter()
        // Keeps up to six pages on each side of the current one alive instead of recreating them
        // on swipe.
        pager?.offscreenPageLimit = 6
        Logger.debug(
            AppHelper.removeMarkers("Ima(geM)ain*Fra+g"),
            "$this${AppHelper.removeMarkers(" in(itF)rag*men+tVi,ewP-age.r")}"
        )
        // Swiping starts disabled while ViewTypeChecker's cache state reports cached; event 16388
        // can change this later.
        setPagerInputEnabled(!ViewTypeChecker.cacheState.isCached())
        tabLayout?.let {
            pager?.let { pager ->
                tabMediator = TabLayoutMediator(it, pager, true, true, ReportPlatform(this, 4))
            }
        }
        tabLayout?.let { TabStyler.setupTabLayout(it, false) }
        pager?.registerOnPageChangeCallback(TabPageChangeListener(this))
        tabMediator?.attach()
        // First load with no config, on the lifecycle scope so it is cancelled when the fragment
        // is destroyed; the config observer may reload with real settings.
        lifecycle.coroutineScope.launch {
            loadTabs(null)
        }
        if (!CommonUtils.isInterviewee()) {
            signInEnterController = rootView?.let {
                SignInEnterController(it, this@ImageMainFragment)
            }
        }
        Logger.debug(AppHelper.removeMarkers("Ima(geM)ain*Fra+g"), "${AppHelper.removeMarkers("ini(tVi)ew ")}$this")
    }

    override fun onInitListeners() {
        // LiveData delivers its current value on observe, so an existing config resets
        // currentTabIndex and triggers an immediate second load, and each later emission launches
        // another.
        userViewModel?.userConfig?.observe(this) { config ->
            currentTabIndex = config.tabConfig?.defaultTab ?: DEFAULT_TAB_INDEX
            lifecycle.coroutineScope.launch {
                loadTabs(config.tabConfig)
            }
        }
        // Null anchor configs are skipped and leave the button unchanged.
        userViewModel?.anchorConfig?.observe(this) { config ->
            config?.let {
                setSearchVisible(it.haveShowSearch())
            }
        }
    }

    override fun onInvisible() {
        super.onInvisible()
        signInEnterController?.apply {
            // Pauses only while the entry is marked showing and its dialog is open; onVisible
            // checks the same pair before playing again.
            if (this.entryShowing && this.dialog.isShowing()) {
                Logger.debug(
                    AppHelper.removeMarkers("Ima(geM)ain*PEC+ont,rol-ler"),
                    AppHelper.removeMarkers("pau(seA)nim")
                )
                this.enterView.pauseAnimation()
            }
        }
    }

    override fun onVisible() {
        super.onVisible()
        signInEnterController?.apply {
            if (this.entryShowing && this.dialog.isShowing()) {
                Logger.debug(
                    AppHelper.removeMarkers("Ima(geM)ain*PEC+ont,rol-ler"),
                    AppHelper.removeMarkers("res(ume)Ani*m")
                )
                this.enterView.animationView.playAnimation()
            }
        }
        // Run here because showTipOnce also requires isVisibleToUser, which may only have become
        // true now.
        showTipOnce()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun matchEvent(holder: BooleanHolder) {
        // Only a false value re-records the current page; true is ignored.
        if (!holder.value) {
            trackTabShown(selectedPosition)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAppMainEvent(event: NetworkConnectEvent) {
        when (event.code) {
            16388 -> {
                // The payload must be a Boolean for this code; any other type makes the cast
                // throw.
                val enabled = event.payload as Boolean
                Logger.debug(
                    AppHelper.removeMarkers("Ima(geM)ain*Fra+g"),
                    "${AppHelper.removeMarkers("dq-(vid)eo *EVE+NT_,MAI-N_L.IVE/_TA0B_E1NAB2LE 3tab4 se5tUs6erI7npu8tEn9abl:ed ")}$enabled"
                )
                setPagerInputEnabled(enabled)
            }

            16387 -> {
                // Runs MatchStartCoroutine with the ExperienceCall scene on the lifecycle scope.
                lifecycle.coroutineScope.launch(
                    block = MatchStartCoroutine(this@ImageMainFragment, EventScene.ExperienceCall, null) as suspend CoroutineScope.() -> Unit
                )
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReviewVersionEvent(event: ReviewVersionEvent) {
        refreshSearchState()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSearchRefreshEvent(event: SearchRefreshEvent) {
        Logger.info(AppHelper.removeMarkers("Ima(geM)ain*Fra+g"), AppHelper.removeMarkers("sea(rch) en*tra+nce, re-fre.sh"))
        setSearchVisible(true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSubTabEvent(event: SubTabChangeEvent) {
        when (event.tab) {
            SubTab.Party -> {
                // Party maps to the v92 tab. A missing tab or null tabIds gives -1, so there is no
                // jump; other sub-tabs are ignored.
                val position = tabIds?.indexOf(R.string.v92) ?: -1
                if (position >= 0) {
                    pager?.setCurrentItem(position, false)
                }
            }

            else -> {}
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSwitchImageMainPageEvent(event: GemInfo) {
        // Jumps only when the adapter has pages, without smooth scrolling.
        if (getPagerAdapter().items.size > 0) {
            pager?.setCurrentItem(0, false)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAddMomentEvent(event: AddMomentEvent) {
        // Last tab matching the moment tab, falling back to the first page
        var position = 0
        // If tabIds is null or has no match, position stays 0; unlike the other jumps, this call
        // uses the default smooth scroll.
        tabIds?.forEachIndexed { index, id ->
            if (id == R.string.flz) {
                position = index
            }
        }
        pager?.setCurrentItem(position)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Adapter items are cleared first. The mediator is detached only if it reports being
        // attached.
        getPagerAdapter().items.clear()
        Logger.debug(AppHelper.removeMarkers("Ima(geM)ain*Fra+g"), "${AppHelper.removeMarkers("onD(est)roy* ")}$this")
        tabMediator?.let {
            if (it.isAttached()) {
                Logger.debug(
                    AppHelper.removeMarkers("Ima(geM)ain*Fra+g"),
                    "${AppHelper.removeMarkers("onD(est)roy* me+dia,tor- de.tac/h ")}$this"
                )
                tabMediator?.detach()
            }
        }
    }

    fun getPagerAdapter(): TabFragmentAdapter = pagerAdapter

    /**
     * Showing the button also attempts the one-time tip log; hiding never does.
     */
    fun setSearchVisible(visible: Boolean) {
        floatingButton?.let {
            AppUtils.setVisible(it, visible)
        }
        if (visible) {
            showTipOnce()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun notifyTabSwitch(position: Int, tabId: Int) {
        // The fly tab always hides the button. Every other tab shows it unless
        // ReviewUtils.isHideSocialAllowed returns true.
        val shouldHide = tabId == R.string.fly

        if (shouldHide) {
            setSearchVisible(false)
        } else {
            setSearchVisible(!ReviewUtils.isHideSocialAllowed())
        }

        val isSpecialTab = ViewTypeChecker.matchesAnyKind(
            7, 26, 56, 8, 40, 44, 10, 4, 2, 28, 43, 49, 50, 51, 52, 53, 54,
            44, 37, 45, 42, 30, 36, 41
        )

        // TabSwitchEvent is posted only when ViewTypeChecker matches one of the listed kinds and
        // the user is not an interviewee.
        if (isSpecialTab && !CommonUtils.isInterviewee()) {
            EventBus.post(TabSwitchEvent(position, tabId))
        }
    }

    fun setImageMainPageVisible(show: Boolean, scene: EventScene) {
        // The safe cast yields null when no fragment has that tag or it is another type, and then
        // the arguments and show/hide calls are skipped.
        val matchFragment = childFragmentManager
            .findFragmentByTag(FragmentSwitcher.fragmentTag) as? MatchCallFragment

        matchFragment?.let {
            val bundle = Bundle()
            bundle.putSerializable(AppHelper.removeMarkers("pay(Sce)ne"), scene)
            // Fragment.setArguments throws IllegalStateException once the fragment is added and
            // its state saved; catching it lets the visibility switch below still run.
            try {
                it.arguments = bundle
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        Logger.debug(
            AppHelper.removeMarkers("Ima(geM)ain*Fra+g"),
            "$this${AppHelper.removeMarkers(" sc(anP)age* sh+owP,age-=")}$show" +
                "${AppHelper.removeMarkers(" is(Vis)ibl*eTo+Use,r=")}$isVisibleToUser"
        )

        val mainTab = mainTabView
        // Both flags are required. For example, show=true with isVisibleToUser=false takes the
        // else branch: main tab shown, overlay hidden, match fragment hidden, attached=false.
        if (show && isVisibleToUser) {
            ViewUtils.hide(mainTab)
            ViewUtils.show(overlayFrame)
            matchFragment?.show()
            // FragmentSwitcher.attached records which branch ran last.
            FragmentSwitcher.attached = true
            Logger.info(
                AppHelper.removeMarkers("Ima(geM)ain*Fra+g"),
                AppHelper.removeMarkers("bot(tom)Tab*Vie+w g,one")
            )
        } else {
            ViewUtils.show(mainTab)
            ViewUtils.hide(overlayFrame)
            matchFragment?.hide()
            FragmentSwitcher.attached = false
            Logger.info(
                AppHelper.removeMarkers("Ima(geM)ain*Fra+g"),
                AppHelper.removeMarkers("bot(tom)Tab*Vie+w s,how")
            )
        }
    }

    fun trackTabShown(index: Int) {
        val total = tabIds?.size ?: 0
        // Null tabIds gives a total of 0, so every index returns here.
        if (index >= total) {
            return
        }
        tabIds?.get(index)?.let { tabId ->
            when (tabId) {
                R.string.fly -> {
                    PageTracker.updatePages(AppHelper.removeMarkers("vid(eo_)tab"))
                }

                R.string.flz -> {
                    PageTracker.updatePages(AppHelper.removeMarkers("tab(_sq)uar*e_m+ome,nt"))
                }

                R.string.fb0 -> {
                    // The three page names are checked in order, so a kind in both lists, such as
                    // 22, always gets the first name.
                    val shouldShortPageView = listOf(
                        3, 9, 22, 20, 39
                    ).any { ViewTypeChecker.matchesKind(it) }

                    if (shouldShortPageView) {
                        PageTracker.updatePages(AppHelper.removeMarkers("mee(t_m)atc*h"))
                    } else {
                        val shouldFakeMatch = listOf(
                            5, 11, 12, 22, 16, 47, 31, 48, 34, 21, 56
                        ).any { ViewTypeChecker.matchesKind(it) }

                        if (shouldFakeMatch) {
                            PageTracker.updatePages(AppHelper.removeMarkers("fak(e_m)atc*h"))
                        } else {
                            PageTracker.updatePages(AppHelper.removeMarkers("swi(tch"))
                        }
                    }
                }

                R.string.ffw -> {
                    PageTracker.updatePages(AppHelper.removeMarkers("nea(rby"))
                }

                R.string.v92 -> {
                    PageTracker.updatePages(AppHelper.removeMarkers("par(ty"))
                }

                R.string.v18 -> {
                    PageTracker.updatePages(AppHelper.removeMarkers("vid(eo_)vib*e"))
                }

                // Two tab ids report the same page name.
                R.string.vdg, R.string.vdm -> {
                    PageTracker.updatePages(AppHelper.removeMarkers("pho(tow)all"))
                }

                R.string.vda -> {
                    PageTracker.updatePages(AppHelper.removeMarkers("liv(ewa)ll"))
                }

                R.string.vdn -> {
                    PageTracker.updatePages(AppHelper.removeMarkers("pri(vat)e_w*all"))
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Replays the tab-switch rules and page tracking for the remembered position each time the
        // fragment resumes.
        notifyTabSwitch(selectedPosition, eventType)
        trackTabShown(selectedPosition)
        // TabIndexEvent is posted only when selectedPosition is within tabIds and that tab is fb0.
        if (selectedPosition < (tabIds?.size ?: 0)) {
            val tabId = tabIds?.get(selectedPosition)
            if (tabId != null && tabId == R.string.fb0) {
                EventBus.post(TabIndexEvent(tabId))
            }
        }
    }

    private fun showTipOnce() {
        // All three conditions must hold. tipShown is set before logging, so repeated calls from
        // onVisible and setSearchVisible log only once.
        if (floatingButton?.isShown == true && !tipShown && isVisibleToUser == true) {
            tipShown = true
            EventTracker.logSearchDefault(
                AppHelper.removeMarkers("sho(w"),
                GarveFenUtils.getUserRoleKey()
            )
        }
    }

    fun setPagerInputEnabled(enabled: Boolean) {
        Logger.debug(
            AppHelper.removeMarkers("Ima(geM)ain*Fra+g"),
            "${AppHelper.removeMarkers("dq-(vid)eo *set+Use,rIn-put.Ena/ble0d=")}$enabled"
        )
        // ViewPager2.setUserInputEnabled(false) blocks only swipes; setCurrentItem calls from the
        // bus handlers still move the pager.
        pager?.setUserInputEnabled(enabled)
    }

    fun refreshSearchState() {
        // getOrNull gives null when the pager or tabIds is missing or the index is out of range,
        // which falls through to the review rule, the same one notifyTabSwitch applies.
        if ((pager?.currentItem?.let {
                tabIds?.getOrNull(it)
            }) == R.string.fly) {
            setSearchVisible(false)
        } else {
            setSearchVisible(!ReviewUtils.isHideSocialAllowed())
        }
    }
}
