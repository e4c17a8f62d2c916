/*
 * Shows users from PhotoWallViewModel in a two-column grid, requested 20 per page.
 * Pull-to-refresh, scrolling to the last item, becoming visible and several EventBus events all
 * trigger reloads. It also reports a delayed "show" event for each user whose picture is
 * completely on screen and loaded. loadingJobs holds the pending report job per item key, while
 * visibleKeys holds on-screen keys still waiting for their picture. refreshVisibleImages fills
 * both after each scroll stops; onUserPicLoadSuc later starts reports for the waiting keys.
 */
package photowall

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.coroutineScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.analytics3.EventTracker
import app.collections.ListJoiner
import app.audio2.DensityUtils
import app.audio2.Logger
import app.audio2.ViewTypeChecker
import app.call2.CallEndEvent
import app.call2.PicLoadEvent
import app.call2.ProfileEvent
import app.call3.FollowType
import app.eventbus.Subscribe
import app.home.AnchorViewModel
import app.home.BlockListViewModel
import app.home.PhotoWallViewModel
import app.im.filter.BaseFragment
import app.load.LiveRoomInfo2
import app.text.AppHelper
import app.ui.adapter.LiveWallAdapter2
import app.ui9.ListCallbacks
import ui.click.TabAndClickListener
import org.greenrobot.eventbus.ThreadMode
import com.alnera.video.vibe.R
import com.alnera.video.vibe.internal.widget.recyclerview.WrapContentGridLayoutManager
import com.alnera.video.vibe.lib_commons.model.UserInfo
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.griddecor.SpanSpacingDecoration
import colorspace.TrackerCallback
import ui.decoration.GridSpacingDecoration

@Subscribe
class UserListFragment : BaseFragment() {
    /**
     * Built on first use; the lambda reads recyclerView only when the adapter calls it, so the
     * lateinit field can be assigned after this adapter exists.
     */
    private val adapterLazy by lazy { LiveWallAdapter2(R.layout.s0f) { recyclerView } }
    @get:JvmName("adapterValue")
    private val adapter get() = adapterLazy

    /**
     * A null value means no report is pending, either cancelled or already sent, but the key stays
     * in the map; all lookups depend on LiveRoomInfo2 equality.
     */
    @JvmField val loadingJobs = HashMap<LiveRoomInfo2, Job?>()
    /**
     * Rebuilt by every refreshVisibleImages call and drained by onUserPicLoadSuc as pictures
     * finish loading.
     */
    private val visibleKeys = ArrayList<LiveRoomInfo2>()
    /**
     * Stays -1 until the first onInvisible; it is only used in the onVisible log line.
     */
    private var lastPauseTime = -1L
    @get:JvmName("sourceValue")
    val source by lazy { arguments?.getString(AppHelper.removeMarkers("cru(sh_)bon*us_+ima,ge_-wal.l_t/ag")) }
    private val scrollListener = object: RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            // Load-more fires when scrolling stops on the final item, e.g. 20 items with last
            // visible position 19 gives 19 + 1 == 20; the isRefreshing check keeps a second
            // request from starting while the spinner is showing.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisiblePosition + 1 == getAdapter().itemCount) {
                if (!swipeRefresh.isRefreshing) {
                    loadUsers(false)
                    swipeRefresh.isRefreshing = true
                }
            }
            // 滚动停止时刷新可见图片的加载状态
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                refreshVisibleImages()
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // Cached for onScrollStateChanged; this counts partly visible items, unlike the
            // completely visible range used by refreshVisibleImages.
            lastVisiblePosition = (recyclerView.layoutManager as GridLayoutManager).findLastVisibleItemPosition()
        }
    }
    /**
     * 检查可见项的图片加载状态
     */
    fun refreshVisibleImages() {
        val layoutManager = recyclerView.layoutManager as? GridLayoutManager?: return
        // 获取第一个和最后一个完全可见的项目位置
        val firstVisiblePosition = layoutManager.findFirstCompletelyVisibleItemPosition()
        // Only completely visible items are considered, so a partly shown card is neither reported
        // nor kept waiting.
        val lastVisiblePosition = layoutManager.findLastCompletelyVisibleItemPosition()
        visibleKeys.clear()
        val newKey = ArrayList<LiveRoomInfo2>()
        // 遍历当前可见区域
        for (i in firstVisiblePosition..lastVisiblePosition) {
            val item = (getAdapter().getItem(i) as UserInfo?)
            val picUrl = item?.uid
            val gameId = item?.imageWallPicUrl
            // Items without a uid or picture URL produce no key and are never reported.
            if (item == null || picUrl.isNullOrEmpty() || gameId.isNullOrEmpty()) continue
            // The key holds the uid and the image-wall picture URL (its uid and picUrl). Load
            // events are matched against these.
            val key = LiveRoomInfo2(picUrl, gameId, callRebateMinute = item.callRebateMinute, reqId = item.reqId, liveId = item.liveId)
            newKey.add(key)
        }
        // 不再可见的项取消等待中的上报
        for ((key, job) in loadingJobs) {
            // Keys that left the screen keep their entry with a null job instead of being removed,
            // because removing from a HashMap while iterating it would throw
            // ConcurrentModificationException.
            if (!newKey.contains(key)) {
                job?.cancel()
                loadingJobs[key] = null
            }
        }
        // 已加载完成的可见项直接上报，未加载完成的等待加载成功事件
        for (k in newKey){
            // Keys with no entry in the adapter's cache are skipped, neither reported nor added to
            // visibleKeys.
            val loadStatus = LiveWallAdapter2.cache[k] ?: continue
            if (loadStatus.loaded){
                // A non-null job means a report is already counting down. Once a report finishes,
                // reportShow resets the entry to null, so the next idle scroll with the item still
                // visible launches another report.
                if (loadingJobs[k] != null) continue
                loadingJobs[k] = lifecycle.coroutineScope.launch {
                    reportShow(k)
                }
            }else{
                // Not yet loaded, so onUserPicLoadSuc starts the report when the load event
                // arrives.
                visibleKeys.add(k)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.rv6
    }

    override fun getDefaultPageId(): Int {
        return 0
    }
    /**
     * Assigned in initData; touching either view field before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var recyclerView: RecyclerView
    lateinit var swipeRefresh: SwipeRefreshLayout

    private var spacingDecoration: SpanSpacingDecoration? = null
    private var edgeDecoration: GridSpacingDecoration? = null

    lateinit var viewModel: PhotoWallViewModel
    /**
     * Holds the last requested page; resetting it to 0 makes the next loadUsers ask for page 1.
     */
    var pageIndex = 0
    private var lastVisiblePosition: Int = 0
    private lateinit var filterViewModel: BlockListViewModel
    /**
     * Applied to the adapter and cleared the next time the fragment becomes visible.
     */
    var pendingUsers  = null as List<UserInfo>?
    val defaultTag = AppHelper.removeMarkers("all")
    val scene = FollowType.ImageRec
    private var needsRefresh = false

    override fun initView() {
        viewModel = ViewModelProvider(this)[PhotoWallViewModel::class.java]
        filterViewModel = ViewModelProvider(this)[BlockListViewModel::class.java]
        val anchorViewModel = ViewModelProvider(this)[AnchorViewModel::class.java]

    }

    override fun onFirstVisible() {
        swipeRefresh.setOnRefreshListener(TabAndClickListener(this, 10))

        getAdapter().onItemClickListener = (ListCallbacks(this))

        recyclerView.addOnScrollListener(scrollListener)
        getAdapter().onItemChildClickListener =(TrackerCallback(this,5))
    }

    /**
     * The page number is advanced before the request, e.g. after a reset to 0 the call requests
     * page 1 and the next load-more requests page 2. Refresh paths pass true here and the
     * scroll-to-end path passes false.
     */
    fun loadUsers(loadMore: Boolean) {
        val source = getSource()
        if (source == null) return
        val nextPage = pageIndex + 1
        pageIndex = nextPage
        viewModel.loadUserList(nextPage, 20, defaultTag, loadMore, 1, AppHelper.removeMarkers(""), AppHelper.removeMarkers(""), source)
    }

    override fun initData() {
        val rootView = rootView
        rootView?.run {
            recyclerView = findViewById(R.id.ox3)
            swipeRefresh = findViewById(R.id.oy7)
            val layoutRefresh: ConstraintLayout? = findViewById(R.id.n6d)
        }
        // Two columns with 10dp spacing between cells.
        recyclerView.layoutManager = WrapContentGridLayoutManager(context, 2)
        spacingDecoration = SpanSpacingDecoration(2, DensityUtils.dp2px(context, 10f), false)
        edgeDecoration = GridSpacingDecoration(DensityUtils.dp2px(context, 10f))
        spacingDecoration?.apply { recyclerView.addItemDecoration(this) }

        recyclerView.adapter = getAdapter()
        getAdapter().setEmptyView(layoutInflater.inflate(R.layout.s13, null))
        getAdapter().removeAllHeaderView()

        edgeDecoration?.run { recyclerView.removeItemDecoration(this) }
        // Removing and re-adding the spacing decoration keeps it attached exactly once, since it
        // was already added above.
        spacingDecoration?.apply {
            recyclerView.removeItemDecoration(this)
            recyclerView.addItemDecoration(this)
        }
        if (!ViewTypeChecker.canUseFeature()) {
            recyclerView.addOnScrollListener(SafeScrollListener())
        }
    }

    override fun isDialogFragment(): Boolean {
        return true
    }

    override fun onInitListeners() {
        // A block-list change restarts the list from page 1.
        viewModel.allList.observe(this, RefreshObserver(this, 0))
        viewModel.errorMsg.observe(this, ResultObserver(this, 0))
        filterViewModel.refreshBlocksLiveData.observe(this){
            //刷新列表可见item
            pageIndex = 0
            loadUsers(true)
        }
    }

    override fun onInvisible() {
        super.onInvisible()

        // Turned off while hidden and back on in onVisible.
        adapter.isAnimating = false

        lastPauseTime = System.currentTimeMillis()

    }

    override fun onVisible() {
        super.onVisible()
        adapterLazy.isAnimating = true
        pendingUsers?.run {
            adapter.setNewData(this)
            pendingUsers = null
        }
        // Computed only for the log line below.
        val stayInvisibleTime = System.currentTimeMillis() - lastPauseTime
        Logger.d(AppHelper.removeMarkers("Cru(shB)onu*sIm+age,Cho-ose.Fra/gme0nt"), AppHelper.removeMarkers("onV(isi)ble* In+ter,val-:")+ stayInvisibleTime+ AppHelper.removeMarkers(", m(Las)tVi*sib+leT,ime-:")+lastPauseTime)
        Logger.d(AppHelper.removeMarkers("Cru(shB)onu*sIm+age,Cho-ose.Fra/gme0nt"), AppHelper.removeMarkers("onV(isi)ble* re+loa,dPi-c"))
        // Every time the fragment becomes visible, the list is reloaded from page 1.
        pageIndex = 0
        loadUsers(true)
    }
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    fun onCallEndEvent(event: CallEndEvent) {
        Logger.d(AppHelper.removeMarkers("dq-(fre)e"), AppHelper.removeMarkers("onC(all)End*Eve+nt"))

        if (needsRefresh) {
            pageIndex = 0
            loadUsers(true)
        }
    }
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    fun onProfileEvent(profileEvent: ProfileEvent) {
        // For either of these two codes the payload is compared with each item's uid. Matching
        // items are removed locally so they vanish at once, and page 1 is then reloaded whether or
        // not any matched.
        when (profileEvent.code) {
            12290, 12291 -> {
                val items = getAdapter().data as MutableList<UserInfo>
                val target = ArrayList<UserInfo>()
                val uid = profileEvent.payload
                items.forEach {
                    if (it.uid == uid) {
                        target.add(it)
                    }
                }
                if (target.isNotEmpty()) {
                    items.removeAll(ListJoiner.toList(target))
                    adapter.notifyDataSetChanged()
                    Logger.d(AppHelper.removeMarkers("dq-(blo)ck"),AppHelper.removeMarkers("Ima(geF)rag*men+t r,emo-ve ") + uid)
                }
                pageIndex = 0
                loadUsers(true)
            }
        }
    }
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserPicLoadSuc(dy: PicLoadEvent) {
        // Only handled while the fragment is visible to the user. The loop iterates a snapshot, so
        // removing a matched key from visibleKeys inside it does not disturb the iteration; a key
        // matches on uid against picUrl and picUrl against picType.
        if (dy.loadingDuration == "image" && isVisibleToUser) {
            for (k in visibleKeys.toList()){
                if (k.uid == dy.picUrl && k.picUrl == dy.picType) {
                    Logger.d(AppHelper.removeMarkers("Cru(shB)onu*sIm+age,Cho-ose.Fra/gme0nt"), AppHelper.removeMarkers("onU(ser)Pic*Loa+dSu,c s-tat. PI/C_W0ALL1_VI2EW ") + dy)
                    loadingJobs[k] = lifecycle.coroutineScope.launch {
                        reportShow(k)
                    }
                    visibleKeys.remove(k)
                }
            }
        }
    }
    /**
     * The 2-second delay lets a cancel from refreshVisibleImages suppress the report when the item
     * scrolls away first. Jobs run in the lifecycle coroutine scope, so they are also cancelled
     * when the fragment's lifecycle is destroyed. Clearing the entry afterwards allows a later
     * report for the same key.
     */
    private suspend fun reportShow(liveRoom: LiveRoomInfo2) {
        delay(2000)

        EventTracker.logCrushDiscountList(AppHelper.removeMarkers("sho(w"), liveRoom.uid, getSource()?:AppHelper.removeMarkers(""))
        loadingJobs[liveRoom] = null
    }

    fun getAdapter(): LiveWallAdapter2 {
        return adapter
    }

    fun getSource(): String? {
        return source
    }
    companion object{
        private const val ZERO_INDEX: Int = 0
    }
}
