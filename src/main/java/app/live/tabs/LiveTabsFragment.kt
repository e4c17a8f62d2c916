/*
 * Hosts a tab bar and a ViewPager2 of live-section pages whose set is built at runtime from
 * tabTypes, an ordered list of string resource ids. The activity's anchor config and private-room
 * permission updates append or insert ids, and refreshTabs turns each new id into a page through
 * the adapter. The pager position indexes tabTypes for page tracking, loader calls and popup
 * decisions. A boolean KvStore flag and a JSON popup config read from storage let a rank popup
 * that cannot be shown on arrival be shown later from onResume. initView must find the views
 * before initData wires the adapter and mediator.
 */
package app.live.tabs

import android.app.Dialog
import android.content.Intent
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.coroutineScope
import androidx.viewpager2.widget.ViewPager2
import app.aftercall2.PromoteActivityViewModel
import app.analytics3.Analytics
import app.eventbus.Subscribe as BindEventBus
import app.audio2.Logger
import app.audio2.setClickListener
import app.call3.PageTracker
import app.decoration.ClientTabType
import app.device5.JsonUtils
import org.greenrobot.eventbus.Subscribe
import app.call2.AddMomentEvent
import app.call2.SearchRefreshEvent
import app.home.MainViewModel
import app.im.filter.BaseFragment
import app.live.model.RankPopupConfig
import app.model3.TaggedValue
import analytics2.GarveFenUtils
import app.privateroom3.PrivateRoomPermission
import app.mapping.PrivateRoomNotices as MainThreadViewModel
import app.obvoro.RankAnimDialog
import app.storage.KvStore
import app.storage.setVisible
import app.tabs.style.TabStyler
import app.text.AppHelper
import app.ui.adapter.TabFragmentAdapter
import app.ui11.ViewActionHandler as PositionChangedHandler
import app.ui10.setTopMargin
import app.user.UserManager
import app.util.CollectionUtils.getOrNull as getItemOrNull
import app.config8.ConfigState
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.alnera.video.vibe.R
import kotlin.math.max
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.ThreadMode

@BindEventBus
class LiveTabsFragment : BaseFragment() {
    /**
     * Resolved from the host activity's ViewModelProvider on first access. It stays null if the
     * fragment has no activity at that moment, and then onInitListeners never observes the anchor
     * config.
     */
    private val activityViewModel: MainViewModel? by lazy { activity?.let { ViewModelProvider(it)[MainViewModel::class.java] } }
    private var tabLayout: TabLayout? = null
    private var searchEntry: ImageView? = null
    private var searchIcon: ImageView? = null
    private var viewPager: ViewPager2? = null
    private var liveDialog: Dialog? = null
    /**
     * Guards reportSearchShown so the search exposure is logged at most once per fragment
     * instance.
     */
    private var searchShown: Boolean = false
    /**
     * Index into tabTypes for the current pager page, read by reportTabEntry, onVisible and
     * liveRoomEvent. A position past the end of the list yields no tab id.
     */
    @JvmField
    var currentPosition: Int = 0
    //记录已经上报的tab,使tab选择事件只触发一次
    private var tabSelectionHandled = false
    /**
     * Changed only by reportTabEntry, and only when the live or party tab is current. Other tabs
     * leave the last value in place.
     */
    var selectedTabTag: String = AppHelper.removeMarkers("")
    /**
     * The list index is the pager position, and each id also serves as the adapter's stable item
     * id.
     */
    @JvmField
    val tabTypes: ArrayList<Int> = ArrayList()
    private var tabLayoutMediator: TabLayoutMediator? = null
    private var pagerAdapter: TabFragmentAdapter? = null
    private var viewModel: PromoteActivityViewModel? = null

    override fun getLayoutId(): Int {
        return R.layout.ryj
    }

    override fun initView() {
        tabLayout = rootView?.findViewById(R.id.ody)
        searchEntry = rootView?.findViewById(R.id.odv)
        searchIcon = rootView?.findViewById(R.id.nuh)
        viewPager = rootView?.findViewById(R.id.odu)
        // Seeds visibility from the current lock value, treating null as false, before the
        // observer delivers changes.
        searchIcon?.setVisible(ConfigState.lock.value == true)
        ConfigState.lock.observeNonNull(this) {
            searchIcon?.setVisible(it)
        }
        if (activity != null) {
            // Taken from the activity scope, so fragments of the same activity share this
            // instance. It stays null when initView runs without an activity.
            viewModel = activityViewModels<PromoteActivityViewModel>().value
        }
    }

    override fun onFirstVisible() {
        // Listeners are attached only on first visibility, so the search views ignore taps before
        // that.
        searchEntry.setClickListener(OpenActivityClickHandler(this))
        searchIcon.setClickListener(WallLockClickHandler(this))
    }

    /**
     * Shows the rank popup for bean. When popUids is non-null and lists the current uid, it also
     * starts a storage write and RemoveDialogJob on the lifecycle scope, which cancels them if the
     * lifecycle is destroyed.
     */
    fun showLiveRoomInfo(bean: RankPopupConfig) {
        // Clears the popup flag first, so neither liveRoomEvent nor onResume treats this popup as
        // still pending.
        KvStore.putValue(false, AppHelper.removeMarkers("nee(d_t)o_s*how+_ga,me_-svg.a"))
        // Dismisses any earlier dialog so liveDialog holds only the newest one.
        liveDialog?.dismiss()
        liveDialog = RankAnimDialog.show(requireActivity(), bean)
        bean.popUids?.let { popUids ->
            if (popUids.contains(UserManager.getUid())) {
                lifecycle.coroutineScope.launch {
                    KvStore.putValue(
                        AppHelper.removeMarkers(""),
                        AppHelper.removeMarkers("is_(con)tai*n_g+ame,_ra-nk_.uid")
                    )
                }
                // RemoveDialogJob asks the server to drop this popup (by its popId) and logs the
                // outcome under this fragment's tag, as GameRankFragment does for its popup.
                lifecycle.coroutineScope.launch(block = RemoveDialogJob(bean, null) as suspend CoroutineScope.() -> Unit)
            }
        }
    }

    fun reportSearchShown() {
        // All three conditions must hold: the entry view is actually on screen, nothing has been
        // logged yet, and the fragment is visible to the user.
        if (searchEntry?.isShown == true &&
            !searchShown && isVisibleToUser
        ) {
            searchShown = true
            Analytics.logSearchDefault(AppHelper.removeMarkers("sho(w"), GarveFenUtils.getUserRoleKey())
        }
    }

    override fun initData() {
        tabLayout?.setTopMargin(currentCount)
        pagerAdapter = if (activity != null) {
            TabFragmentAdapter(childFragmentManager, lifecycle, tabTypes)
        } else {
            null
        }
        viewPager?.adapter = pagerAdapter
        // ViewPager2 rejects a limit of 0, so max keeps it at least 1. With no tabs the limit is
        // 1, and with four tabs it is 3, so every other page stays alive. The value comes from
        // tabTypes as it is at this call.
        viewPager?.offscreenPageLimit = max(tabTypes.size - 1, 1)
        if(tabLayout != null && viewPager != null) {
            tabLayoutMediator =
                TabLayoutMediator(tabLayout!!, viewPager!!, true, true, PositionChangedHandler(this, 3))
        }
        TabStyler.setupTabLayout(tabLayout, false)
        viewPager?.registerOnPageChangeCallback(WallPageCallback(this))
        // attach must follow setting the pager adapter, because TabLayoutMediator throws when
        // attached to a pager that has none.
        tabLayoutMediator!!.attach()
        // Creates pages for any ids that are already in tabTypes.
        refreshTabs()
    }

    override fun onInitListeners() {
        // Each config emission appends tab ids in a fixed order: live, private, party, moment.
        // Only the private id is checked for presence first, since the permission subscription
        // below may already have inserted it.
        activityViewModel?.anchorConfig?.observe(this) {
            val haveShowSearch = it.haveShowSearch()
            //有搜索，显示搜索view
            searchEntry?.setVisible(haveShowSearch)
            if (haveShowSearch)
                reportSearchShown()
            //有直播，显示直播Tab
            if (it.showLiveTab()) tabTypes.add(R.string.vda)
            //有私密房，显示私密房tab
            if (it.showPrivateTab() && !tabTypes.contains(R.string.vdn)) tabTypes.add(R.string.vdn)
            //有语音房，显示语音房tab
            if (it.showPartyTab()) tabTypes.add(R.string.v92)
            //有动态，显示动态tab
            if (it.showMomentTab()) tabTypes.add(R.string.flz)
            refreshTabs()
        }
        //私密房权限更新后插入私密房tab
        MainThreadViewModel.liveData.subscribe(lifecycle.coroutineScope) { info, _ ->
            Logger.debug(
                AppHelper.removeMarkers("Liv(eGr)oup*Fra+gme,nt"),
                AppHelper.removeMarkers("pri(vat)ePe*rmi+ssi,onU-pda.te:/ in0fo=") + info
            )
            // Only the normal permission level stores the flag and may add the tab. Other levels
            // are logged and otherwise ignored.
            if (info.permission == PrivateRoomPermission.PRIVATE_ROOM_PERMISSION_NORMAL) {
                KvStore.putBoolean(AppHelper.removeMarkers("ope(n_p)riv*ate+_ro,om"), true)
                // This inserts the private room tab once, right after the first tab, or first when
                // tabTypes is still empty.
                if (!tabTypes.contains(R.string.vdn)) {
                    tabTypes.add(minOf(1, tabTypes.size), R.string.vdn)
                    refreshTabs()
                }
            }
        }
    }

    override fun onInvisible() {
        super.onInvisible()
    }

    /**
     * Creates a page only for an id the adapter does not hold yet, so existing tabs are left alone
     * on repeated calls. The index passed is the id's current position in tabTypes.
     */
    fun refreshTabs() {
        activity
        pagerAdapter?.let { adapter ->
            tabTypes.forEachIndexed { index, tabId ->
                val liveType = when (tabId) {
                    R.string.flz -> AppHelper.removeMarkers("mom(ent)_pa*ge")
                    R.string.v92 -> AppHelper.removeMarkers("liv(e_p)art*y_p+age")
                    R.string.vda -> AppHelper.removeMarkers("liv(e_v)ide*o_p+age")
                    R.string.vds -> AppHelper.removeMarkers("fol(low)_pa*ge")
                    R.string.vdn -> AppHelper.removeMarkers("pri(vat)e_p*age")
                    else -> AppHelper.removeMarkers("")
                }
                // The resource id widened to Long, so a tab keeps the same item id across
                // refreshes and containsItem can recognise it.
                val itemId = tabId.toLong()
                if (!adapter.containsItem(itemId)) {
                    Logger.info(
                        AppHelper.removeMarkers("Liv(eGr)oup*Fra+gme,nt"),
                        "add( LI)VE_*PAG+E t,abN-ame.Res/Id=$tabId li(veT)ype*=$liveType"
                    )
                    // Types without their own case here, including vds and any unknown id, get a
                    // LiveHomeFragment (HostFragmentProvider).
                    val fragmentCreator: () -> Fragment = when (liveType) {
                        AppHelper.removeMarkers("liv(e_p)art*y_p+age") -> ExplorePageProvider
                        AppHelper.removeMarkers("mom(ent)_pa*ge") -> MainFragmentProvider
                        AppHelper.removeMarkers("pri(vat)e_p*age") -> GroupTabFragmentProvider
                        AppHelper.removeMarkers("gam(e_p)age") -> GameWallProvider
                        else -> HostFragmentProvider
                    }
                    adapter.addFragment(index, itemId, fragmentCreator)
                }
            }
            // Called once, after all additions, so the pager rebinds to the new page set.
            pagerAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Calls the promote loader with a slot index and a client tab type: the vda tab sends (0, live
     * type) and the v92 tab sends (2, party type). Other tabs and positions with no id do nothing.
     */
    fun notifyTabSelected(position: Int) {
        val tabId = getItemOrNull(position, tabTypes) ?: return
        when (tabId) {
            R.string.vda -> {
                viewModel?.loader?.let {
                    it(Pair(0, ClientTabType.CLIENT_TAB_TYPE_LIVE.value))
                }
            }
            R.string.v92 -> {
                viewModel?.loader?.let {
                    it(Pair(2, ClientTabType.CLIENT_TAB_TYPE_PARTY.value))
                }
            }
        }
    }

    /**
     * Reports the page name for the tab at currentPosition to PageTracker. An id without its own
     * case, or no id at all, is reported under the same name as the live tab.
     */
    fun reportTabEntry() {
        val tabId = getItemOrNull(currentPosition, tabTypes)
        when (tabId) {
            R.string.vda -> {
                selectedTabTag = AppHelper.removeMarkers("liv(e_l)ist")
                PageTracker.updatePages(AppHelper.removeMarkers("liv(ewa)ll"))
            }

            R.string.vds -> {
                PageTracker.updatePages(AppHelper.removeMarkers("liv(e_l)ike"))
            }

            R.string.v92 -> {
                selectedTabTag = AppHelper.removeMarkers("par(ty_)lis*t")
                PageTracker.updatePages(AppHelper.removeMarkers("par(ty"))
            }

            R.string.fly -> {
                PageTracker.updatePages(AppHelper.removeMarkers("vid(eo_)tab"))
            }

            R.string.flz -> {
                PageTracker.updatePages(AppHelper.removeMarkers("tab(_sq)uar*e_m+ome,nt"))
            }

            R.string.vdn -> {
                PageTracker.updatePages(AppHelper.removeMarkers("pri(vat)e_w*all"))
            }

            else -> {
                PageTracker.updatePages(AppHelper.removeMarkers("liv(ewa)ll"))
            }
        }
    }

    override fun onVisible() {
        super.onVisible()
        reportSearchShown()
        // The loader call runs only on the first visibility. Later visibility changes only
        // re-check the search exposure.
        if (!tabSelectionHandled) {
            notifyTabSelected(currentPosition)
            tabSelectionHandled = true
        }
    }

    /**
     * EventBus delivers this on the main thread, so it can show dialogs directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun liveRoomEvent(event: TaggedValue) {
        // Handles only events with this code that carry a RankPopupConfig payload, and only while
        // currentPosition maps to a tab.
        if (event.code == 4191) {
            (event.payload as? RankPopupConfig)?.also {
                val tabId = getItemOrNull(currentPosition, tabTypes)
                if (tabId != null) {
                    // The flag defaults to true when unset. The popup shows only on the live or
                    // party tab while the fragment is visible. Otherwise the flag is set so
                    // onResume can retry: for example, an event that arrives while the moment tab
                    // is current sets the flag and shows no dialog.
                    if (KvStore.getBoolean(
                            AppHelper.removeMarkers("nee(d_t)o_s*how+_ga,me_-svg.a"),
                            true
                        ) && (
                                tabId == R.string.vda
                                        || tabId == R.string.v92
                                ) && isVisibleToUser
                    ) {
                        showLiveRoomInfo(it)
                    } else {
                        KvStore.putValue(true, AppHelper.removeMarkers("nee(d_t)o_s*how+_ga,me_-svg.a"))
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAddMomentEvent(event: AddMomentEvent) {
        //切换到动态tab
        var momentIndex = 0
        // Keeps the last index that holds the moment id. If there is none, momentIndex stays 0 and
        // the pager moves to the first tab.
        tabTypes.forEachIndexed { index, tabId ->
            if (tabId == R.string.flz) {
                momentIndex = index
            }
        }
        viewPager?.setCurrentItem(momentIndex)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Page tracking runs on every resume, before the pending-popup check.
        reportTabEntry()
        try {
            // A popup is shown only when the flag is set, a non-empty JSON config is stored under
            // the second key, and its popUids include the current uid.
            if (KvStore.readBooleanOrFalse(AppHelper.removeMarkers("nee(d_t)o_s*how+_ga,me_-svg.a"))) {
                val details = KvStore.getString(
                    AppHelper.removeMarkers("is_(con)tai*n_g+ame,_ra-nk_.uid"),
                    AppHelper.removeMarkers("")
                )
                if (!details.isNullOrEmpty()) {
                    (JsonUtils.gson.fromJson(details, RankPopupConfig::class.java))?.also {
                        if (it.popUids?.contains(UserManager.getUid()) == true) {
                            showLiveRoomInfo(it)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Any failure while reading or parsing the stored config is caught and logged here, so
            // a malformed string does not end onResume with an exception.
            e.printStackTrace()
            Logger.debug(
                AppHelper.removeMarkers("msm(-lo)g"),
                AppHelper.removeMarkers("che(ckI)sSh*owR+ank,Svg-a e.rro/r: ") + e.message
            )
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSearchRefreshEvent(event: SearchRefreshEvent) {
        Logger.info(
            AppHelper.removeMarkers("Liv(eGr)oup*Fra+gme,nt"),
            AppHelper.removeMarkers("sea(rch) en*tra+nce, re-fre.sh")
        )
        // Forces the entry visible whatever the anchor config says. The exposure is still logged
        // at most once per instance through searchShown.
        searchEntry?.setVisible(true)
        reportSearchShown()
    }

    companion object {
        const val DEFAULT_TAB_INDEX: Int = 0
    }
}
