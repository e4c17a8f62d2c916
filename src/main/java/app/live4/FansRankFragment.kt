/*
 * Runs the fans ranking panel of a live room as a room controller bound to a view and lifecycle
 * owner, not as an Android Fragment. initViews sets up the rank table holder, the views and a
 * child RankTabFragment. It also starts a collector that shows the count only while the room is
 * switching and the local visible flag is true. Room info updates fetch the top fans through a
 * view model, event bus messages rewrite the cached rank JSON or the count or collapse the panel,
 * and tapping the count expands the panel and reports analytics.
 */
package app.live4

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.EW
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.transition.Slide
import androidx.transition.TransitionManager
import app.analytics2.EventRecord
import app.analytics3.Analytics
import app.audience.RankTabFragment
import app.call2.RefreshFansRankEvent
import app.eventbus.Subscribe as BindEventBus
import app.eventbus.EventBus as EventDispatcher
import app.json2.JsonUtil
import androidx.lifecycle.lifecycleScope
import app.live.api.LiveApi
import app.live.base.BaseLiveRoomController as LiveRoomController
import app.live.message.NotificationCmdAck
import app.live.model.FanRankTopInfo
import app.logging.ServiceFactory
import app.net.createBufferedFlow
import app.ixlarix.RankTableHolder
import app.chatroom3.LiveRoomReporter as ReportContext
import app.text.removeMarkers
import app.ui10.show
import app.storage.FragmentUtils
import app.ui.util.setVisible
import app.viewmodel.DualListViewModel
import com.alnera.video.vibe.R
import com.alnera.video.vibe.live.liveroom.data.LiveRoomInfo
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 粉丝榜单
 */
@BindEventBus
class FansRankFragment(view: View, lifecycleOwner: LifecycleOwner) : LiveRoomController(view,lifecycleOwner) {

    lateinit var rankContainer: View
    /**
     * Set by initFragment and null before that, so the collapse and expand paths below do nothing
     * until then.
     */
    var fansRankFragment: RankTabFragment? = null
    lateinit var viewModel: DualListViewModel
    lateinit var rankCountView: TextView
    /**
     * Local visibility input to the combine in initViews; null until initViews creates it with
     * true.
     */
    var visibleState: MutableStateFlow<Boolean>? = null
    /**
     * Null until initViews, and the refresh handler skips the JSON write while it is null.
     */
    var fansIxlaRix: RankTableHolder? = null

    override fun onRelease() {}

    override fun onRoomInfoUpdated(info: LiveRoomInfo) {
        val uid = info.roomId
        val liveId = info.liveId
        // The view model is fetched on the first room info update and reused after that.
        if (!::viewModel.isInitialized) {
            viewModel = ViewModelProvider(host).get(DualListViewModel::class.java)
        }
        // A request is made only when both the room id and the live id are present; otherwise the
        // earlier rank data stays.
        if (uid != null && liveId != null) {
            val model = viewModel
            val request = ServiceFactory.create(LiveApi::class.java, true, true).getRankFansTop(uid, liveId)
                .createBufferedFlow()
            // Collection runs on the view model's scope, so the request follows the view model's
            // lifetime rather than this controller's lifecycle owner.
            request.collectOn(model.viewModelScope, CoroutineStart.DEFAULT)
            request.dataLiveData.observe(null, RankInfoBinder(this))
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshFansRankEvent(b: RefreshFansRankEvent) {
        // The coins field picks the action: 1 rebuilds the cached rank info, 2 copies the uid into
        // the count view, and any other value is ignored.
        when (b.coins) {
            1 -> {
                // Built fresh for each event, so a null source field leaves that list at the
                // constructor's value rather than keeping older entries.
                val fanRankTopInfo = FanRankTopInfo(0)
                val weekUid = b.weekUid
                if (weekUid != null) {
                    fanRankTopInfo.daily = ArrayList(weekUid.split(",".removeMarkers()))
                }
                val fansId = b.fansId
                if (fansId != null) {
                    fanRankTopInfo.weekly = ArrayList(fansId.split(",".removeMarkers()))
                }
                val store = fansIxlaRix
                if (store != null) {
                    val json = JsonUtil.toJson(fanRankTopInfo)
                    // The JSON is stored under one marked key, and every later event writes to the
                    // same key.
                    store.rankTableEnabled.value.put("fan(s_r)ank*_in+fo".removeMarkers(), json)
                }
            }
            2 -> {
                // Needs initViews to have run first, because rankCountView is lateinit.
                rankCountView.text = b.uid.toString()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRoomEvent(n: NotificationCmdAck) {
        when (n.code) {
            // Code 8207 collapses the child rank tab, and all other codes are ignored.
            8207 -> fansRankFragment?.collapseWithAnimation()
        }
    }
    override fun initViews(view: View) {
        fansIxlaRix = RankTableHolder()
        fansIxlaRix!!.rankTableEnabled.value.clear()
        rankContainer = view.findViewById(R.id.oeb)
        rankCountView = view.findViewById(R.id.gct)
        rankContainer.show()
        rankCountView.setOnClickListener(
            CollapseClickListener(
                rankCountView,
                this
            )
        )

        initFragment()
        rankCountView.text = "0".removeMarkers()
        visibleState = MutableStateFlow(true)
        lifecycleOwner.lifecycleScope.launch {
            // Worked case: switching true and visible true shows the count, while either one being
            // false hides it.
            combine(
                roomViewModel.permissionChecker.isSwitching,
                visibleState!!) { switching, visible ->
                switching && visible
            }.collect{
                visible->
                rankCountView.setVisible(visible)
            }
        }
    }
    private fun initFragment() {
        val params = roomParams
        val rankTabFragment = RankTabFragment()
        val bundle = Bundle()
        bundle.putParcelable("roo(m_d)ata".removeMarkers(), params)
        rankTabFragment.arguments = bundle
        fansRankFragment = rankTabFragment
        // The lifecycle owner must be a Fragment or this cast throws; the tab is added to
        // container R.id.na9 through its child fragment manager.
        FragmentUtils.addFragment((lifecycleOwner as Fragment).childFragmentManager, R.id.na9, rankTabFragment)
    }

    class CollapseClickListener(
        private val countView: TextView,
        private val fragment: FansRankFragment
    ) : View.OnClickListener {
        override fun onClick(view: View) {
            // Taps are ignored from here until ReenableClickRunnable runs 600 ms later.
            countView.isClickable = false

            fragment.fansRankFragment?.let { rankFragment ->
                val slide = Slide().apply {
                    setDuration(200L)
                    addTarget(rankFragment.contentLayout)
                }
                // The transition starts before the layout turns visible, so that change slides in
                // over 200 ms.
                TransitionManager.beginDelayedTransition(rankFragment.contentLayout, slide)
                rankFragment.contentLayout.setVisible(true)

                val viewPager = rankFragment.viewPager
                // On the first tab it posts a command ack with code 8208 instead of changing tabs;
                // on any other tab it only moves back to tab 0.
                if (viewPager.currentItem == 0) {
                    EventDispatcher.post(NotificationCmdAck(8208, 0))
                } else {
                    viewPager.currentItem = 0
                }
            }

            val eventParam = "cli(ck".removeMarkers()
            // A missing anchor uid reports a marked empty string, and missing room params or room
            // type report -1.
            val extraValue = ReportContext.anchorUid ?: "".removeMarkers()
            val paramText = (fragment.roomParams?.roomType ?: -1).toString()
            val stateText = fragment.roomViewModel.roomMode.toString()
            val record = EventRecord("liv(e_u)ser*_li+st".removeMarkers())
            EW.qD("eve(nt_)act*ion", record, eventParam, "anc(hor)_ui*d", extraValue)
            EW.qD("roo(mTy)pe", record, paramText, "mod(e_t)ype", stateText)
            Analytics.report(record, false, 3)
            // Re-enable the view after a short delay to prevent repeated clicks
            countView.postDelayed(ReenableClickRunnable(countView), 600L)
        }
        class ReenableClickRunnable(private val view: View) : Runnable {
            override fun run() {
                view.isClickable = true
            }
        }
    }

}
