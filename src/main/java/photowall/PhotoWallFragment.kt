package photowall

import android.app.Dialog
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.coroutineScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import android.widget.ViewFlipper
import app.analytics2.EventRecord
import app.call3.FollowType
import app.chat.api.LogUtil as ApiLogUtil
import app.coroutine.intrinsics.CommonUtils
import app.format.SwitchingCallbacks
import app.home.PhotoWallViewModel
import app.im.filter.BaseFragment
import app.load.LiveRoomInfo2
import app.log3.FlagDefaults.FlagDefaultsHelper
import app.offline.resource.ListFormatter as EventParams
import app.recycler.BaseAdapter
import app.text.AppHelper
import app.ui.adapter.LiveWallAdapter2
import app.ui9.PanelCallbacks
import com.alnera.video.vibe.R
import com.alnera.video.vibe.internal.widget.RandomMatchView
import com.alnera.video.vibe.internal.widget.recyclerview.WrapContentGridLayoutManager
import com.alnera.video.vibe.lib_commons.model.AnchorPunishTip
import com.alnera.video.vibe.lib_commons.model.HotAndLiveSubTag
import com.alnera.video.vibe.lib_commons.model.UserInfo
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The photo wall ("ImageChooseFragment" in its logs): users from PhotoWallViewModel filtered by
 * sort type, sex, region and anchor tag, the hot sub-tags as tabs, the anchor punish tips flipping
 * above the list, and a picture-view report for each photo that is fully in view once loaded.
 */
class PhotoWallFragment : BaseFragment() {

    lateinit var photoWallViewModel: PhotoWallViewModel

    @JvmField
    var photoRecyclerView: RecyclerView? = null

    @JvmField
    var swipeRefresh: SwipeRefreshLayout? = null

    @JvmField
    var punishTipFlipper: ViewFlipper? = null

    var tabLayout: TabLayout? = null

    var randomMatchView: RandomMatchView? = null

    /** The wall cells; BackgroundSupplier hands the adapter the list view to animate. */
    val photoAdapter: LiveWallAdapter2 by lazy { LiveWallAdapter2(LayoutIdProvider(), BackgroundSupplier(this)) }

    /** Set once a list has been shown; from then on plain loading shows the refresh spinner too. */
    @JvmField
    var dataLoaded = false

    /** Photos fully in view whose picture has not finished loading, reported when it loads. */
    @JvmField
    val pendingLoadSet = LinkedHashSet<LiveRoomInfo2>()

    /** Photos fully in view that were already reported. */
    @JvmField
    val loadedPhotoSet = LinkedHashSet<LiveRoomInfo2>()

    /** The list asked for (PhotoParams.from). */
    var tabName: String = AppHelper.removeMarkers("all")
    var sortType = 1
    var sexFilter = AppHelper.removeMarkers("")
    var regionFilter = AppHelper.removeMarkers("")
    var tagFilter = AppHelper.removeMarkers("")

    /** Whether the last called user offered a free experience call. */
    var canExperienceCall = false

    /** The recharge dialog shown last, dismissed before the next one shows. */
    var fetchSource: Dialog? = null

    private var hotSubTags: List<HotAndLiveSubTag>? = null

    /** The hot sub-tags shown as tabs. */
    val subTags: List<HotAndLiveSubTag>?
        get() = hotSubTags

    /** The source clicks and reports are filed under, following the list shown. */
    val sourceType: FollowType
        get() = when (tabName) {
            AppHelper.removeMarkers("new") -> FollowType.ImageNew
            AppHelper.removeMarkers("top(_up") -> FollowType.ImageTopUp
            else -> FollowType.ImageRec
        }

    override fun getLayoutId(): Int = R.layout.rya

    override fun initView() {
        photoRecyclerView = rootView?.findViewById(R.id.ox3)
        swipeRefresh = rootView?.findViewById(R.id.oy7)
        punishTipFlipper = rootView?.findViewById(R.id.gwj)
        tabLayout = rootView?.findViewById(R.id.ouj)
        randomMatchView = rootView?.findViewById(R.id.gne)
        photoWallViewModel = ViewModelProvider(this).get(PhotoWallViewModel::class.java)
    }

    override fun initData() {
        photoRecyclerView?.layoutManager = WrapContentGridLayoutManager(requireContext(), 2)
        photoRecyclerView?.adapter = photoAdapter
        lifecycle.coroutineScope.launch(block = RoomStateObserver(this, null) as suspend CoroutineScope.() -> Unit)
        lifecycle.coroutineScope.launch { observeFlows(this@PhotoWallFragment) }
        photoWallViewModel.anchorTips.observe(this, PunishTipObserver(this))
        // Punish tips are the anchor's own violations.
        if (CommonUtils.isInterviewee()) {
            photoWallViewModel.fetchAnchorTips()
        }
        photoWallViewModel.onAction(PhotoWallViewModel.PhotoAction.UpdateParams(currentParams(), false))
        loadPhotos(true)
    }

    override fun onFirstVisible() {
        swipeRefresh?.setOnRefreshListener(SwitchingCallbacks(this, 0))
        photoAdapter.setOnItemClickListener(PanelCallbacks(this, 0))
        photoAdapter.setOnLoadMoreListener(BaseAdapter.RequestLoadMoreListener { loadPhotos(false) }, photoRecyclerView)
        photoRecyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    reportVisiblePhotos(this@PhotoWallFragment)
                }
            }
        })
        tabLayout?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                val subTag = tab.tag as? HotAndLiveSubTag ?: return
                tagFilter = subTag.tagEnum ?: AppHelper.removeMarkers("")
                photoWallViewModel.onAction(PhotoWallViewModel.PhotoAction.UpdateParams(currentParams(), true))
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
    }

    override fun onVisible() {
        super.onVisible()
        photoAdapter.setAnimating(true)
    }

    override fun onInvisible() {
        super.onInvisible()
        photoAdapter.setAnimating(false)
    }

    /** Shows [tags] as the tabs, one per tag, named by the tag. */
    fun setSubTags(tags: List<HotAndLiveSubTag>) {
        hotSubTags = tags
        val tabs = tabLayout ?: return
        tabs.removeAllTabs()
        for (tag in tags) {
            tabs.addTab(tabs.newTab().setText(tag.name).setTag(tag), false)
        }
    }

    /** Asks the view model for the first page again when [refresh], else for the next page. */
    fun loadPhotos(refresh: Boolean) {
        photoWallViewModel.onAction(
            if (refresh) PhotoWallViewModel.PhotoAction.Refresh else PhotoWallViewModel.PhotoAction.LoadMore
        )
    }

    private fun currentParams() =
        PhotoWallViewModel.PhotoParams(tabName, sortType, sexFilter, regionFilter, tagFilter)

    /**
     * Started for each punish tip list shown: once every tip has had its turn in the flipper, the
     * tips are asked for again. An empty list asks for nothing.
     */
    class PunishTipReloadCoroutine(
        private val list: ArrayList<AnchorPunishTip>,
        private val fragment: PhotoWallFragment,
    ) : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) {
            if (list.isEmpty()) return
            val flipper = fragment.punishTipFlipper ?: return
            delay(flipper.flipInterval.toLong() * list.size)
            fragment.photoWallViewModel.fetchAnchorTips()
        }
    }

    companion object {
        /** Replaces the wall with [list] and, shortly after, reports the photos in view afresh. */
        @JvmStatic
        fun onDataReceived(fragment: PhotoWallFragment, list: List<UserInfo>) {
            fragment.dataLoaded = true
            fragment.photoAdapter.setNewData(ArrayList<Any>(list))
            fragment.lifecycle.coroutineScope.launch(
                block = DelayedResetCoroutine(fragment, null) as suspend CoroutineScope.() -> Unit
            )
        }

        /**
         * Reports each photo fully in view whose picture is loaded and not yet reported; the others
         * wait in pendingLoadSet. Photos out of view drop from both sets.
         */
        @JvmStatic
        fun reportVisiblePhotos(fragment: PhotoWallFragment) {
            val layoutManager = fragment.photoRecyclerView?.layoutManager as? GridLayoutManager ?: return
            val start = layoutManager.findFirstCompletelyVisibleItemPosition()
            val end = layoutManager.findLastCompletelyVisibleItemPosition()
            val pending = LinkedHashSet<LiveRoomInfo2>()
            val loaded = LinkedHashSet<LiveRoomInfo2>()
            if (start >= 0) {
                for (i in start..end) {
                    val item = fragment.photoAdapter.getItem(i) as? UserInfo ?: continue
                    val uid = item.uid
                    val picUrl = item.imageWallPicUrl
                    if (uid.isNullOrEmpty() || picUrl.isNullOrEmpty()) continue
                    val key = LiveRoomInfo2(uid, picUrl, reqId = item.reqId, callRebateMinute = item.callRebateMinute, liveId = item.liveId)
                    if (fragment.loadedPhotoSet.contains(key)) {
                        loaded.add(key)
                        continue
                    }
                    val entry = LiveWallAdapter2.cache[key]
                    if (entry?.loaded == true) {
                        loaded.add(key)
                        val event = EventRecord(AppHelper.removeMarkers("pic(_wa)ll_*vie+w"))
                        event.putParam(AppHelper.removeMarkers("fro(m"), fragment.sourceType.name)
                        event.putParam(AppHelper.removeMarkers("pic(_ur)l"), key.picUrl)
                        event.putParam(AppHelper.removeMarkers("tar(get)_ui*d"), key.uid)
                        val fromNetKey = AppHelper.removeMarkers("fro(m_n)et_*wor+k")
                        val durationKey = ApiLogUtil.reportFlag(entry.fromNet, event, fromNetKey, "loa(din)g_d*ura+tio,n")
                        val requestIdKey = EventParams.putLongAndGet(entry.endTime - entry.startTime, event, durationKey, "req(ues)t_i*d")
                        event.putParam(
                            EventParams.putLongAndGet(key.reqId, event, requestIdKey, "is_(dis)cou*nt"),
                            AppHelper.removeMarkers(if (key.callRebateMinute > 0) "1" else "0")
                        )
                        FlagDefaultsHelper.dispatchWithDefaults(event, false, 3)
                    } else {
                        pending.add(key)
                    }
                }
            }
            fragment.pendingLoadSet.clear()
            fragment.pendingLoadSet.addAll(pending)
            fragment.loadedPhotoSet.clear()
            fragment.loadedPhotoSet.addAll(loaded)
        }
    }
}
