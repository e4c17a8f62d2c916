/*
 * Shows the follow list as a three-column grid with pull-to-refresh and load-more on scroll, and
 * covers it with a lock overlay while the pay function is locked. loadFollowData resets paging on
 * refresh and launches FollowListLoader in the view model's scope; the listLiveData observer then
 * applies each list to the adapter if the fragment is visible, or keeps it in pendingItems for
 * onVisible to apply. While hidden, the first item's avatar may be posted once as
 * UpdateFollowAvatarEvent, limited by avatarPending and the once-per-day check. Event bus handlers
 * switch the lock on config updates and payment success.
 */
package app.alnovio

import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.analytics3.Analytics
import app.analytics3.EventTracker
import app.audio2.ClickListeners
import app.audio2.Logger
import app.audio2.ToastUtils
import app.audio2.UserConfigStore
import app.audio2.ViewTypeChecker
import app.chat.tab.ListKey
import app.chat.tab.PageKey
import app.chat.tab.TabKey
import app.chat.tab.TabNavigator
import app.coroutine2.PayLauncher
import app.events3.CheckFollowAvatarFlag
import app.events3.UpdateFollowAvatarEvent
import app.eventbus.EventBus
import app.follow2.FollowListAdapter
import app.follow3.FollowListLoader
import app.follow3.FollowViewModel
import app.home.UserConfigState
import app.im.filter.BaseFragment
import app.image.target.ImageLoader
import org.greenrobot.eventbus.Subscribe
import app.storage.KvStore
import app.text.StringDecoder
import app.fileutil.FileUtils as DateUtils
import app.ui.util.ViewUtils
import app.ui6.setItemClickListener
import app.view.util.ScreenMetrics
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.model.RefreshInfo
import com.alnera.video.vibe.lib_commons.model.followtab.FollowItemInfo
import com.alnera.video.vibe.lib_commons.model.pay.EventScene
import com.alnera.video.vibe.lib_commons.widget.ViewPager2Recyclerview
import com.alnera.video.vibe.msg.nimsdk.customcmd.PaySuccessCmd
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.ThreadMode

@app.eventbus.Subscribe
class AlnoVioFragment: BaseFragment() {
    companion object {
        /**
         * Read by TabClickListener on its type-0 path; nothing in the tree fixes its value, so it
         * is the first number (0).
         */
        const val DEFAULT_SPAN = 0

        /**
         * True when the stored timestamp is 0 or DateUtils does not report it as today or later;
         * both values are logged first.
         */
        fun isNotShownToday(): Boolean {
            val timestamp = KvStore.instance.getLong(StringDecoder.AppHelper.removeMarkers(("las(t_s)how*_fo+llo,w_a-vat.ar_/dat0e")))
            //检测上次显示头像的时间是否已跨天
            Logger.debug(StringDecoder.AppHelper.removeMarkers(("Fol(low)Gir*lsF+rag,men-t")), StringBuilder().also {
                it.append(StringDecoder.AppHelper.removeMarkers(("che(ckF)oll*owA+vat,ar -las.tTi/me=")))
                it.append(timestamp)
                it.append(StringDecoder.AppHelper.removeMarkers((" is(Tim)eTo*day+Val,id=")))
            }.append(DateUtils.isSameDayOrFuture(timestamp)).toString())
            // Example: a stored 0 returns true without needing the date check; a timestamp from
            // yesterday fails isSameDayOrFuture, so it also returns true.
            return timestamp==0L || !DateUtils.isSameDayOrFuture(timestamp)
        }
    }
    private lateinit var recyclerView: ViewPager2Recyclerview
    private lateinit var swipeRefresh: SwipeRefreshLayout
    private lateinit var lockView: View
    private lateinit var lockImage: ImageView
    /**
     * Set by onScrolled and read when scrolling stops, to tell whether the last item has been
     * reached.
     */
    private var lastVisiblePosition: Int = 0
    /**
     * Latest list that arrived while the fragment was hidden; onVisible applies it and clears it
     * instead of reloading.
     */
    private var pendingItems: List<FollowItemInfo>? = null
    /**
     * Null until initView, so every use goes through a null check.
     */
    var viewModel: FollowViewModel? = null

    /**
     * Lazy, so the grid's span lookup and the recycler view share the one adapter created on first
     * getAdapter call.
     */
    private val adapterLazy = lazy { FollowListAdapter() }



    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // Example: with 20 items, a load-more starts only when the last visible position
                // is 19; a null item list is compared as size 0.
                if(lastVisiblePosition+1 == getAdapter().items?.size ?: 0){
                    // The refresh spinner doubles as an in-flight flag: while it shows, no further
                    // page is requested, and the observer clears it when a list arrives.
                    if (viewModel?.hasMore == true && !swipeRefresh.isRefreshing) {
                        loadFollowData(isRefresh = false)
                        swipeRefresh.isRefreshing = true
                    }
                }
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // The cast holds because GridLayoutManager is a LinearLayoutManager.
            lastVisiblePosition =
                (recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.ryp
    }

    override fun getDefaultPageId(): Int {
        return 0
    }
    override fun initView() {
        viewModel = ViewModelProvider(this).get(FollowViewModel::class.java)
    }

    override fun initData() {
        rootView?.let { view ->
            recyclerView = view.findViewById(R.id.nsv)
            swipeRefresh = view.findViewById(R.id.oy7)
            lockView = view.findViewById(R.id.ogd)
            lockImage = view.findViewById(R.id.ivLock)
        }
        recyclerView.layoutManager =
            GridLayoutManager(context, 3, RecyclerView.VERTICAL, false).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // View types 1 and 4 fill the whole three-span row; every other type takes one
                // cell.
                override fun getSpanSize(position: Int) = when (this@AlnoVioFragment.getAdapter().getItemViewType(position)) {
                    1, 4 -> 3
                    else -> 1
                }
            }
        }
        recyclerView.adapter = getAdapter()
        // Without an item animator, replacing the whole list does not animate each changed cell.
        recyclerView.itemAnimator=null
        (recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        // 拦截锁定遮罩上的点击
        lockView.setOnClickListener {

        }
        // Tapping the lock image logs the tap and opens the default payment flow for the
        // AlnoVioFunLock scene; with no context nothing opens.
        ClickListeners.setClickListener(lockImage){
            EventTracker.logUnpayFollowLiveLock (StringDecoder.AppHelper.removeMarkers(("cli(ck")))
            context?.let { ctx ->
                PayLauncher.launchPayDefault(ctx, EventScene.AlnoVioFunLock, null)
            }
        }
        // Starts from the stored lock flag; globalConfigUpdate and paySuccess change it later.
        updateLockState(UserConfigStore.isPayFunctionLocked())
    }

    /**
     * Does nothing if initView has not created the view model yet.
     */
    override fun onInitListeners() {
        val vm = viewModel ?: return

        // 先显示占位数据
        vm.listLiveData.value = RefreshInfo(
            list = ArrayList<FollowItemInfo>().apply {
                // Thirteen placeholders in all: six of type 5, one of type 1, then six more of
                // type 5, shown until the first real list replaces them.
                repeat(6){ add(FollowItemInfo(type = 5)) }
                add(FollowItemInfo(type = 1))
                repeat(6){ add(FollowItemInfo(type = 5)) }
            },
            true,
            true,
            true,
        )
        // The real first page is requested at once; its result reaches the observer and replaces
        // the placeholders.
        loadFollowData(isRefresh = true)

        vm.listLiveData.observeNonNull(this) {
            swipeRefresh.isRefreshing = false
            // Lists are only pushed into the adapter while the user can see the fragment;
            // otherwise they wait in pendingItems.
            if (isVisibleToUser) {
                pendingItems = null
                getAdapter().setItems(it.list)
                // A failed result still replaces the adapter's items before the toast is shown.
                if (!it.isSuccess) ToastUtils.showShortToastRes(R.string.ffi)
            } else {
                //更新关注Tab头像
                if (avatarPending
                    && !it.list.isNullOrEmpty()
                ) {
                    // avatarPending is cleared as soon as a first-item avatar url exists, so even
                    // if it was already shown today no later hidden result posts an avatar.
                    it.list?.getOrNull(0)?.userInfo?.avatarUrl?.let { avatarUrl ->
                        avatarPending = false
                        Logger.debug(StringDecoder.AppHelper.removeMarkers(("Fol(low)Gir*lsF+rag,men-t"))
                            , StringDecoder.AppHelper.removeMarkers(("upd(ate)Fol*low+Tab,Ava-tar")))
                        if (isNotShownToday()) {
                            EventBus.post(UpdateFollowAvatarEvent(avatarUrl))
                        }
                    }
                }
                pendingItems = it.list
                Logger.info(StringDecoder.AppHelper.removeMarkers(("Fol(low)Gir*lsF+rag,men-t")),StringDecoder.AppHelper.removeMarkers(("fol(low) gi*rls+ ta,b n-ot .vis/ibl0e")))
            }
        }
    }

    /**
     * A refresh sets offset back to 0 and hasMore to true before loading; a load-more keeps the
     * current offset. With no view model nothing is loaded.
     */
    private fun loadFollowData(isRefresh: Boolean) {
        Logger.debug(StringDecoder.AppHelper.removeMarkers(("Fol(low)Gir*lsF+rag,men-t")),"${StringDecoder.AppHelper.removeMarkers(("ref(res)hDa*ta +ref,res-h="))}$isRefresh")
        viewModel.takeIf { it !=null }?.let { vm ->
            if (isRefresh) {
                vm.pageState.offset = 0
                vm.hasMore = true
            }
            // Runs in viewModelScope, so the load is tied to the view model rather than to this
            // fragment's view.
            vm.viewModelScope.launch(block = FollowListLoader(vm, isRefresh, null) as suspend CoroutineScope.() -> Unit)
        }
    }
    override fun onResume() {
        super.onResume()
    }

    /**
     * Scroll load-more, pull-to-refresh and item clicks are attached only on first visibility, so
     * none of them act before the fragment has been shown.
     */
    override fun onFirstVisible() {
        recyclerView.addOnScrollListener(scrollListener)
        swipeRefresh.setOnRefreshListener { loadFollowData(isRefresh = true) }
        recyclerView.setItemClickListener(true, FollowItemClickAction(this))
    }

    override fun onVisible() {
        super.onVisible()
        if(ViewUtils.isVisible(lockView)){
            EventTracker.logUnpayFollowLiveLock (StringDecoder.AppHelper.removeMarkers(("sho(w")))
        }
        // Once the user has seen the list, no later hidden result or CheckFollowAvatarFlag event
        // updates the tab avatar.
        avatarPending = false
        // A list kept while hidden is shown without a network call; with none kept, a full refresh
        // runs.
        pendingItems?.let {
            getAdapter().setItems(it)
            pendingItems = null
            Logger.info(StringDecoder.AppHelper.removeMarkers(("Fol(low)Gir*lsF+rag,men-t")),StringDecoder.AppHelper.removeMarkers(("fre(shI)tem* wa+itL,oad-Lis.t")))
        }?:run {
            Logger.info(StringDecoder.AppHelper.removeMarkers(("Fol(low)Gir*lsF+rag,men-t")),StringDecoder.AppHelper.removeMarkers(("fre(shI)tem* re+fre,shD-ata")))
            loadFollowData(isRefresh = true)
        }
        // Posts a null url with the update event each time the fragment becomes visible.
        EventBus.post(UpdateFollowAvatarEvent(null))
        TabNavigator.showListTabs(PageKey.FOLLOW_GIRL.key(), TabKey.FOLLOW_TAB.key(), ListKey.FOLLOW_GIRL.key(),
            StringDecoder.AppHelper.removeMarkers(("")))
        // The lock image is loaded again because onInvisible may have dropped its bitmap.
        if(ViewUtils.isVisible(lockView)){
            updateLockImage()
        }
    }

    override fun onInvisible() {
        super.onInvisible()
        // The bitmap is dropped only while the activity is still resumed, so when the whole
        // activity pauses the image stays in place.
        val isResumed = activity?.lifecycle?.currentState?.isAtLeast(Lifecycle.State.RESUMED) ?: false
        if ((lockImage.drawable is BitmapDrawable) && isResumed) {
            lockImage.setImageDrawable(null)
        }
    }

    fun getAdapter(): FollowListAdapter {
        return adapterLazy.value
    }


    /**
     * Locking shows the overlay and sizes the image to screen width by 2.1305556 times that width,
     * e.g. 1080 wide gives 2301 high; unlocking hides it and drops the image.
     */
    private fun updateLockState(isLock: Boolean) {
        if (isLock) {
            lockView.visibility = View.VISIBLE
            if (ViewTypeChecker.isDebug()) {
                lockView.setBackgroundColor(resources.getColor(R.color.coy, null))
            }
            val screenWidth = ScreenMetrics.getScreenWidth()
            ViewUtils.setSize(
                lockImage,
                screenWidth,
                (screenWidth * 2.1305556f).toInt()
            )
            updateLockImage()
        }else{
            lockView.visibility = View.GONE
            lockImage.setImageDrawable(null)
        }
    }

    private fun updateLockImage() {
        // Debug builds load a different mipmap than release builds.
        val resId = if (ViewTypeChecker.isDebug()) R.mipmap.s7j else R.mipmap.s7t
        ImageLoader.loadResource(lockImage.context, lockImage, resId, 3)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun globalConfigUpdate(u: UserConfigState) {
        if(u.loaded.not()){
            updateLockState(u.config.clientPayConfig?.payFunctionLock == true)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun paySuccess(cmd: PaySuccessCmd) {
        updateLockState(false)
    }

    /**
     * Starts true and is only ever set to false, by the first avatar found while hidden or by
     * onVisible.
     */
    private var avatarPending = true

    //检查是否需要刷新关注Tab头像
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCheckFollowAvatarEvent(n:CheckFollowAvatarFlag){
        Logger.debug(StringDecoder.AppHelper.removeMarkers(("Fol(low)Gir*lsF+rag,men-t")),StringBuilder().append(StringDecoder.AppHelper.removeMarkers(("ref(res)hFo*llo+wAv,ata-r c.anU/pda0teF1oll2owA3vat4ar="))).append(avatarPending).toString())
        if(avatarPending && isNotShownToday()){
            loadFollowData(isRefresh = true)
        }
    }

}
