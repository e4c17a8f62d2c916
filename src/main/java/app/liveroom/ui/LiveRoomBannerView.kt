/*
 * Controls the live-room banner carousel: initViews builds the carousel and its exposure
 * reporting, onRoomReady takes HomeListViewModel from the host and launches RoomStateLoadJob, and
 * observeRoomInfo turns banner-list updates and errors into shown items and load reports.
 * Visibility always goes through updateBannerVisibility, which needs the caller's flag, the room
 * permission and bannerShown all true. Game-status and live-room events arrive on the main thread
 * through the event bus. viewModel is lateinit and assigned only in onRoomReady, so
 * observeRoomInfo and the page listener depend on onRoomReady having run first.
 */
package app.liveroom.ui

import kotlinx.coroutines.CoroutineScope
import app.live.base.BaseLiveRoomController as LiveRoomController
import android.graphics.Color
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.adapter.LiveRoomBannerAdapter
import app.analytics2.ReportEvents
import app.eventbus.Subscribe as BindEventBus
import app.audio2.DensityUtils
import app.audio2.Logger
import app.audio2.ResourceUtils
import org.greenrobot.eventbus.Subscribe
import app.format.CallbackDispatcher
import app.format.LogUtils
import app.live3.WebDialogHost
import app.locator.ResourceHelper
import app.logging.LogHelper
import app.model3.TaggedValue
import app.obvoro.CmsWebViewBannerDialog
import app.storage.ActivityUtils
import app.storage.AppUtils
import app.text.StringDecoder
import app.ui.util.ViewUtils
import app.upload2.GameStatusEvent
import app.viewmodel.HomeListViewModel
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.model.CmsBannerInfo
import com.alnera.video.vibe.live.liveroom.data.LiveRoomInfo
import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator
import com.youth.banner.listener.OnBannerListener
import com.youth.banner.listener.OnPageChangeListener
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.ThreadMode

/**
 * 直播间 Banner 控制器
 * 管理 banner 数据观察、轮播展示与曝光上报。
 */
@BindEventBus
class LiveRoomBannerView(
    container: View,
    owner: LifecycleOwner
) : LiveRoomController(container, owner) {

    // region 属性

    lateinit var banner: Banner<CmsBannerInfo, LiveRoomBannerAdapter>
    /**
     * Created in initViews with an empty list, then cleared and refreshed in place when the
     * observed list becomes empty.
     */
    lateinit var adapter: LiveRoomBannerAdapter
    lateinit var viewModel: HomeListViewModel

    /**
     * Baseline for the configTime in load reports, e.g. 1000 here and a current time of 1450 give
     * "450".
     */
    var requestStartTime: Long = 0L
    /**
     * While showing, it suppresses exposure reports; it is dismissed on event codes 4109/4196 and
     * in onCleanup, and DialogClearAction resets it to null.
     */
    var loadingDialog: CmsWebViewBannerDialog? = null

    /** 标记当前是否有 banner 数据可展示，可见性判断时使用 */
    var bannerShown = false

    /** 为 true 时，游戏进行中也会根据事件更新 banner 可见性 */
    var keepBannerVisible = false

    // endregion

    // region 初始化

    override fun initViews(container: View) {
        // A null roomParams counts as the non-compact layout, both here and for the corner radius
        // below.
        adapter = LiveRoomBannerAdapter(ArrayList(), roomParams?.isCompactLayout() == true)
        banner = container.findViewById(R.id.nh7)
        banner.apply {
            // Ties the carousel to the owner's lifecycle.
            addBannerLifecycleObserver(lifecycleOwner)
            setAdapter(this@LiveRoomBannerView.adapter)
            setIndicator(CircleIndicator(this@LiveRoomBannerView.context))
            setIndicatorSelectedColor(Color.WHITE)
            setIndicatorNormalColor(ResourceUtils.getColor(R.color.cj_))
            // Dots are 4dp apart, and both the normal and the selected dot width are 4dp.
            setIndicatorSpace(DensityUtils.dpToPx(this@LiveRoomBannerView.context, 4f))
            setIndicatorWidth(
                DensityUtils.dpToPx(this@LiveRoomBannerView.context, 4f),
                DensityUtils.dpToPx(this@LiveRoomBannerView.context, 4f)
            )
            // The compact layout uses a 6dp corner radius and the normal layout 12dp.
            if (roomParams?.isCompactLayout() == true) {
                setBannerRound(DensityUtils.dpToPx(this@LiveRoomBannerView.context, 6f).toFloat())
            } else {
                setBannerRound(DensityUtils.dpToPx(this@LiveRoomBannerView.context, 12f).toFloat())
            }
        }
        // Item clicks are handled by a CallbackDispatcher bound to this controller.
        adapter.setOnBannerListener(CallbackDispatcher(this, 6) as OnBannerListener<CmsBannerInfo>)
        banner.addOnPageChangeListener(object : OnPageChangeListener {

            override fun onPageScrolled(arg0: Int, arg1: Float, arg2: Int) {}

            override fun onPageSelected(position: Int) {
                // Nothing is reported if the list has not loaded or the position is out of range,
                // e.g. position 5 with 3 items gives null.
                val bannerList = viewModel.bannerList.value ?: return
                val bannerInfo = bannerList.getOrNull(position) ?: return
                // banner 不可见时不上报
                if (!ViewUtils.isBannerVisible(banner)) return
                // 弹窗显示时不上报
                if (loadingDialog?.isShowing == true || ResourceHelper.requireService(WebDialogHost::class.java).isShowing()) return

                // Logs the selected position before reporting.
                LogUtils.appendAndLog(
                    "roo(m b)ann*er +sho,w r-epo.rt-/--p0osi1tio2n:",
                    StringBuilder(),
                    position,
                    Logger,
                    StringDecoder.decode("Roo(mBa)nne*rCo+ntr,oll-er")
                )

                // Reports one exposure for the selected banner, identified by its bannerId as a
                // string.
                ReportEvents.reportBannerEvent(
                    StringDecoder.decode("sho(w"),
                    StringDecoder.decode("liv(e_r)oom"),
                    StringDecoder.decode(""),
                    StringDecoder.decode(""),
                    bannerInfo.bannerId.toString()
                )
            }

            override fun onPageScrollStateChanged(arg0: Int) {}
        })
    }

    // endregion

    // region 可见性管理

    /** 更新 Banner 可见性（统一设置入口）
     *  仅在 cmsVisible、房间允许展示且 bannerShown 时显示
     */
    fun updateBannerVisibility(cmsVisible: Boolean) {
        // All three must hold; for example, cmsVisible true and permission allowed but bannerShown
        // false still hide the carousel.
        val shouldBannerShow = cmsVisible && roomViewModel.permissionChecker.allowed.value && bannerShown
        AppUtils.setVisible(banner, shouldBannerShow)
    }

    // endregion

    // region 事件处理

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGameStatusEvent(event: GameStatusEvent) {
        // While the in-progress flag is set, events are ignored unless keepBannerVisible is true.
        // Otherwise an open state (isOpen true) hides the banner and a closed one lets the other
        // checks decide.
        if (!roomViewModel.hasMelraRaInProgress || keepBannerVisible) {
            updateBannerVisibility(!event.isOpen)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLiveRoomEvent(event: TaggedValue) {
        // Only these two codes act on the dialog, and it is not touched once the activity is
        // destroyed.
        if (event.code == 4109 || event.code == 4196) {
            if (ActivityUtils.isActivityDestroyed(context)) return
            loadingDialog?.dismiss()
        }
    }

    // endregion

    // region 观察者注册

    override fun onRoomReady() {
        // The ViewModel is scoped to host, so other users of the same host get the same instance.
        viewModel = ViewModelProvider(host).get(HomeListViewModel::class.java)
        // Runs in the owner's lifecycleScope, so the job is cancelled when that lifecycle is
        // destroyed.
        lifecycleOwner.lifecycleScope.launch(block = (RoomStateLoadJob(this, null) as suspend CoroutineScope.() -> Unit))
    }

    override fun observeRoomInfo() {
        // banner 列表观察
        viewModel.bannerList.observe(lifecycleOwner) { bannerList ->
            if (bannerList.isNotEmpty()) {
                // Must be set before the visibility update below, since updateBannerVisibility
                // reads it.
                bannerShown = true
                val result = StringDecoder.decode("suc(ces)s")
                val duration = (System.currentTimeMillis() - requestStartTime).toString()
                ReportEvents.reportBanner(
                    eventType = StringDecoder.decode("loa(d"),
                    bannerType = StringDecoder.decode("liv(e_r)oom"),
                    configTime = duration,
                    result = result
                )
                // The first item's exposure is reported here along with the list, separately from
                // page selection.
                ReportEvents.reportBannerEvent(
                    eventType = StringDecoder.decode("sho(w"),
                    bannerType = StringDecoder.decode("liv(e_r)oom"),
                    configTime = StringDecoder.decode(""),
                    result = StringDecoder.decode(""),
                    bannerId = bannerList.firstOrNull()?.bannerId.toString(),
                )
                banner.setDatas(bannerList)
                // While the in-progress flag is set, the loaded banner stays hidden unless
                // keepBannerVisible is true.
                if (roomViewModel.hasMelraRaInProgress && !keepBannerVisible) {
                    updateBannerVisibility(false)
                } else {
                    updateBannerVisibility(bannerList.isNotEmpty())
                }
            } else {
                // An empty list clears the flag and the adapter but leaves the current visibility
                // unchanged.
                bannerShown = false
                adapter.banners.clear()
                adapter.notifyDataSetChanged()
            }
        }

        // banner 加载错误观察
        viewModel.bannerList.errorChannel.observe(lifecycleOwner) { error ->
            val errorMsg = error.message
            // A failure is reported with the same elapsed time as a success, and the error message
            // is appended to the result.
            val errorDuration = (System.currentTimeMillis() - requestStartTime).toString()
            ReportEvents.reportBanner(
                eventType = StringDecoder.decode("loa(d"),
                bannerType = StringDecoder.decode("liv(e_r)oom"),
                configTime = errorDuration,
                result = StringDecoder.decode("fai(l:") + errorMsg
            )
            LogHelper.appendAndLog(
                "get(Ban)ner*Dat+a e,rro-r:",
                StringBuilder(),
                errorMsg,
                Logger,
                StringDecoder.decode("Roo(mBa)nne*rCo+ntr,oll-er")
            )
        }
    }

    // endregion

    // region 房间信息更新 / 清理

    override fun onRoomInfoUpdated(info: LiveRoomInfo) {
        // A room change hides the carousel and resets bannerShown, so it stays hidden until a new
        // non-empty list arrives.
        updateBannerVisibility(false)
        bannerShown = false
    }

    override fun onCleanup() {
        loadingDialog?.dismiss()
    }

    // endregion

    // region 内部类

    class DialogClearAction(private val host: LiveRoomBannerView) : Function0<Unit> {
        override fun invoke() {
            // Dropping the reference makes later dismiss calls and isShowing checks see no dialog.
            host.loadingDialog = null
        }
    }

    // endregion
}
