/*
 * Drives a rotating game banner inside a live room, from setup through data loading to visibility.
 * initViews builds the carousel and its adapter, and onRoomReady obtains the HomeListViewModel.
 * That model must exist before observeRoomInfo or fetchBanners runs, because both dereference it
 * with !!. observeRoomInfo sends each non-null liveId to fetchBanners, which waits for the
 * permission flag, requests recommended games and fills gameList. The gameList observer then picks
 * visibility and sets the data. Visibility changes from event-bus events and toasts also pass
 * through setBannerVisible, which combines each request with the permission flag.
 */
package app.liveroom.ui

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import app.adapter.GameBannerAdapter
import app.analytics2.ReportEvents
import app.audio2.DensityUtils
import app.audio2.Logger
import app.audio2.ResourceUtils
import app.chat.holder.CustomViewHolderFactory
import app.text.StringDecoder
import app.live.base.BaseLiveRoomController as LiveRoomController
import app.eventbus.EventBus as EventBusHelper
import app.eventbus.Subscribe as RegisterEventBus
import app.lifecycle.LifecycleScopes
import app.live.api.LiveApi
import app.live3.WebDialogHost
import app.locator.Services
import app.logging.ServiceFactory
import app.model3.TaggedValue
import org.greenrobot.eventbus.Subscribe
import app.storage.AppUtils
import app.text.StringUtils2
import app.ui11.TypedListenerAdapter
import app.upload2.GameStatusEvent
import app.upload2.UploadEvent
import app.viewmodel.GameRankViewModel
import app.viewmodel.HomeListViewModel
import app.viewmodel2.FlowViewModel
import app.viewmodel2.StateHolder
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.model.live.GameInfo
import com.alnera.video.vibe.live.liveroom.data.LiveRoomInfo
import com.youth.banner.Banner
import com.youth.banner.indicator.CircleIndicator
import com.youth.banner.listener.OnBannerListener
import com.youth.banner.listener.OnPageChangeListener
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.ThreadMode

@RegisterEventBus
public class BannerController(liveRoomView: View, lifecycleOwner: LifecycleOwner) : LiveRoomController(liveRoomView, lifecycleOwner) {
    private var banner: Banner<GameInfo, GameBannerAdapter>? = null
    @JvmField var bannerViewModel: GameRankViewModel? = null
    private var gameBannerModel: HomeListViewModel? = null
    /**
     * Holds only the refresh started by event code 0x103b; it is cancelled before each relaunch,
     * so at most one such refresh from this path runs at a time.
     */
    private var gameJob: Job? = null
    @JvmField var bannerAdapter: GameBannerAdapter? = null
    /**
     * Read by the gameList observer: while true and roomParams carries a gameInfo, the next
     * non-empty list hides the banner and resets this to false.
     */
    var hasAppliedParams = false

    /**
     * The carousel advances every 4000 ms, with 4dp indicator dots spaced 2dp apart; the selected
     * colour -0x1 is opaque white in ARGB.
     */
    override fun initViews(liveRoomView: View) {
        bannerViewModel = ViewModelProvider(host!!).get(GameRankViewModel::class.java)
        bannerAdapter = GameBannerAdapter(ArrayList(), roomMode)
        this.banner = liveRoomView.findViewById(R.id.ntr)
        // Binds the banner to lifecycleOwner, and the returned banner is used for the chained
        // configuration below.
        val banner = this.banner!!.addBannerLifecycleObserver(this.lifecycleOwner)
        banner.setLoopTime(4000)
        banner.setAdapter(bannerAdapter).setIndicator(CircleIndicator(context))
            .setIndicatorSelectedColor(-0x1)
            .setIndicatorNormalColor(ResourceUtils.getColor(R.color.cj_))
            .setIndicatorSpace(DensityUtils.dpToPx(context, 2f))
            .setIndicatorWidth(
                DensityUtils.dpToPx(context, 4f),
                DensityUtils.dpToPx(context, 4f)
            )
        bannerAdapter!!.setOnBannerListener(TypedListenerAdapter(this, 7) as OnBannerListener<GameInfo>)
        this.banner!!.addOnPageChangeListener(object : OnPageChangeListener {
            override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {}

            // Reports a view for each page change, but only while the banner is visible, so hidden
            // rotation sends no reports.
            override fun onPageSelected(p0: Int) {
                if (AppUtils.isVisible(this@BannerController.banner!!)) {
                    val obj = this@BannerController.banner!!.adapter.getData(p0)
                    // Becomes null for items that are not GameInfo, which makes the report below
                    // fall back to the decoded default id.
                    val any = if (obj is GameInfo) obj else null
                    ReportEvents.reportGame(
                        StringDecoder.decode("sho(w"),
                        roomViewModel!!.roomMode.value.toString(),
                        any?.gameId ?: StringDecoder.decode("")
                    )
                }
            }

            override fun onPageScrollStateChanged(p0: Int) {}
        })
    }

    /**
     * Uses the host's ViewModelProvider scope, so the game list is shared with any other user of
     * HomeListViewModel on the same host.
     */
    override fun onRoomReady() {
        gameBannerModel = ViewModelProvider(host!!).get(HomeListViewModel::class.java)
        val currentTimeMillis = System.currentTimeMillis()
    }

    /**
     * Collection is sequential, so a newer liveId is not handled until the previous fetchBanners
     * returns, including its wait on the permission flag.
     */
    internal inner class LiveIdCollector(private val controller: BannerController) : FlowCollector<String> {
        override suspend fun emit(value: String) {
            val liveId = value
            Logger.d(
                StringDecoder.decode("Roo(mGa)meB*ann+erC,ont-rol.ler"),
                StringDecoder.decode("col(lec)t l*ive+Id ,cha-nge.: ") + liveId
            )
            controller.fetchBanners(liveId)
        }
    }


    /**
     * Suspends until permissionChecker.visibleFlow holds true, then requests the recommended game
     * list for this id. It hands the result flow to StateHolder with gameList and the view model's
     * scope, and results reach the gameList observer in observeRoomInfo.
     */
    suspend fun fetchBanners(liveId: String?) {
        Logger.d(
            StringDecoder.decode("Roo(mGa)meB*ann+erC,ont-rol.ler"),
            StringDecoder.decode("get(Gam)eBa*nne+rCo,nfi-g ") + liveId + ' ' + roomViewModel!!.permissionChecker.visibleFlow.value
        )
        // Suspends until the banner is enabled for this room
        roomViewModel!!.permissionChecker.visibleFlow.first { it }
        Logger.d(
            StringDecoder.decode("Roo(mGa)meB*ann+erC,ont-rol.ler"),
            StringDecoder.decode("wai(tin)g e*nab+leB,ann-er .sup/por0ted")
        )
        val homeListViewModel = gameBannerModel!!

        // A null id is replaced by the decoded default before the request.
        val targetLiveId = liveId ?: StringDecoder.decode("")
        val apiService = ServiceFactory.getService(LiveApi::class.java, true, true)
        val flow = apiService.getRecoGameList(targetLiveId, StringDecoder.decode("rec(o"))

        StateHolder.collectIn(FlowViewModel(flow, homeListViewModel.gameList), homeListViewModel.viewModelScope)
    }

    /**
     * Shows the banner only when both the request and the permission flag are true. For example,
     * visible=true with the flag false hides it, and visible=false hides it regardless of the
     * flag.
     */
    fun setBannerVisible(visible: Boolean) {
        Logger.d(
            StringDecoder.decode("Roo(mGa)meB*ann+erC,ont-rol.ler"),
            StringDecoder.decode("set(Gam)eBa*nne+rVi,sib-le .vis/ibl0e:") + visible +
                StringDecoder.decode(" en(abl)eGa*meB+ann,er=") + roomViewModel!!.permissionChecker.visibleFlow.value
        )
        val visibleFlag = if (visible) roomViewModel!!.permissionChecker.visibleFlow.value else false
        AppUtils.setVisible(this.banner, visibleFlag)
    }

    override fun observeRoomInfo() {
        gameBannerModel!!.gameList.observe(
            this.lifecycleOwner
        ) { gameInfoList: List<GameInfo> ->
            Logger.d(
                StringDecoder.decode("Roo(mGa)meB*ann+erC,ont-rol.ler"),
                StringDecoder.decode("gam(eBa)nne*rCo+nfi,g ") + gameInfoList
            )
            // Checks run in priority order: the applied room params first, then
            // hasMelraRaInProgress, and otherwise the banner shows unless the room's gameInfo
            // exists with isNormalTheme false.
            if (!gameInfoList.isEmpty()) {
                val gameInfo: GameInfo? = roomViewModel!!.roomInfo.value?.gameInfo
                if (roomParams?.gameInfo != null && this.hasAppliedParams) {
                    setBannerVisible(false)
                    this.hasAppliedParams = false
                } else {
                    if (roomViewModel!!.hasMelraRaInProgress) {
                        this.setBannerVisible(false)
                        this.hasAppliedParams = false
                    } else {
                        this.setBannerVisible(!(gameInfo != null && !gameInfo.isNormalTheme))
                    }
                }
                // Data is set even when the banner stays hidden, so a later setBannerVisible(true)
                // shows the current list.
                this.banner!!.setDatas(gameInfoList)
                if (AppUtils.isVisible(
                        this.banner!!
                    )
                ) {
                    // Reports the first item once the visibility decision is applied, and only if
                    // the banner ended up visible.
                    ReportEvents.reportGame(
                        StringDecoder.decode("sho(w"),
                        this.roomViewModel!!.roomMode.value.toString(),
                        gameInfoList.get(0).gameId ?: StringDecoder.decode("")
                    )
                }
            } else {
                // An empty list hides the banner and clears the adapter items in place.
                this.setBannerVisible(false)
                this.bannerAdapter!!.items.clear()
                this.bannerAdapter!!.notifyDataSetChanged()
            }
        }

        gameBannerModel!!.gameList.errors.observe(
            this.lifecycleOwner) { throwable ->
            Logger.d(
                StringDecoder.decode("Roo(mGa)meB*ann+erC,ont-rol.ler"),
                StringDecoder.decode("get(Gam)eBa*nne+rDa,ta -err.or:") + throwable.message
            )
        }
        // Null liveIds are dropped, but repeats are not, so every room-info emission with a liveId
        // starts another fetch.
        LifecycleScopes.toLifecycleScope(this.lifecycleOwner).launch {
            roomViewModel!!.roomInfo.asFlow()
                .map { it?.liveId }
                .filterNotNull()
                .collect(LiveIdCollector(this@BannerController))
        }

        this.roomViewModel!!.toastEvent.observe(
            this.lifecycleOwner
        ) { toast ->
            if (toast != null) {
                // A non-empty override game id always hides the banner. Otherwise it shows when
                // either host or gift on the toast is null, and hides when both are set, still
                // subject to the permission flag.
                val overrideGameId = roomViewModel!!.overrideGameId.value
                if (overrideGameId != null && !StringUtils2.isEmpty(overrideGameId)) {
                    this.setBannerVisible(false)
                } else {
                    val isHost = toast.host == null || toast.gift == null
                    this.setBannerVisible(isHost)
                }
            }
        }
    }

    override fun onRoomInfoUpdated(newInfo: LiveRoomInfo) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGameStatusEvent(event: GameStatusEvent) {
        // When isOpen is false, isMinimize is inverted. For example, isOpen=false with
        // isMinimize=false requests the banner be shown, still subject to the permission flag.
        val isVisible = event.isMinimize
        // Taken together, the two branches request visibility exactly when isOpen equals
        // isMinimize. For example, isOpen=true with isMinimize=true shows the banner, and
        // isOpen=true with isMinimize=false hides it.
        if (event.isOpen) {
            setBannerVisible(isVisible)
        } else {
            setBannerVisible(!isVisible)
        }
    }

    /**
     * Handles two codes: 0x100d posts an UploadEvent and dismisses the web dialog, and 0x103b
     * refreshes the banners. Every other code is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLiveRoomEvent(event: TaggedValue) {
        val code = event.code
        if (code != 0x100d) {
            if (code == 0x103b) {
                Logger.d(
                    StringDecoder.decode("Roo(mGa)meB*ann+erC,ont-rol.ler"),
                    StringDecoder.decode("Gam(eBa)nne*r r+efr,esh")
                )
                this.gameJob?.cancel()
                // The refresh passes roomNo, unlike the collector path, which passes liveId taken
                // from roomInfo.
                this.gameJob = LifecycleScopes.toLifecycleScope(this.lifecycleOwner).launch {
                    fetchBanners(roomViewModel!!.roomNo)
                }
            }
        } else {
            EventBusHelper.post(UploadEvent())
            val dialogService = Services.getService(
                WebDialogHost::class.java
            ) as WebDialogHost
            dialogService.dismissWebDialog()
        }
    }

    override fun onCleanup() {
    }
}
