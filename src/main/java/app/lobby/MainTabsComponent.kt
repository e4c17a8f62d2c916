/*
 * Builds and runs the bottom tab bar and the ViewPager2 pages of the main screen. The wall list
 * lives in one shared WallPageState from the companion (types, titles, indexes, slots) and is
 * chosen by the static show flags and the user role. The init block registers fallbacks and
 * fragment factories, loads the cached TabConfig and builds the list. onInit then wraps the slots
 * in TabPagerAdapter and attaches a TabLayoutMediator. Later config changes go through rebuildTabs
 * or applyGameTabConfig, which rebuild the list, sync the adapter items and notify the adapter.
 * Page and tab callbacks handle backgrounds, badges, tracking and icon animation.
 */
package app.lobby

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.audio2.Logger
import app.audio2.PageId
import app.audio2.ResourceUtils
import app.audio2.ViewTypeChecker
import app.call3.PageTracker
import app.chat.tab.TabKey
import app.chat.tab.TabNavigator
import app.collections.CollectionUtils
import app.common.CommonUtils
import app.core2.AppContextHolder
import app.download.DownloadManager2 as DownloadManager
import app.download.DownloadSource
import app.eventbus.EventBus
import app.events3.TabSelectState
import app.events3.TabSwitchEvent
import app.fileutil.FileUtils
import typeface.TypefaceCache
import app.home.MainViewModel
import app.device5.JsonUtils
import app.lifecycle.ActivityLifecycle
import app.main.MainActivity
import app.user.UserManager
import app.storage.KvStore
import app.text.StringDecoder as TextMarkers
import app.call.ui2.MultiCallback
import app.tabs.TabState
import app.tasks.TabIconTask
import app.text.StringUtils2 as StringUtils
import app.upload3.StatusViews
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.alnera.lib.images.LayoutInflaterHolder
import com.alnera.video.vibe.R
import com.alnera.video.vibe.internal.dialog.GoldenEggCouponDialog
import com.alnera.video.vibe.lib_commons.model.DecorationConfig
import com.alnera.video.vibe.lib_commons.model.TabConfig
import com.alnera.video.vibe.lib_commons.model.UserInfo
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

/**
 * Owns no wall data itself: every read and write goes through StoreAccess to the companion's
 * shared store, so all instances see the same list.
 */
class MainTabsComponent(
    @JvmField val activity: MainActivity,
    val unreadSource: MainViewModel,
    @JvmField val pager: ViewPager2,
    val tabLayout: TabLayout,
    val backgroundView: View
) : ActivityLifecycle {

    /**
     * Holds the custom views of one tab; getTabViews inflates it once and caches it in the tab's
     * tag.
     */
    data class TabViews(
        val root: View,
        val lottieIcon: LottieAnimationView,
        val titleView: TextView,
        val dotView: ImageView,
        val badgeText: TextView,
        val indicatorView: View,
        val extraIcon: ImageView
    )

    /**
     * Only read for logging in the shown code.
     */
    var currentTabState: TabSwitchEvent? = null
    /**
     * True marks the next page selection as programmatic or initial. selectPagerItem and the
     * rebuild paths set it, TabSelectState carries it, and onPageSelected clears it at its end.
     */
    var pendingInitialSelect = true
    /**
     * Size of the adapter item list after the last membership sync; rebuildTabs compares it with
     * tabCountBefore and with the size from before the rebuild.
     */
    var fragmentCount = 0
    /**
     * Size of the adapter item list just before the membership sync, so a change in tab count can
     * be detected.
     */
    var tabCountBefore = 0
    /**
     * Gate for resetUnselectedIcons: the reset runs only while this is true and clears it, so each
     * request resets the icons once.
     */
    var needsRebuild = false
    /**
     * Created in onInit over the store's wallSlots list, so changing the adapter's items also
     * changes wallSlots.
     */
    var adapter: TabPagerAdapter? = null
    var tabMediator: TabLayoutMediator? = null
    @JvmField
    var tabSelectionSubscription: Channel<Pair<TabLayout.Tab, Int>>? = null

    /**
     * Reacts to pager movement; the pager has user swiping turned off, so selection comes from the
     * tab mediator and selectPagerItem.
     */
    val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            // Any scroll of the pager hides the soft keyboard.
            FileUtils.hideKeyboard(activity)
        }

        override fun onPageSelected(position: Int) {
            Logger.d(
                TAG,
                TextMarkers.removeMarkers("onP(age)Sel*ect+ed ,pos-iti.on=") + position +
                    TextMarkers.removeMarkers(",sw(itc)hTa*bEv+ent,=") + currentTabState +
                    TextMarkers.removeMarkers(",is(Pro)gra*mma+tic,Cha-nge.=") + pendingInitialSelect
            )
            // Stored in the static companion field so rebuildTabs and onStart can restore the same
            // position later.
            currentIndex = position

            // 更新背景图
            val id = StoreAccess.getStore().resolveWallIcon(position)
            // The wall store picks the background for the selected position.
            backgroundView.setBackgroundResource(id)

            // Title entries pair a string resource with other data; an out-of-range position gives
            // null and skips tab naming.
            val item = StoreAccess.getStore().wallTitles.getOrNull(position)
            if (item != null) {
                // Maps the title resource to a navigation tab name; interviewee accounts get the
                // anchor variants of the photo, IM and me tabs, and unknown titles fall back to
                // the resource text itself.
                val tab = when (item.first) {
                    R.string.f1o -> TabKey.GAME_TAB.tabName()
                    R.string.flu -> if (CommonUtils.isUnnamedInterviewee()) TabKey.ANCHOR_PHOTO_TAB.tabName() else TabKey.PHOTO_TAB.tabName()
                    R.string.v92 -> TabKey.PARTY_TAB.tabName()
                    R.string.fb2 -> TabKey.ANCHOR_LIVE_TAB.tabName()
                    R.string.vdd -> TabKey.ANCHOR_TASK_TAB.tabName()
                    R.string.vdj -> if (CommonUtils.isInterviewee()) TabKey.ANCHOR_IM_TAB.tabName() else TabKey.IM_TAB.tabName()
                    R.string.fb9 -> if (CommonUtils.isInterviewee()) TabKey.ANCHOR_ME_TAB.tabName() else TabKey.ME_TAB.tabName()
                    R.string.vdx -> TabKey.FOLLOW_TAB.tabName()
                    else -> ResourceUtils.getString(item.first)
                }
                TabNavigator.showTabs(tab, TextMarkers.removeMarkers(""), TextMarkers.removeMarkers(""), tab)
                TabState.currentTab = tab
            }

            // An interviewee opening the Me or Edit page clears that tab's badge.
            if ((position == StoreAccess.tabIndexOf(PageId.Me) || position == StoreAccess.tabIndexOf(PageId.Edit)) && CommonUtils.isInterviewee()) {
                updateTabBadge(position, 0)
            }
            // The second flag is true only when neither the game tab nor the follow tab is shown.
            EventBus.post(TabSelectState(position, !showGameTab && !showFollowTab, pendingInitialSelect))

            // 页面埋点
            val wall = StoreAccess.getStore()
            // The bounds check keeps wallTypes indexing safe when the position and the rebuilt
            // list are out of step.
            if (position >= 0 && position <= wall.wallTypes.size - 1) {
                // Reports the page to the tracker by wall type; wall types not listed here are not
                // reported.
                when (wall.wallTypes[position].key()) {
                    PageId.ImageWall.key() -> PageTracker.updatePages(TextMarkers.removeMarkers("pho(tow)all"), null, 2)
                    PageId.ImageWallMain.key() -> PageTracker.updatePages(TextMarkers.removeMarkers("pho(tow)all"), null, 2)
                    PageId.Message.key() -> PageTracker.updatePages(TextMarkers.removeMarkers("cha(tli)st"), null, 2)
                    PageId.Me.key() -> PageTracker.updatePages(TextMarkers.removeMarkers("me"), null, 2)
                    PageId.Edit.key() -> PageTracker.updatePages(TextMarkers.removeMarkers("edi(t"), null, 2)
                    PageId.Video.key() -> PageTracker.updatePages(TextMarkers.removeMarkers("vid(eo_)tab"), null, 2)
                    PageId.GameWall.key() -> PageTracker.updatePages(TextMarkers.removeMarkers("liv(e_g)ame"), null, 2)
                    PageId.LiveAndGameWall.key() -> PageTracker.updatePages(TextMarkers.removeMarkers("liv(ewa)ll"), null, 2)
                    PageId.IxteRen.key() -> PageTracker.updatePages(TextMarkers.removeMarkers("tab(_an)cho*r_t+ask"), null, 2)
                    PageId.VideoRecordUpload.key() -> PageTracker.updatePages(TextMarkers.removeMarkers("tab(_vi)deo*_re+cor,d_u-plo.ad"), null, 2)
                }
            }

            // On every selection except the main image wall, the stored decoration list is checked
            // on the IO dispatcher and each missing animation file is queued for download.
            if (position != StoreAccess.tabIndexOf(PageId.ImageWallMain)) {
                activity.lifecycleScope.launch(Dispatchers.IO) {
                    try {
                        val listKey = TextMarkers.removeMarkers("roo(m_c)ar_*ani+m")
                        val json = KvStore.getStringOrEmpty(listKey) ?: TextMarkers.removeMarkers("")
                        val jsonList: List<DecorationConfig> =
                            Gson().fromJson(json, object : TypeToken<List<DecorationConfig>>() {}.type)
                        for (i in jsonList) {
                            try {
                                // A null result or a file that does not exist on disk queues the
                                // URL.
                                val file = kotlin.jvm.internal.EY_2.QV(i.itemUrl)
                                if (file == null || !file.exists()) {
                                    DownloadManager.addSource(DownloadSource(i.itemUrl, TextMarkers.removeMarkers("ent(er_)car")), true)
                                    Logger.info(
                                        TextMarkers.removeMarkers("dow(nlo)adA*nim+ToF,ile"),
                                        TextMarkers.removeMarkers("Fil(e i)s n*ot +exi,sts- ur.l=") + i.itemUrl
                                    )
                                }
                            } catch (e: Exception) {
                                Logger.e(
                                    TextMarkers.removeMarkers("xhs(-lo)g"),
                                    TextMarkers.removeMarkers("dq-(sec)uri*tyF+orE,ach- er.ror/ ") + e
                                )
                                // The first failing item stops the loop, so later items are not
                                // checked on this selection.
                                break
                            }
                        }
                    } catch (e: Exception) {
                        // Read or JSON parse failures of the stored list only print the stack
                        // trace and skip the check.
                        e.printStackTrace()
                    }
                }
            }
            // 校验是否有有效的优惠券
            val coupon = GoldenEggCouponDialog.findValidCoupon()
            // This runs on every page selection, so a coupon that stays valid is shown again on
            // the next selection.
            if (coupon != null) {
                GoldenEggCouponDialog.showCouponDialog(activity, coupon, false, null)
            }
            // 把所有非当前选中 tab 的图标重置为首帧
            resetUnselectedIcons()
            // Cleared last, so every step above still sees whether this selection was
            // programmatic.
            pendingInitialSelect = false
        }
    }

    /**
     * Styles the tab views: selecting plays the Lottie icon, sets the selected color and a bold
     * asset font; unselecting posts a TabIconTask on the tab's root view.
     */
    val tabSelectedListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab?) {
            Logger.d(TAG, TextMarkers.removeMarkers("sel(ect)edL*ist+ene,rTa-b o.nTa/bSe0lec1ted2=") + tab)
            if (tab != null) {
                val views = getTabViews(tab)
                val lottie = views.lottieIcon
                lottie.playAnimation()
                // The selected color resource depends on ViewTypeChecker.isCached.
                val selectedColor = StatusViews.getColorValue(
                    if (ViewTypeChecker.isCached()) R.color.cut else R.color.cyx
                )
                views.titleView.setTextColor(selectedColor)
                Logger.d(TAG, TextMarkers.removeMarkers("sel(ect)edL*ist+ene,rTa-b o.nTa/bSe0lec1ted2 ") + lottie)
                try {
                    // The non-null assertion throws when the context holder is empty; the catch
                    // below swallows that as well as font load errors.
                    val app = AppContextHolder.context!!
                    views.titleView.setTypeface(
                        TypefaceCache.loadTypeface(app.assets, TextMarkers.removeMarkers("fon(ts/)fon*t_b+old,.tt-f"))
                    )
                } catch (e: Throwable) {
                    // 字体加载失败时保留默认字体
                }
            }
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {
            Logger.d(TAG, TextMarkers.removeMarkers("sel(ect)edL*ist+ene,rTa-b o.nTa/bUn0sel1ect2ed=") + tab)
            if (tab != null) {
                val views = getTabViews(tab)
                // Posted to run after the current layout pass rather than right away.
                views.root.post(TabIconTask(views, 2))
            }
        }

        override fun onTabReselected(tab: TabLayout.Tab?) {
        }
    }

    /**
     * Single access point to the lazily created shared store; tabIndexOf returns -1 when the wall
     * type is not in the current list.
     */
    object StoreAccess {
        @JvmStatic
        fun tabIndexOf(wallType: PageId): Int {
            return getStore().indexOfWall(wallType)
        }

        @JvmStatic
        fun getStore(): WallPageState {
            return store
        }
    }

    companion object {
        @JvmField
        var currentIndex = 0
        @JvmField
        var showGameTab = false
        /**
         * Initial value depends on the view type; updateTabFlags later replaces it from config.
         */
        @JvmField
        var showImTab = !ViewTypeChecker.isSupportedKind()
        @JvmField
        var showFollowTab = false
        @JvmField
        var showVideoUploadTab = false
        /**
         * Read by rebuildTabs to pick the page after the tab count changes: 3 selects the game
         * wall, any other value the image wall.
         */
        @JvmField
        var defaultTab = 1
        @JvmField
        var showLiveTab = false
        @JvmStatic
        val store by lazy { WallPageState() }

        private val TAG: String
            get() = TextMarkers.removeMarkers("Mai(nVP)Com*pon+ent")

        /**
         * Whether the tab list (the store's walls) holds a tab for [pageId]; ChatMainTabsFragment
         * asks it for the Store tab.
         */
        @JvmStatic
        fun hasStepForStore(pageId: PageId): Boolean = StoreAccess.tabIndexOf(pageId) >= 0

        @JvmStatic
        fun findTabIndex(typeKey: String?): Int {
            val wallState = StoreAccess.getStore()
            var index = -1
            if (typeKey != null && !StringUtils.isBlank(typeKey)) {
                // 匹配到的位置通过 indexRef 写回
                val indexRef = Ref.IntRef()
                indexRef.element = -1
                CollectionUtils.forEachItem(wallState.wallIndexes, TabIndexMatcher(typeKey, indexRef))
                index = indexRef.element
            }
            return index
        }

        @JvmStatic
        fun rebuildTabList() {
            val state = StoreAccess.getStore()
            state.wallIndexes.clear()
            state.wallTitles.clear()
            state.wallTypes.clear()
            if (ViewTypeChecker.matchesKind(0) && CommonUtils.isInterviewee()) {
                val user: UserInfo? = UserManager.currentUserInfo()
                Logger.d(TAG, TextMarkers.removeMarkers("ini(tTa)bSe*que+nce, :") + user?.namedStatus)
                // For matching-kind interviewees, named accounts get the live wall in the third
                // slot and others the image wall.
                if (user != null && user.isNamed) {
                    state.addWall(PageId.IxteRen)
                    state.addWall(PageId.Message)
                    state.addWall(PageId.LiveWall)
                    if (showGameTab) {
                        state.addWall(PageId.GameWall)
                    }
                    state.addWall(PageId.Me)
                } else {
                    state.addWall(PageId.IxteRen)
                    state.addWall(PageId.Message)
                    state.addWall(PageId.ImageWall)
                    if (showGameTab) {
                        state.addWall(PageId.GameWall)
                    }
                    state.addWall(PageId.Me)
                }
            } else if (ViewTypeChecker.matchesAny(6, 8, 7, 40, 44) && CommonUtils.isInterviewee()) {
                state.addWall(PageId.IxteRen)
                state.addWall(PageId.Message)
                state.addWall(PageId.LiveWall)
                if (showGameTab) {
                    state.addWall(PageId.GameWall)
                }
                state.addWall(PageId.Me)
            } else {
                Logger.info(TAG, TextMarkers.removeMarkers("ini(tUs)erT*abs+ is,Sho-wVi.deo/Rec0ord1Tab2=") + showVideoUploadTab)
                state.addWall(PageId.ImageWallMain)

                if (showVideoUploadTab) {
                    state.addWall(PageId.VideoRecordUpload)
                }
                if (showFollowTab) {
                    state.addWall(PageId.Follow)
                }
                if (showGameTab) {
                    state.addWall(PageId.GameWall)
                }
                if (showImTab) {
                    state.addWall(PageId.Message)
                }
                state.addWall(PageId.Me)
            }
        }

        @JvmStatic
        fun updateTabFlags(config: TabConfig?) {
            showLiveTab = config?.showLiveTab() == true
            showGameTab = config?.showGameTab() == true
            showVideoUploadTab = config?.showVideoUploadTab() == true
            showImTab = config?.showImTab() == true
            showFollowTab = config?.showFollowTab() == true
            defaultTab = config?.getDefaultTab() ?: 0
        }

        @JvmStatic
        fun updateBadge(views: TabViews, tabIndex: Int, badge: Int) {
            val dot = views.dotView
            val text = views.badgeText
            if (badge > 0) {
                if (tabIndex == StoreAccess.tabIndexOf(PageId.Message)) {
                    text.visibility = View.VISIBLE
                    dot.visibility = View.GONE
                    text.setText(if (badge > 99) TextMarkers.removeMarkers("99+") else badge.toString())
                } else {
                    dot.visibility = View.VISIBLE
                }
            } else {
                dot.visibility = View.GONE
                if (tabIndex == StoreAccess.tabIndexOf(PageId.Message)) {
                    text.visibility = View.GONE
                }
            }
        }

        @JvmStatic
        fun applyGameTabConfig(component: MainTabsComponent, config: TabConfig?) {
            AppConfigUtil.setTabConfig(config)
            showGameTab = config?.showGameTab() == true
            if (showGameTab) {
                rebuildTabList()
                val tabAdapter = component.adapter
                if (tabAdapter != null) {
                    val items = tabAdapter.items
                    component.tabCountBefore = items.size
                    // Inserts the game fragment at its new index in the adapter items, which
                    // notifyDataSetChanged then shows.
                    component.syncTabMembership(PageId.GameWall)
                    component.fragmentCount = items.size
                    component.pendingInitialSelect = true
                    tabAdapter.notifyDataSetChanged()
                }
            }
        }
    }

    init {
        pendingInitialSelect = true
        val wallState = StoreAccess.getStore()
        // Each fallback ties a wall type to a title string and a raw resource, replacing any left
        // by an earlier instance.
        wallState.wallFallbacks.clear()
        wallState.putWallFallback(PageId.ImageWall, R.string.flu, R.raw.is8)
        wallState.putWallFallback(PageId.Message, R.string.vdj, R.raw.ish)
        wallState.putWallFallback(PageId.Me, R.string.fb9, R.raw.isg)
        wallState.putWallFallback(PageId.LiveWall, R.string.fb2, R.raw.is6)
        wallState.putWallFallback(PageId.Edit, R.string.f0c, R.raw.is1)
        wallState.putWallFallback(PageId.ImageWallMain, R.string.flu, R.raw.is8)
        wallState.putWallFallback(PageId.GameWall, R.string.f1o, R.raw.isd)
        wallState.putWallFallback(PageId.LiveAndGameWall, R.string.fb2, R.raw.is3)
        wallState.putWallFallback(PageId.IxteRen, R.string.vdd, R.raw.is4)
        wallState.putWallFallback(PageId.VideoRecordUpload, R.string.iyi, R.raw.is5)
        wallState.putWallFallback(PageId.Follow, R.string.vdx, R.raw.isc)
        // Maps each wall type key to the factory that creates its fragment; the GameWall entry
        // also takes a flag provider.
        wallState.wallOrder = LinkedHashMap(
            listOf(
                FragmentFactory(PageId.ImageWall, FeedFactory),
                FragmentFactory(PageId.ImageWallMain, TabFactory),
                FragmentFactory(PageId.Message, MessageFactory),
                FragmentFactory(PageId.Me, WallFactory),
                FragmentFactory(PageId.Edit, PlaceholderFactory),
                FragmentFactory(PageId.LiveWall, RankingFactory),
                FragmentFactory(PageId.Video, ProfileFactory),
                FragmentFactory(PageId.GameWall, LobbyFlagProvider, GameFragmentProvider),
                FragmentFactory(PageId.IxteRen, ListProviderFactory),
                FragmentFactory(PageId.VideoRecordUpload, PlayerFactory),
                FragmentFactory(PageId.Follow, ConversationFactory)
            )
                .associateBy { it.fragmentType.key() }
        )
        val currentSessionKey = UserManager.getUid()
        // The cached config is reloaded only when none is held or the user id changed, so one
        // account's tab setup is not reused for another.
        if (AppConfigUtil.tabConfig == null || AppConfigUtil.sessionKey != currentSessionKey) {
            AppConfigUtil.tabConfig = null
            AppConfigUtil.sessionKey = currentSessionKey
            try {
                val cacheKey = AppConfigUtil.getCacheKey()
                val cached = KvStore.getStringOrEmpty(cacheKey)
                // On a parse failure the catch logs it and tabConfig stays null, which takes the
                // plain rebuild path below with the current flags.
                AppConfigUtil.tabConfig = JsonUtils.gson.fromJson(cached ?: TextMarkers.removeMarkers(""), TabConfig::class.java)
            } catch (e: Throwable) {
                Logger.info(
                    TextMarkers.removeMarkers("Tab(Con)fig*Cac+heM,ana-ger"),
                    TextMarkers.removeMarkers("ini(tTa)bSe*que+nce,: p-ars.e t/abC0onf1ig 2err3or:4 ") + e.message
                )
            }
        }
        val config = AppConfigUtil.tabConfig
        if (config == null) {
            rebuildTabList()
        } else {
            updateTabFlags(config)
            // Interviewees build the list, then apply only the game-tab flag. Others go through the
            // full rebuild, with skipCacheUpdate true since the config just came from the cache.
            if (CommonUtils.isInterviewee()) {
                rebuildTabList()
                applyGameTabConfig(this, config)
            } else {
                rebuildTabs(config, true)
            }
        }

    }

    /**
     * False when the follow tab is not in the list or has no TabLayout tab yet; otherwise true
     * only while its extra icon is actually shown on screen.
     */
    fun isFollowTabVisible(): Boolean {
        val index = StoreAccess.tabIndexOf(PageId.Follow)
        if (index == -1) {
            return false
        }
        val tab: TabLayout.Tab? = tabLayout.getTabAt(index)
        if (tab == null) {
            return false
        }
        return getTabViews(tab).extraIcon?.isShown == true
    }

    /**
     * Clamps the index to the adapter range, for example 9 with 5 items becomes 4. It returns
     * early with no adapter, no items or when the page is already current. The pending flag is set
     * before the jump so onPageSelected treats it as programmatic; the jump is not
     * smooth-scrolled.
     */
    fun selectPagerItem(index: Int) {
        val adapter = pager.adapter ?: return
        val maxIndex = adapter.itemCount - 1
        if (maxIndex < 0) {
            return
        }
        val clampedIndex = index.coerceIn(0, maxIndex)
        Logger.d(
            TAG,
            TextMarkers.removeMarkers("set(Cur)ren*tIt+em ") + clampedIndex +
                TextMarkers.removeMarkers(", c(urr)ent*Ind+ex ") + pager.currentItem
        )
        if (pager.currentItem == clampedIndex) {
            return
        }
        pendingInitialSelect = true
        pager.setCurrentItem(clampedIndex, false)
    }

    /**
     * Raises the RecyclerView cache inside ViewPager2 to five pages, but only with more than one
     * tab. Then, for interviewees, it posts a jump to the configured home page.
     */
    fun refreshPagerCache() {
        val wallState = StoreAccess.getStore()
        val wallTitles = wallState.wallTitles
        val size = wallTitles.size

        val recyclerView = if (size > 1) {
            var foundRecyclerView: RecyclerView? = null
            for (i in 0 until pager.childCount) {
                val child = pager.getChildAt(i)
                // ViewPager2 keeps its pages in a child RecyclerView, which is found by scanning
                // its children.
                if (child is RecyclerView) {
                    foundRecyclerView = child
                    break
                }
            }
            foundRecyclerView
        } else {
            null
        }


        if (recyclerView != null) {
            recyclerView.setItemViewCacheSize(5)
        }

        val adapter = pager.adapter
        if (adapter != null) {
            val ID = if (CommonUtils.isInterviewee()) PageId.anchorHomeKey() else PageId.userHomeKey()
            // Known home keys map to their PageId; any other key gives PageId.Invalid, whose index
            // check below fails.
            val f: PageId = when (ID.value as String) {
                TextMarkers.removeMarkers("ima(ge_)wal*l_n+ear,by") -> PageId.ImageWallNearby
                TextMarkers.removeMarkers("ima(ge_)wal*l_c+oun,try") -> PageId.ImageWallCountry
                TextMarkers.removeMarkers("ima(ge_)wal*l") -> PageId.ImageWall
                TextMarkers.removeMarkers("nea(rby") -> PageId.Nearby
                TextMarkers.removeMarkers("pop(ula)r") -> PageId.Popular
                TextMarkers.removeMarkers("me") -> PageId.Me
                TextMarkers.removeMarkers("edi(t") -> PageId.Edit
                TextMarkers.removeMarkers("mat(ch") -> PageId.Match
                TextMarkers.removeMarkers("vid(eo") -> PageId.Video
                TextMarkers.removeMarkers("nea(rby)_gr*oup") -> PageId.NearbyGroup
                TextMarkers.removeMarkers("dyn(ami)c_s*qua+re") -> PageId.DynamicSquare
                TextMarkers.removeMarkers("mee(t_m)atc*h") -> PageId.MeetMatch
                TextMarkers.removeMarkers("mes(sag)e") -> PageId.Message
                TextMarkers.removeMarkers("liv(e_w)all") -> PageId.LiveWall
                TextMarkers.removeMarkers("fak(e_m)atc*h") -> PageId.FakeMatch
                TextMarkers.removeMarkers("ima(ge_)wal*l_c+hoo,se") -> PageId.ImageWallChoose
                TextMarkers.removeMarkers("ima(ge_)wal*l_t+ag") -> PageId.ImageWallTag
                else -> PageId.Invalid
            }
            val pageIndex = StoreAccess.tabIndexOf(f)
            // The jump is posted only when the home page is in the list and within the adapter's
            // current item count.
            if (adapter.itemCount > pageIndex && pageIndex != -1 && CommonUtils.isInterviewee()) {
                pager.post(DefaultPageRunnable(pageIndex, 0, this))
            }
        }
    }

    fun updateTabBadge(index: Int, count: Int) {
        // An index of -1 or past the tab count finds no tab and does nothing.
        val tab: TabLayout.Tab? = tabLayout.getTabAt(index)
        if (tab == null) {
            return
        }
        updateBadge(getTabViews(tab), index, count)
    }

    /**
     * The background is set here as well, because selectPagerItem returns early when the page is
     * already current and then onPageSelected does not fire.
     */
    fun switchTab(index: Int) {
        selectPagerItem(index)
        val wallState = StoreAccess.getStore()
        val id = wallState.resolveWallIcon(index)
        backgroundView.setBackgroundResource(id)
        Logger.d(TAG, TextMarkers.removeMarkers("swi(tch)Tab* in+dex,=") + index)
    }

    /**
     * Applies a new tab config: optionally caches it, updates the flags, rebuilds the list and
     * syncs the four optional slots into the adapter. When the tab count changed, it posts a
     * default page selection and refreshes the unread badge. A layout listener restores the old
     * page when tabs were added.
     */
    fun rebuildTabs(config: TabConfig?, skipCacheUpdate: Boolean) {
        if (!skipCacheUpdate) {
            AppConfigUtil.setTabConfig(config)
        }
        val oldFragmentSize = fragmentCount
        val wallState = StoreAccess.getStore()
        val index = currentIndex
        val wallTypes = wallState.wallTypes
        // Captured before the rebuild so the page the user was on can be found again after indexes
        // shift.
        var currentPageId: PageId? = null
        if (index >= 0 && index < wallTypes.size) {
            currentPageId = wallTypes[index]
        }

        // Read before updateTabFlags so a config that turns every optional tab off still rebuilds
        // and removes them.
        val hadOptionalTabs = showGameTab || showVideoUploadTab || showImTab || showFollowTab
        updateTabFlags(config)
        // With all four optional tabs off before and after, and a list already built, the list and
        // adapter are left as they are. The flags above are still updated.
        if (showGameTab || showVideoUploadTab || showImTab || showFollowTab || hadOptionalTabs || wallTypes.isEmpty()) {
            rebuildTabList()
            val tabAdapter = adapter
            if (tabAdapter != null) {
                val items = tabAdapter.items
                // Example: the adapter held 3 items, the follow tab is synced in, and
                // fragmentCount becomes 4. Since 3 differs from 4, a non-interviewee then gets a
                // default page selection.
                tabCountBefore = items.size
                syncTabMembership(PageId.Follow)
                syncTabMembership(PageId.GameWall)
                syncTabMembership(PageId.VideoRecordUpload)
                syncTabMembership(PageId.Message)
                fragmentCount = items.size
                pendingInitialSelect = true
                tabAdapter.notifyDataSetChanged()
            }
            refreshPagerCache()
            val defaultSelection = if (tabCountBefore != fragmentCount && !CommonUtils.isInterviewee()) {
                when (defaultTab) {
                    3 -> {
                        StoreAccess.tabIndexOf(PageId.GameWall)
                    }

                    0, 1 -> {
                        StoreAccess.tabIndexOf(PageId.ImageWall)
                    }
                    else -> {
                        StoreAccess.tabIndexOf(PageId.ImageWall)
                    }
                }

            } else {
                null
            }
            val pageChange = defaultSelection
            if (pageChange != null) {
                pager.post(PageSelectRunnable(pageChange, this))
            }
            // With no page data yet the badge is cleared with 0.
            updateTabBadge(StoreAccess.tabIndexOf(PageId.Message), unreadSource.pageData.get()?.unreadMessage ?: 0)
            // Only when tabs were added and a page was known; after layout the listener can select
            // that page at its new index.
            if (oldFragmentSize < fragmentCount && currentPageId != null) {
                pager.getViewTreeObserver()?.addOnGlobalLayoutListener(TabSelectionListener(currentPageId, this))
            }
        }
        resetUnselectedIcons()
        Logger.info(
            TAG,
            TextMarkers.removeMarkers("isS(how)Gam*eTa+b=") + showGameTab +
                TextMarkers.removeMarkers(" fr(agm)ent*Siz+e=") + fragmentCount +
                TextMarkers.removeMarkers(",is(Sho)wVi*deo+Rec,ord-Tab.=") + showVideoUploadTab +
                TextMarkers.removeMarkers(", l(ast)Fra*gme+ntS,ize-=") + oldFragmentSize +
                TextMarkers.removeMarkers(" la(stC)urr*ent+Tab,=") + currentPageId?.name +
                TextMarkers.removeMarkers(" is(Reb)uil*d=") + needsRebuild
        )
    }

    fun resetUnselectedIcons() {
        if (!needsRebuild) return
        needsRebuild = false
        val tabs: TabLayout = tabLayout
        val tabCount = tabs.tabCount
        Logger.d(
            TAG,
            TextMarkers.removeMarkers("def(aul)tUn*Sel+ect,Tab-Ico.n s/elP0os=") + currentIndex +
                TextMarkers.removeMarkers(" ta(bCo)unt*=") + tabCount
        )
        // The upper bound takes one step past the last tab; getTabAt gives null there and the null
        // check skips it.
        for (i in 0..tabCount) {
            val tab = tabs.getTabAt(i)
            if (currentIndex != i && tab != null) {
                val lottie = getTabViews(tab).lottieIcon
                if (lottie.isAnimating) {
                    lottie.cancelAnimation()
                }
                // Each unselected tab is stopped and rewound to its first frame, so only the
                // current tab shows an animated state.
                lottie.setFrame(0)
                Logger.d(
                    TAG,
                    TextMarkers.removeMarkers("def(aul)tUn*Sel+ect,Tab-Ico.n i/=") + i +
                        TextMarkers.removeMarkers(" se(lPo)s=") + currentIndex
                )
            }
        }
    }

    override fun onInit() {
        val wallState = StoreAccess.getStore()
        // Clears the shared slots, then adds one slot per wall type. Types with no entry in
        // wallOrder get a ViewFactory slot.
        wallState.wallSlots.clear()
        for (item in wallState.wallTypes) {
            val slots = wallState.wallSlots
            val fragment = wallState.wallOrder[item.key()] ?: FragmentFactory(item, ViewFactory)
            slots.add(fragment)
        }
        // A second call after attach only refreshes the slots; the adapter and mediator are set up
        // once.
        if (tabMediator?.isAttached() == true) {
            Logger.d(TAG, TextMarkers.removeMarkers("mMe(dia)tor* is+Att,ach-ed"))
            return
        }
        pager.setTag(R.id.oby, true)
        // Disables state saving and swiping; pages change only through tab taps and code.
        pager.setSaveEnabled(false)
        pager.setUserInputEnabled(false)
        pager.registerOnPageChangeCallback(pageChangeCallback)
        val wallSlots = StoreAccess.getStore().wallSlots
        // The adapter keeps the wallSlots list object itself, so later slot changes made through
        // adapter.items are shared.
        adapter = TabPagerAdapter(activity, wallSlots)
        pager.setAdapter(adapter)
        tabLayout.removeAllTabs()
        tabSelectionSubscription?.cancel(null)
        tabSelectionSubscription = null
        tabMediator = TabLayoutMediator(tabLayout, pager, true, false, MultiCallback(this, 4))
        Logger.d(TAG, TextMarkers.removeMarkers("sel(ect)edL*ist+ene,rTa-b p.osi/tio0n=") + tabLayout)
        // The listener is added before attach, so the first selection made during attach already
        // styles its tab.
        tabLayout.addOnTabSelectedListener(tabSelectedListener)
        tabMediator?.attach()
        Logger.d(TAG, TextMarkers.removeMarkers("mMe(dia)tor* at+tac,h"))
        refreshPagerCache()
        activity.markStep(TextMarkers.removeMarkers("fir(st_)ini*t"))
    }

    /**
     * Makes the adapter's item list agree with the rebuilt wall list for one wall type. A type
     * that is in the list but has no fragment is inserted at its wall index; a fragment whose type
     * left the list is removed. Example: GameWall now at index 2 and items [ImageWallMain,
     * Message, Me] give [ImageWallMain, Message, GameWall, Me].
     */
    fun syncTabMembership(wallType: PageId) {
        val adapter = adapter ?: return
        val index = StoreAccess.tabIndexOf(wallType)
        val exists = index != -1
        val fragments = adapter.items
        val isSame = fragments.any { it.fragmentType.key() == wallType.key() }
        if (!isSame && exists) {
            Logger.d(TAG, TextMarkers.removeMarkers("dyn(ami)cAd*dOr+Rem,ove-Fra.gme/nt 0add1 ") + wallType.key())
            // ArrayList.add(index, ...) accepts an index up to the current size, so larger indexes
            // skip the insert.
            if (fragments.size >= index) {
                Logger.d(TAG, TextMarkers.removeMarkers("dyn(ami)cAd*dOr+Rem,ove-Fra.gme/nt 0rea1l a2dd ") + wallType.key())
                fragments.add(index, StoreAccess.getStore().wallOrder[wallType.key()] ?: FragmentFactory(wallType, ViewFactory))
            }
        } else if (isSame && !exists) {
            Logger.info(TAG, TextMarkers.removeMarkers("dyn(ami)cAd*dOr+Rem,ove-Fra.gme/nt 0rem1ove2 ") + wallType.key())
            // Removes every entry of that type, including duplicates.
            fragments.removeAll { it.fragmentType.key() == wallType.key() }
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
    }

    override fun onPause() {
    }

    override fun onResume() {
    }

    /**
     * Reselects the stored position after a restart, only when it is above 0 and still within the
     * adapter's item count.
     */
    override fun onStart() {
        val adapter = pager.getAdapter()
        if (adapter != null && currentIndex > 0 && adapter.getItemCount() > currentIndex) {
            selectPagerItem(currentIndex)
        }
    }

    override fun onStop() {
    }

    /**
     * Inflates the custom tab layout once per tab and keeps the view holder in the tab's tag, so
     * later calls reuse the same views.
     */
    fun getTabViews(tab: TabLayout.Tab): TabViews {
        val existing = tab.getTag()
        if (existing is TabViews) {
            return existing
        }
        val root: View = LayoutInflaterHolder.from(activity).inflate(R.layout.scx, tabLayout, false)
        val tabViews = TabViews(
            root = root,
            lottieIcon = root.findViewById(R.id.oh6),
            titleView = root.findViewById(R.id.g7j),
            dotView = root.findViewById(R.id.nm7),
            badgeText = root.findViewById(R.id.g0q),
            indicatorView = root.findViewById(R.id.org),
            extraIcon = root.findViewById(R.id.o0b)
        )
        tab.setTag(tabViews)
        return tabViews
    }

    /**
     * Builds each page fragment from its FragmentFactory; the item list is shared with the store's
     * wallSlots.
     */
    class TabPagerAdapter(
        activity: MainActivity,
        val items: ArrayList<FragmentFactory>
    ) : FragmentStateAdapter(activity) {

        /**
         * Item ids come from the factories, so after notifyDataSetChanged the adapter keeps
         * fragments whose factory is still present and drops the others.
         */
        override fun containsItem(itemId: Long): Boolean {
            return items.any { it.getItemId() == itemId }
        }
        override fun createFragment(index: Int): Fragment {
            Logger.d(TAG, TextMarkers.removeMarkers("mai(n a)dap*ter+ cr,eat-e f.rag/men0t ") + index + " " + items.size)
            // An index past the end falls back to the last factory instead of throwing.
            if (index >= items.size) {
                return items[items.size - 1].invoke()
            }
            return items[index].invoke()
        }

        override fun getItemCount(): Int {
            return items.size
        }

        override fun getItemId(position: Int): Long {
            // Positions outside the list get id 0.
            return items.getOrNull(position)?.getItemId() ?: 0L
        }
    }
}
