/*
 * Hosts the chat section's tab pager, where a TabLayout is bound by a TabLayoutMediator to a
 * ViewPager2 that cannot be swiped, and TabPagerAdapter builds each page from the shared tabResIds
 * list. initData fills that list before the adapter is created. Page selection, page tracking, the
 * adapter and the red-dot badge all look up ids by position in that list, so its order decides
 * which page sits where. Visibility callbacks drive page tracking, ChatMenuShowEvent posts, the
 * sign-in entrance animation and a one-time reward dialog. EventBus subscriptions and a red-dot
 * flow update the tabs from outside, and onDestroyView detaches the mediator and drops every view
 * reference.
 */
package app.chat.history

import app.coroutine.intrinsics.CommonUtils as UserRole
import app.analytics3.Analytics as EventTracker
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.commit
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.coroutineScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.eventbus.BindEventBus
import app.eventbus.EventBus
import call.CallPageEvent
import app.chat.tabs.ChatTabsFragment
import app.splash2.ClickHandler
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import app.ui11.UiCallbackDispatcher
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.constants.ChatScreenType
import com.alnera.video.vibe.lib_commons.model.pay.EventScene
import app.audio2.KeyedMapFlow
import app.audio2.Logger as LogUtil
import app.audio2.PageId
import app.audio2.RedDotStore
import app.audio2.ViewTypeChecker
import app.audio2.setClickListener
import Slx.UserConfigFileTask
import app.analytics3.EventTracker as EntranceTracker
import org.greenrobot.eventbus.Subscribe
import app.events3.ChatMenuShowEvent
import app.events3.SubTab
import app.events3.SubTabChangeEvent
import app.im.filter.BaseFragment
import kotlinx.coroutines.launch
import app.lobby.MainTabsComponent
import app.money.dialog.ExchangeDialog
import app.money.dialog.RewardDialog
import org.greenrobot.eventbus.ThreadMode
import app.chat2.TouchPopupController.Launcher as TouchPopupHelper
import app.analytics2.EventRecord
import app.chat.tab.ListKey
import app.chat.tab.TabKey
import app.chat.tab.TabNavigator
import app.message3.SequenceHolder
import chat.navigation.ChatScreenRouter
import app.lifecycle.FragmentScopes.viewScopeOrNull
import app.locator.ResourceHelper
import app.aftercall2.SignInEnterHolder
import app.storage.ActivityUtils
import app.storage.KvStore
import app.tabs.style.TabStyler
import app.call3.PageTracker
import ui.setTopInsetListener
import app.home.UnreadCountViewModel
import app.user.UserManager
import util.decoded
import util.postToParent
import app.ui10.hide as gone
import app.ui10.show as visible

@BindEventBus
class ChatMainTabsFragment : BaseFragment() {

    companion object {
        /**
         * Shared by every instance, by TabPagerAdapter and by RedDotCollector; initData clears and
         * refills it, so the two ids listed here only hold until then.
         */
        @JvmField
        val tabResIds: ArrayList<Int> = arrayListOf(
            R.string.vdj, // 私信
            R.string.vd3 // 通话记录
        )
    }

    var tabLayout: TabLayout? = null
    /**
     * Set in initData only when both tabLayout and viewPager were found; onDestroyView and
     * rebuildPages check isInitialized before touching it.
     */
    lateinit var tabMediator: TabLayoutMediator
    var viewPager: ViewPager2? = null
    var pagerAdapter: TabPagerAdapter? = null
    var actionIcon: ImageView? = null
    var headerIcon: ImageView? = null
    var partyBadge: ImageView? = null
    /**
     * Index into tabResIds of the last selected page, written in onPageSelected and read by
     * trackPageShow, onVisible and onInvisible.
     */
    var selectedPosition = 0
    /**
     * Kept per instance, so a recreated fragment posts CallPageEvent again on its first onVisible.
     */
    var initialEventSent = false
    /**
     * Read from KvStore once, on first access in onVisible, with a default of false; later changes
     * to the stored value are not seen by this instance.
     */
    val replyRewardSwitch by lazy {
        KvStore.getBoolean(
            "im_(rep)ly_*rew+ard,_sw-itc.h".decoded,
            false
        )
    }

    /**
     * Gates the reward reminder dialog; initData loads it from the user config store (default
     * true) and onVisible clears it after one attempt, so there is at most one attempt per
     * initData.
     */
    var shouldShowMoneying = true

    lateinit var viewModel: UnreadCountViewModel
    /**
     * Created lazily in onVisible from rootView and set back to null in onDestroyView.
     */
    var signInEnterHolder: SignInEnterHolder? = null

    override fun getLayoutId(): Int = R.layout.ryn

    override fun initView() {
        tabLayout = rootView?.findViewById(R.id.oun)
        actionIcon = rootView?.findViewById(R.id.nz0)
        partyBadge = rootView?.findViewById(R.id.nr0)
        viewPager = rootView?.findViewById(R.id.gmi)
        headerIcon = rootView?.findViewById(R.id.ny9)

        // 处理状态栏高度，调整TabLayout位置
        view?.setTopInsetListener { top ->
            tabLayout?.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                // The reported top inset becomes the tab bar's top margin, so the tabs sit below
                // the status bar.
                topMargin = top
            }
        }

        // Scoped to this fragment, so the unread counters outlive configuration changes of the
        // fragment.
        viewModel = ViewModelProvider(this).get(UnreadCountViewModel::class.java)
        TouchPopupHelper.attach(this, EventScene.PopDialogMessageTab)

        // Runs in the fragment lifecycle scope; the insets job starts only for accounts whose
        // anchorType is not 1, and only when MainTabsComponent has a store step.
        lifecycle.coroutineScope.launch {
            val anchor = UserConfigFileTask.anchorType() == 1
            if (MainTabsComponent.hasStepForStore(PageId.Store) && !anchor) {
                insetsPaddingJob(this@ChatMainTabsFragment)
            }
        }
    }

    override fun onFirstVisible() {
        // Click listeners are attached on first visibility rather than in initView.
        headerIcon?.setOnClickListener(ClickHandler(this, 1))

        actionIcon?.let { it.setOnClickListener(MoreMenuClickListener(it, this)) }
        actionIcon?.postToParent()
        partyBadge?.setClickListener(OpenActivityClick(this))
    }

    override fun initData() {
        shouldShowMoneying =
            UserConfigFileTask.store.getBoolean("key(_sh)ow_*mon+ey_,mak-ing._di/alo0g".decoded, true)

        // Rebuilt on each initData with the message tab first, then f3_ only when upgrade is
        // unavailable, so the list holds one or two ids.
        tabResIds.clear()
        tabResIds.add(R.string.vdj) // 私信
        if (!ViewTypeChecker.canUseUpgrade()) {
            tabResIds.add(R.string.f3_) // 亲密度
        }

        // Created after tabResIds is filled because getItemCount reads its size; two ids give two
        // pages.
        pagerAdapter = TabPagerAdapter(childFragmentManager, lifecycle)
        viewPager?.adapter = pagerAdapter
        // Swiping is off, so pages change only through tab clicks or programmatic selection.
        viewPager?.isUserInputEnabled = false
        val tabLayout = tabLayout
        val viewPager = viewPager
        if (tabLayout != null && viewPager != null) {
            // autoRefresh true rebuilds the tabs when the adapter data changes, and smoothScroll
            // false makes a tab click jump straight to its page; UiCallbackDispatcher is the tab
            // configuration strategy.
            tabMediator = TabLayoutMediator(tabLayout, viewPager, true, false, UiCallbackDispatcher(this, 0))
        }
        // 应用自定义样式
        TabStyler.setupTabLayout(tabLayout, ViewTypeChecker.tabStyle())
        viewPager?.registerOnPageChangeCallback(
            object : ViewPager2.OnPageChangeCallback() {
                override fun onPageScrollStateChanged(state: Int) {
                    super.onPageScrollStateChanged(state)
                }

                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                    super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                }

                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // Both icons are hidden first and only the message page shows actionIcon
                    // again, so every other page leaves both hidden.
                    headerIcon?.visibility = View.GONE
                    actionIcon?.visibility = View.GONE

                    // Dispatch is by id rather than by position, because each tab's position
                    // depends on what initData put into tabResIds.
                    when (tabResIds[position]) {
                        R.string.vdj -> {
                            actionIcon?.visibility = View.VISIBLE
                            headerIcon?.visibility = View.GONE
                            // The page name is updated only while the main tab showing is the
                            // message tab.
                            if (MainTabsComponent.currentIndex == MainTabsComponent.StoreAccess.tabIndexOf(
                                    PageId.Message
                                )
                            ) {
                                PageTracker
                                    .updatePages("cha(tli)st".decoded)
                            }
                            // isInterviewee accounts report under the anchor IM tab key and others
                            // under the plain IM tab key; the list key and names differ per page.
                            TabNavigator.showTabs(
                                if (UserRole.isInterviewee()) {
                                    TabKey.ANCHOR_IM_TAB.key
                                } else {
                                    TabKey.IM_TAB.key
                                },
                                ListKey.IM_LIST.key,
                                "mes(sag)es".decoded,
                                "${ListKey.IM_LIST.key}${"-me(ssa)ges".decoded}"
                            )
                        }

                        R.string.vd3 -> {
                            // Selecting the call history page resets the view model's unread count
                            // to zero.
                            viewModel.unreadCount.setValue(0)
                            PageTracker
                                .updatePages("cal(lhi)sto*ry".decoded)
                            TabNavigator.showTabs(
                                if (UserRole.isInterviewee()) {
                                    TabKey.ANCHOR_IM_TAB.key
                                } else {
                                    TabKey.IM_TAB.key
                                },
                                ListKey.CALL_HISTORY_LIST.key,
                                "cal(lHi)sto*ry".decoded,
                                "${ListKey.CALL_HISTORY_LIST.key}${"-ca(llH)ist*ory".decoded}"
                            )
                        }

                        R.string.f3_ -> {
                            PageTracker
                                .updatePages("int(ima)cy".decoded)
                            TabNavigator.showTabs(
                                if (UserRole.isInterviewee()) {
                                    TabKey.ANCHOR_IM_TAB.key
                                } else {
                                    TabKey.IM_TAB.key
                                },
                                ListKey.CHAT_LIST.key,
                                "con(tac)ts".decoded,
                                "${ListKey.CHAT_LIST.key}${"-co(nta)cts".decoded}"
                            )
                        }
                    }

                    // Stored before trackPageShow runs, because trackPageShow reads
                    // selectedPosition instead of taking the position as an argument.
                    selectedPosition = position
                    // Posted only while an adapter exists, which is no longer the case after
                    // onDestroyView clears it.
                    pagerAdapter?.let {
                        EventBus.post(ChatMenuShowEvent(position, true))
                    }
                    trackPageShow()
                }
            })
        // attach needs the adapter set above and builds the tabs from it; it comes after the page
        // callback is registered.
        tabMediator.attach()
        headerIcon?.visibility = View.GONE
    }

    override fun onInitListeners() {
        // The badge on tab 0, which initData always fills with the message tab, follows the view
        // model's high value.
        viewModel.liveData.observe(this) {
            tabLayout?.let { layout ->
                TabStyler.setTabBadgeVisible(layout, 0, it.high)
            }
        }

        viewModel.unreadCount.observe(this) {
        }

        // 收集 红点数据 RedDotData
        viewScopeOrNull(this)?.launch {
            // viewScopeOrNull gives null when there is no view scope, and then red dots are not
            // collected; otherwise RedDotCollector receives each value for the key.
            KeyedMapFlow(RedDotStore.redDotsFlow, "rel(ati)on_*mes+sag,e".decoded)
                .collect(RedDotCollector(this@ChatMainTabsFragment))
        }
    }

    override fun onInvisible() {
        super.onInvisible()
        // Mirrors onVisible by posting the hide form of the menu event and pausing the entrance
        // animation when it is showing.
        EventBus.post(ChatMenuShowEvent(selectedPosition, false))
        signInEnterHolder?.let {
            if (it.enterPresenter3.isShowing()) {
                LogUtil.d(
                    "IMP(erm)ane*ntE+ntr,anc-eCo.ntr/oll0er".decoded,
                    "pau(seA)nim".decoded
                )
                it.signInEnterView.pauseAnimation()
            }
        }
    }

    /**
     * Logs the show event for the page at selectedPosition, so onPageSelected must have stored the
     * position first.
     */
    fun trackPageShow() {
        EventTracker.logEvent(
            when (tabResIds[selectedPosition]) {
                R.string.vdj -> {
                    EventRecord("pag(e_c)hat*_ch+at_,sho-w_a.cti/on".decoded)
                }
                R.string.vd3 -> {
                    EventRecord("pag(e_c)hat*_ca+ll_,his-tor.y_s/how0_ac1tio2n".decoded)
                }
                else -> {
                    EventRecord("".decoded)
                }
            },
            false,
            3
        )
    }

    override fun onVisible() {
        super.onVisible()
        // Tracking runs on every onVisible, but CallPageEvent is posted only on the first one for
        // this instance.
        trackPageShow()
        // 仅在首次可见时发送
        if (!initialEventSent) {
            EventBus.post(CallPageEvent())
            initialEventSent = true
        }
        pagerAdapter?.let {
            EventBus.post(ChatMenuShowEvent(selectedPosition, true))
        }

        viewPager?.let {
            // Uses the pager's currentItem instead of selectedPosition; any id other than the
            // three known ones is reported under the call history page name.
            val position = it.currentItem
            when (tabResIds[position]) {
                R.string.vdj -> {
                    PageTracker
                        .updatePages("cha(tli)st".decoded)
                }

                R.string.vd3 -> {
                    PageTracker
                        .updatePages("cal(lhi)sto*ry".decoded)
                }

                R.string.f3_ -> {
                    PageTracker
                        .updatePages("int(ima)cy".decoded)
                }

                else -> {
                    PageTracker
                        .updatePages("cal(lhi)sto*ry".decoded)
                }
            }
        }
        // Built on the first onVisible after the view exists; while rootView is null it stays null
        // and is tried again on the next onVisible.
        if (null == signInEnterHolder) {
            signInEnterHolder = rootView?.let {
                SignInEnterHolder(
                    it,
                    this
                )
            }
        }
        signInEnterHolder?.let {
            if (it.enterPresenter3.isShowing()) {
                EntranceTracker.logContactEntrance("sho(w".decoded)
                LogUtil.d(
                    "IMP(erm)ane*ntE+ntr,anc-eCo.ntr/oll0er".decoded,
                    "res(ume)Ani*m".decoded
                )
                it.signInEnterView.animationView.playAnimation()
            }
        }

        // All three conditions must hold; the flag is cleared before the activity check, so a
        // finishing activity still uses up the single attempt.
        if (UserRole.isInterviewee() && shouldShowMoneying && replyRewardSwitch) {
            shouldShowMoneying = false

            val hostActivity = activity
            if (!ActivityUtils.isFinishingOrDestroyed(hostActivity)) {
                val cfm = hostActivity!!.supportFragmentManager
                // allowStateLoss lets the commit go through after the activity has saved its
                // state, and the tag lookup reuses an existing dialog instead of adding a second
                // one.
                cfm.commit(allowStateLoss = true) {
                    var fragment = cfm.findFragmentByTag("Mon(eyM)aki*ngR+emi,nde-rDi.alo/g".decoded)
                    if (fragment != null) {
                        show(fragment)
                    } else {
                        fragment = ExchangeDialog()
                        add(
                            fragment,
                            "Mon(eyM)aki*ngR+emi,nde-rDi.alo/g".decoded
                        )
                    }
                    if (fragment is ExchangeDialog) {
                    }
                }
            }
        }

        LogUtil.d(
            "Mes(sag)esF*rag".decoded,
            "${"anc(hor)Typ*e=".decoded}${UserManager.getUserInfo()?.anchorType}"
        )

        // Hidden for party anchors; missing user info does not compare equal to true, so the badge
        // is shown.
        if (UserManager.getUserInfo()?.isPartyAnchor() == true) {
            partyBadge.gone()
        } else {
            partyBadge.visible()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Checked because tabMediator stays uninitialized when a view was not found in initData,
        // and detach is only called on an attached mediator.
        if (::tabMediator.isInitialized && tabMediator.isAttached) {
            tabMediator.detach()
        }
        // View references are dropped so that the fragment no longer holds the destroyed view
        // tree; the mediator object itself is kept.
        pagerAdapter = null
        tabLayout = null
        actionIcon = null
        partyBadge = null
        viewPager = null
        headerIcon = null
        signInEnterHolder = null
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgRewardEvent(event: SequenceHolder) {
        // Shown only while resumed, so requireActivity finds an activity; events that arrive at
        // other times are dropped.
        if (isResumed) {
            RewardDialog.RewardDialogLauncher.show(requireActivity(), event.sequence)
        }
    }

    /**
     * Rebuilds the pages after [tabResIds] was refilled (DispatchTask's IM-list merge step does it
     * first): a new adapter is set, so no page of the old list is kept by its position, and the tab
     * mediator is attached again to it.
     */
    fun rebuildPages() {
        val adapter = TabPagerAdapter(childFragmentManager, lifecycle)
        pagerAdapter = adapter
        viewPager?.adapter = adapter
        // Detaching and then attaching makes the mediator read the new adapter and rebuild its
        // tabs, because attach on an already attached mediator throws.
        if (::tabMediator.isInitialized) {
            tabMediator.detach()
            tabMediator.attach()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSubTabEvent(event: SubTabChangeEvent) {
        when (event.tab) {
            SubTab.Intimacy -> {
                // indexOf gives -1 when initData did not add f3_, and takeIf then skips the
                // selection; selecting the tab moves the pager through the mediator.
                tabResIds.indexOf(R.string.f3_).takeIf { 0 <= it }?.let { index ->
                    tabLayout?.getTabAt(index)?.select()
                }
            }
            else -> {}
        }
    }

    /**
     * Each page is keyed by the id at its position in the shared tabResIds, and unknown ids fall
     * back to HistoryFragment.
     */
    class TabPagerAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) : FragmentStateAdapter(fragmentManager, lifecycle) {
        override fun createFragment(position: Int): Fragment {
            return when (tabResIds[position]) {
                R.string.vdj -> {
                    val provider = ResourceHelper.requireService(ChatScreenRouter::class.java)
                    // For the default chat type, the router returns a route fragment for
                    // isInterviewee accounts and a newly created screen otherwise.
                    if (UserRole.isInterviewee()) {
                        // 主播
                        provider.getRouteFor(ChatScreenType.Default)
                    } else {
                        // 用户
                        provider.createScreen(ChatScreenType.Default)
                    }
                }

                R.string.vd3 -> {
                    HistoryFragment()
                }

                R.string.f3_ -> {
                    ChatTabsFragment()
                }

                else -> {
                    HistoryFragment()
                }
            }
        }

        override fun getItemCount(): Int = tabResIds.size

        /**
         * Keeps the default id, which is the position, so each fragment is bound to its slot and a
         * change to tabResIds needs rebuildPages.
         */
        override fun getItemId(position: Int): Long {
            return super.getItemId(position)
        }
    }
}
