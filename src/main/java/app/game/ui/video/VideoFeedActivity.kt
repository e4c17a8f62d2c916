/*
 * Shows a vertical, paged video feed in a ViewPager2. It starts from a list and index passed in
 * the launching intent and appends pages fetched through RecoVideoListViewModel. initViews shows
 * the loading dialog, starts the first request and reads the intent extras. onPostInit then binds
 * the views and adapter, and the videoList observer registered in onPreCreate merges each
 * response, trims the list, finds the current video again and refreshes the pager. videoList,
 * currentIndex and page are shared by the observers, removeVideoEntries and the ProfileEvent
 * handler, and foreground state is posted on the event bus in onResume and onPause.
 */
package app.game.ui.video

import android.os.Bundle
import android.text.TextUtils
import android.view.WindowManager
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.audio2.AppLogger
import app.audio2.ToastUtils
import app.call2.ProfileEvent
import app.cache4.StringCache
import app.dialog5.CommonDialogUtils
import app.eventbus.EventBus
import app.home.RecoVideoListViewModel
import app.model3.TaggedValue
import org.greenrobot.eventbus.Subscribe
import app.storage.AppUtils
import app.storage.KvStore
import app.text.AppHelper
import app.ui.adapter.VideoPagerAdapter
import app.ui6.BaseActivity
import app.user.UserManager
import app.video.VideoPageListener
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.model.video.RecoVideoEntity
import com.opensource.svgaplayer.SVGAImageView
import org.greenrobot.eventbus.ThreadMode

@app.eventbus.Subscribe
class VideoFeedActivity : BaseActivity() {
    /**
     * The same list instance is assigned to the adapter's videos, so changes here show up after
     * the adapter is notified; after initViews it may be the list taken from the intent.
     */
    private var videoList = ArrayList<RecoVideoEntity>()
    /**
     * Next page number to request; it advances only after a non-empty response, so an empty
     * response makes the next request ask for the same page again.
     */
    private var page = 1
    @JvmField var userId = AppHelper.removeMarkers("")
    @JvmField var hasMoreData = true
    @JvmField var currentVideo: RecoVideoEntity? = null
    @JvmField var currentIndex = 0
    @JvmField var viewPager: ViewPager2? = null
    @JvmField var pagerAdapter: VideoPagerAdapter? = null
    @JvmField var hasMoreTop  = false
    @JvmField var pendingNotify = false
    @JvmField var isRefreshing = false
    private var emptyView: TextView? = null
    /**
     * Created on first use, which is the show call in initViews; later dismiss calls reuse that
     * same instance.
     */
    private val loadingDialog by lazy {
        CommonDialogUtils.showLoadingDialog(
            this, true, 58
        )
    }
    private val viewModel: RecoVideoListViewModel? by lazy { ViewModelProvider(this)[RecoVideoListViewModel::class.java] }
    override fun onPreCreate() {
        viewModel?.let {
            // Any statusCode value is handled the same way: with entries already present a toast
            // is shown, with none the screen closes, and the loading dialog is dismissed in both
            // cases.
            it.statusCode.observe(this) {
                if (videoList.isNotEmpty()){
                    ToastUtils.showShortToast(AppHelper.removeMarkers("No (mor)e v*ide+os"))
                }else{
                    finish()
                }
                loadingDialog.dismiss()
            }
            it.videoList.observe(this) {list ->
                loadingDialog.dismiss()
                // A null or empty page only shows the empty view; videoList, hasMoreData and page
                // stay as they were.
                if (list.isNullOrEmpty()) {
                    AppUtils.setVisible(emptyView, true)
                } else {
                    AppUtils.setVisible(emptyView,false)
                    hasMoreData = true
                    videoList.addAll(list)
                    AppLogger.debug( AppHelper.removeMarkers(
                        "dq-(Vid)eoF*low+ing,Act-ivi.ty"
                    ), AppHelper.removeMarkers("mVi(deo)Lis*t.s+ize,=") + videoList.size
                            + AppHelper.removeMarkers(",mC(urr)ent*Pag+e=") + page
                    )
                    // Keep the list bounded by dropping the oldest entries
                    if (videoList.size > 100){
                        // For example, 120 entries leave 40. removeAll drops every entry equal to
                        // one of the first 80, so equal duplicates further on go too, and copying
                        // the sublist with toList avoids passing a view of the list being
                        // modified.
                        videoList.removeAll(videoList.subList(0,80).toList())
                    }
                    if (videoList.size == 0){
                        finish()
                    }
                    // Relocates currentVideo by videoUrl after trimming has shifted positions; if
                    // no entry matches, currentIndex keeps its previous value.
                    for (i in videoList.indices){
                        val item = videoList[i]
                        if (currentVideo?.videoUrl == item.videoUrl){
                            currentIndex = i
                            break
                        }
                    }
                    prefetchNextVideo(this,currentIndex)
                    try {
                        // The adapter is refreshed only when the pager is idle and the
                        // RecyclerView is not in a layout pass; a null recyclerView also takes the
                        // else branch, leaving pendingNotify set instead. Exceptions here are
                        // swallowed, and page still advances.
                        if (viewPager!!.scrollState==ViewPager2.SCROLL_STATE_IDLE && recyclerView?.isComputingLayout() == false){
                            pagerAdapter!!.videos = videoList
                            pagerAdapter!!.notifyDataSetChanged()
                            selectPage(currentIndex)
                        }else{
                            pendingNotify = true
                        }
                    }catch (e: Exception){
                    }
                    page  = page+1
                }
            }
        }
    }

    override fun initViews() {
        loadingDialog.show()
        requestVideos()
        // The first request is already sent before this line and uses UserManager's uid, not this
        // userId.
        userId = intent.getStringExtra(AppHelper.removeMarkers("key(_ui)d"))?:AppHelper.removeMarkers("")
        AppLogger.debug(AppHelper.removeMarkers(
            "dq-(Vid)eoF*low+ing,Act-ivi.ty"
        ), AppHelper.removeMarkers("mCu(rre)ntU*id=") + userId)
        intent.getSerializableExtra(AppHelper.removeMarkers("vid(eo_)lis*t"))?.let {
            if (it is ArrayList<*>) {
                // The cast is unchecked, and the first element becomes currentVideo, so an empty
                // list here makes videoList[0] throw.
                videoList = it as ArrayList<RecoVideoEntity>
                currentVideo = videoList[0]
            }
        }
    }

    override fun onPostInit() {
        rootView.let { view ->
            emptyView = view.findViewById(R.id.g88)
            viewPager = view.findViewById(R.id.gmf)
            loadingLayout = view.findViewById(R.id.gvn)
            loadingAnim = view.findViewById(R.id.oy2)
            val backIcon:TextView = view.findViewById(R.id.g6p)
            // Defaults to 0; selectPage falls back to page 0 when the index is beyond the
            // adapter's size.
            val videoIndex = intent.getIntExtra(AppHelper.removeMarkers("vid(eo_)ind*ex"), 0)
            pagerAdapter = VideoPagerAdapter(this)
            pagerAdapter?.videos = videoList
            viewPager!!.adapter = pagerAdapter
            viewPager!!.orientation = ViewPager2.ORIENTATION_VERTICAL
            selectPage(videoIndex)
            viewPager!!.registerOnPageChangeCallback(VideoPageListener(this))
            scheduleHideGuide()
        }
    }

    override fun isLightModeEnabled(): Boolean {
        return false
    }

    override fun getLayoutRes(): Int {
        return R.layout.d09
    }
    private val recyclerView: RecyclerView? by lazy(LazyThreadSafetyMode.NONE) {
        rootView.findViewById<RecyclerView>(R.id.ots)
    }
     /**
      * Only logs the URL of the entry after currentIndex; when currentIndex is the last entry or
      * beyond, it returns without doing anything.
      */
     fun prefetchNextVideo(activity: VideoFeedActivity, currentIndex: Int) {
        if (activity.videoList.size <= currentIndex + 1) {
            return
        }
        val videoUrl: String? = activity.videoList[currentIndex + 1].videoUrl
        if (!TextUtils.isEmpty(videoUrl)) {
            AppLogger.debug(AppHelper.removeMarkers(
                "dq-(Vid)eoF*low+ing,Act-ivi.ty"
            ), AppHelper.removeMarkers("dow(nlo)adV*ide+o,u,rl=") + videoUrl)
        }
    }
    /**
     * With deleteLike false, every entry whose videoUrl equals url or whose uid equals data is
     * removed; with deleteLike true, only the first entry matching both url and this screen's
     * userId is removed.
     */
    fun removeVideoEntries(data: Any?, deleteLike: Boolean, url: String?) {
        val removeTmp = ArrayList<RecoVideoEntity>()
        for (video in videoList) {
            if (!deleteLike) {
                if (url == video.videoUrl || data == video.uid) {
                    removeTmp.add(video)
                }
            } else {
                if (url == video.videoUrl && userId == video.uid) {
                    removeTmp.add(video)
                    break
                }
            }
        }
        val deleteCount = removeTmp.size
        AppLogger.debug(AppHelper.removeMarkers(
            "dq-(Vid)eoF*low+ing,Act-ivi.ty"
        ), AppHelper.removeMarkers("del(ete)Cou*nt=") + deleteCount)
        // Both values are computed before removal because they refer to positions in the
        // unmodified list.
        val currentRemoved = videoList.getOrNull(currentIndex)?.let { removeTmp.contains(it) } == true
        val removedBefore = videoList.subList(0, minOf(currentIndex, videoList.size)).count { removeTmp.contains(it) }
        if (removeTmp.isNotEmpty()) {
            videoList.removeAll(removeTmp)
        }
        if (currentRemoved) {
            // Example: currentIndex 5, two entries removed before it and the current one removed
            // gives 3. If the list becomes empty, the clamps give 0.
            currentIndex = (currentIndex - removedBefore).coerceAtMost(videoList.size - 1).coerceAtLeast(0)
        } else {
            // When the current entry survives, the index moves one forward without subtracting
            // entries removed before it.
            currentIndex++
        }
        // Unlike the observer, this refreshes the pager without checking the scroll or layout
        // state, then asks for another page.
        pagerAdapter!!.videos = videoList
        pagerAdapter!!.notifyDataSetChanged()
        selectPage(currentIndex)
        requestVideos()
    }

    @JvmField var loadingLayout: RelativeLayout? = null
    @JvmField var loadingAnim: SVGAImageView? = null
    private val autoHideRunnable = Runnable {
    }

    /**
     * 隐藏loading动画
     */
    fun hideLoading() {
        AppUtils.setVisible(loadingLayout, false)
        loadingAnim!!.Fv()
    }

    /**
     * 显示loading动画: the counterpart of hideLoading, which VideoPageListener calls when a page
     * is selected and the video guide has not been shown yet.
     */
    fun showLoading() {
        AppUtils.setVisible(loadingLayout, true)
        loadingAnim!!.up()
    }

    /**
     * 请求更多视频
     */
    fun requestVideos() {
        // Keeps the request page at 1 or above.
        if (page < 1) page = 1
        // Results arrive asynchronously through the videoList and statusCode observers registered
        // in onPreCreate.
        viewModel?.videoList(UserManager.instance.uid, page )
    }

    private fun selectPage(page: Int) {
        if (pagerAdapter!!.videos.size > page) {
            viewPager!!.setCurrentItem(page, false)
        } else {
            viewPager!!.setCurrentItem(0,false)
        }
    }

    private fun scheduleHideGuide() {
        var guide: Boolean = shouldShowVideoGuide()
        AppLogger.debug(AppHelper.removeMarkers(
            "dq-(Vid)eoF*low+ing,Act-ivi.ty"
        ), AppHelper.removeMarkers("has(Sho)wVi*deo+Gui,de=") + guide)
        // Only when the stored flag is false is autoHideRunnable queued for 5000 ms, and removing
        // it first keeps at most one copy pending.
        if (!guide){
            mainHandler.removeCallbacks(autoHideRunnable)
            mainHandler.postDelayed(autoHideRunnable,5000)
        }

    }

    fun shouldShowVideoGuide(): Boolean {
        // The flag defaults to false when it has never been stored.
        return KvStore.instance.getBoolean2(
            AppHelper.removeMarkers("has(_sh)ow_*vid+eo_,gui-de"),
            false
        )
    }

    private val resumeRunnable = Runnable {
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        // Added before super.onCreate so the window keeps the screen on while this screen is
        // visible.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        mainHandler.removeCallbacks(autoHideRunnable)
        // Overwrites every value in StringCache.cache with the same marker string, keeping all
        // keys.
        resetVideoCacheStatus()
    }

    private fun resetVideoCacheStatus() {
        StringCache.cache.keys.forEach {
            StringCache.cache.put(it, AppHelper.removeMarkers("pau(sed"))
        }
    }

    override fun onPause() {
        super.onPause()
        // Cancels the delayed resumeRunnable if the screen pauses within 300 ms of resuming.
        mainHandler.removeCallbacks(resumeRunnable)
        // Report that this screen has left the foreground
        EventBus.postEvent(TaggedValue(4153, false))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onProfileEvent(profileEvent: ProfileEvent) {
        // 12290 removes this user's current video, 12291 removes entries matching the url or the event payload
        when (profileEvent.code) {
            12290 -> {
                // Both branches pass the videoUrl at currentIndex; in the deleteLike mode, the
                // userId passed as data is not used for matching.
                removeVideoEntries(userId, true, videoList[currentIndex].videoUrl)
            }
            12291 -> {
                removeVideoEntries( profileEvent.payload, false, videoList[currentIndex].videoUrl)
            }
        }
    }
    override fun onResume() {
        super.onResume()
        // Report that this screen is in the foreground
        EventBus.postEvent(TaggedValue(4153, true))
        mainHandler.postDelayed(resumeRunnable, 300)
    }


    companion object {
        const val DEFAULT_POSITION = 0
    }
}
