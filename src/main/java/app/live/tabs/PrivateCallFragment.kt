/*
 * Shows a paged, pull-to-refresh list of private rooms and starts a call when a room is tapped.
 * loadRooms asks the view model for a page at pageCursor, and the loadState observer either
 * replaces or appends rows, depending on isLoadingMore. A tap stores the room owner's uid in
 * roomName and runs initiateCall. That either creates the room at once or fetches a price setting,
 * which opens a price dialog. Observers on callInfo launch the call screen, and the 20101 code
 * sends the user to pay. A later event with payload 5007 resumes the held call through
 * pendingCall.
 */
package app.live.tabs

import android.widget.TextView
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.eventbus.Subscribe as BindEventBus
import app.audio2.FlowTimer
import app.audio2.Logger
import app.audio2.ToastUtils
import app.call.report.RingerPlayer
import app.call3.CallStateTracker
import app.chat.tab.ListKey
import app.chat.tab.PageKey
import app.chat.tab.TabNavigator
import app.coroutine2.PayLauncher
import app.call2.NetworkConnectEvent as AppMainEvent
import app.home.PrivateRoomViewModel
import app.im.filter.BaseFragment
import app.privateroom3.CallScene2 as CallSceneType
import app.storage.KvStore
import app.storage.buildJsonString as buildJson
import app.storage.setVisible
import app.text.removeMarkers
import app.live.tabs.LiveTabFragment.TabTypeMapper
import config.TrackingDefaults
import app.ui.adapter.PrivateRoomItemBinder
import app.recycler.BaseAdapter as BaseQuickAdapter
import com.alnera.video.vibe.R
import com.alnera.video.vibe.data.model.privat.PrivateRoomInfo
import com.alnera.video.vibe.data.model.privat.PrivateRoomThemeInfo
import com.alnera.video.vibe.internal.dialog.PrivateRoomPriceDialog
import com.alnera.video.vibe.lib_commons.model.pay.EventScene
import com.alnera.video.vibe.live.intimate.PrivateRoomActivity
import com.netease.nim.base.common.sound.AVChatSoundPlayer
import kotlinx.coroutines.Job
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@BindEventBus
class PrivateCallFragment : BaseFragment() {

    var recyclerView: RecyclerView? = null

    var swipeRefresh: SwipeRefreshLayout? = null

    var emptyView: TextView? = null

    /**
     * Set just before the pay page opens and cleared in onAppMainEvent, so only a resume event
     * that follows a pay launch restarts the call.
     */
    var pendingCall = false
    /**
     * Tells the loadState observer whether the next result is appended (true) or replaces the list
     * (false); loadRooms sets it and the append branch clears it.
     */
    var isLoadingMore = false

    /**
     * Offset for the next getRooms call, taken from the last result's pageInfo; a missing pageInfo
     * sets it to 0, so the next load-more starts from the first page again.
     */
    private var pageCursor: Long = 0L

    private val adapter by lazy(LazyThreadSafetyMode.NONE) {
        PrivateRoomItemBinder()
    }

    /**
     * The store is this fragment's own viewModelStore, so the view model is tied to this fragment
     * and is not shared with the activity.
     */
    val viewModel by ViewModelLazy(
        viewModelClass = PrivateRoomViewModel::class,
        storeProducer = { this.viewModelStore },
        factoryProducer = {
            (this as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                ?: defaultViewModelProviderFactory
        },
        extrasProducer = {
            (this as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                ?: CreationExtras.Empty
        },
    )

    /**
     * Read once from the arguments; if the arguments or the key are missing it stays null,
     * getRooms gets a null theme type and the tab report gets an empty name.
     */
    private val themeInfo by lazy(LazyThreadSafetyMode.NONE) {
        arguments?.getParcelable<PrivateRoomThemeInfo>("pri(vat)e_w*all+_li,st_-par.ams".removeMarkers())
    }

    private val from by lazy(LazyThreadSafetyMode.NONE) {
        arguments?.getString("fro(m".removeMarkers())
    }

    var roomName = "".removeMarkers()

    override fun getLayoutId() = R.layout.rqm

    override fun initView() {
        Logger.d(
            "Pri(vat)eWa*llL+ist,Fra-gme.nt".removeMarkers(),
            "ini(tDa)ta *pri+vat,eVi-ewM.ode/l=".removeMarkers() + viewModel
        )
    }

    override fun onFirstVisible() {
        swipeRefresh?.setOnRefreshListener {
            loadRooms(isRefresh = true)
        }
        // Only rows holding a PrivateRoomInfo react; any other row type is ignored.
        adapter.onItemChildClickListener = BaseQuickAdapter.OnItemChildClickListener { adapter, view, position ->
            val sampled = adapter.data[position]
            if (sampled is PrivateRoomInfo) {
                // An av chat or private call in progress makes the tap only show a toast, so a
                // second call is never started.
                val isInRoom = CallStateTracker.instance.isBusy
                if (isInRoom) {
                    ToastUtils.showShortToast(R.string.v9h)
                } else {
                    // The room owner's uid, kept for the pay page, the price request and the call
                    // that follow (createRoom and getPriceSetting take the target user's id).
                    roomName = sampled.uid.toString()
                    initiateCall()
                }
            }
        }
        adapter.setOnLoadMoreListener({
            loadRooms(isRefresh = false)
        }, recyclerView)
        recyclerView?.addOnScrollListener(IdleScrollListener(this))
    }

    /**
     * Views come from rootView; an id that is not found leaves its field null, and the later ?.
     * calls on that field then do nothing.
     */
    override fun initData() {
        emptyView = rootView?.findViewById(R.id.g1i)
        swipeRefresh = rootView?.findViewById(R.id.oy7)
        recyclerView = rootView?.findViewById(R.id.oxx)
        recyclerView?.layoutManager = LinearLayoutManager(requireActivity())
        recyclerView?.adapter = adapter
    }

    override fun onInitListeners() {
        viewModel.priceSetting.observe(viewLifecycleOwner) {
            if (it != null) {
                // A null price setting is ignored; each non-null value opens a new price dialog
                // handled by PrivateCallSwitchHandler.
                PrivateRoomPriceDialog.createPrivateRoomDialog(requireActivity(), it, PrivateCallSwitchHandler(this)).show()
            }
        }
        viewModel.callInfo.observe(viewLifecycleOwner) {
            if (it != null) {
                // For each non-null call info, the code first records the start, then plays the
                // connecting ringer keyed by roomCallId and marks the private call state. Only
                // after that does it open PrivateRoomActivity.
                TrackingDefaults.track2(
                    "sta(rt_)suc*ces+s".removeMarkers(),
                    null,
                    buildJson(PrivateRoomCallJsonWriter(it)),
                    it.roomCallId,
                    it.getOtherUidText(),
                    "fro(m_l)ist".removeMarkers(),
                    it.role.name
                )
                RingerPlayer.playRinger(it.roomCallId, AVChatSoundPlayer.RingerTypeEnum.CONNECTING)
                CallStateTracker.instance.setPrivateState(
                    "ini(tia)te_*cal+l".removeMarkers(), "".removeMarkers(), true
                )
                PrivateRoomActivity.Launcher.launch(
                    requireActivity(), it, false
                )
            }
        }

        // Code 20101 sends the user to the pay page.
        viewModel.retryDelay.observe(viewLifecycleOwner) {
            // Any other value is ignored; roomName goes to the pay page so the same user is called
            // again once the resume event arrives.
            if (it == 20101L) {
                pendingCall = true
                PayLauncher.launchPayDefault(
                    requireActivity(), EventScene.PrivateRoomCall, roomName
                )
            }
        }

        viewModel.loadState.observe(viewLifecycleOwner) { state ->
            swipeRefresh?.isRefreshing = false
            pageCursor = state.pageInfo?.offset ?: 0L
            if (!isLoadingMore) {
                adapter.setNewData(state.rooms.toMutableList<Any>())
                adapter.loadMoreComplete()
                emptyView?.let {
                    it.setVisible(state.rooms.isEmpty())
                }
            } else {
                // An empty page during load-more calls loadMoreEnd(true) instead of appending. For
                // example, a refresh returns 20 rooms with offset 20, the cursor becomes 20, the
                // next page asks from 20, and if it returns nothing the list stops loading more.
                if (state.rooms.isEmpty()) {
                    adapter.loadMoreEnd(true)
                } else {
                    adapter.addData(state.rooms)
                    adapter.loadMoreComplete()
                }
                isLoadingMore = false
            }
        }
        viewModel.refreshTrigger.observe(this) {
            // Only a false value stops the spinner; a true value changes nothing here.
            if (!it) {
                swipeRefresh?.isRefreshing = false
            }
        }
        // The first load is issued after every observer above is registered.
        loadRooms(true)
    }

    override fun onVisible() {
        super.onVisible()
        // While the fragment is visible, a ticker in the lifecycle scope runs
        // SetLoadingStateAction every 60 000 ms (one minute); onInvisible and onDestroyView cancel
        // it.
        refreshTimer = FlowTimer.launchTicker(
            60_000L,
            lifecycle.coroutineScope,
            SetLoadingStateAction(this)
        )
        TabNavigator.showListTabs(
            PageKey.INTIMATE_LIST.key(),
            TabTypeMapper.parseTabType(from ?: "".removeMarkers())?.key() ?: "".removeMarkers(),
            ListKey.INTIMATE_LIST.key(),
            themeInfo?.themeType?.name ?: "".removeMarkers()
        )
    }

    override fun onInvisible() {
        super.onInvisible()
        refreshTimer?.cancel()
    }

    var refreshTimer: Job? = null

    fun loadRooms(isRefresh: Boolean) {
        // A refresh resets the cursor to 0 and clears isLoadingMore so the result replaces the
        // list; a load-more keeps the cursor and sets the flag so the result is appended.
        if (isRefresh) {
            pageCursor = 0L
            isLoadingMore = false
        } else {
            isLoadingMore = true
        }
        viewModel.getRooms(pageCursor, themeInfo?.themeType)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        refreshTimer?.cancel()
        Logger.d("Pri(vat)eWa*llL+ist,Fra-gme.nt".removeMarkers(), "onD(est)roy*Vie+w".removeMarkers())
    }

    // Event 16386 carrying 5007 resumes a call that was held back.
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAppMainEvent(event: AppMainEvent) {
        when (event.code) {
            16386 -> {
                (event.payload as? Int)?.let {
                    if (it == 5007 && pendingCall) {
                        // pendingCall is cleared before the call starts, so a repeated event
                        // cannot start a second call.
                        pendingCall = false
                        initiateCall()
                    }
                }
            }

            else -> {}
        }
    }

    private fun initiateCall() {
        // A stored true sets extraFlag and creates the room straight away; false, which includes a
        // missing key, fetches the price setting, and the priceSetting observer then shows the
        // dialog.
        if (KvStore.instance.readBooleanOrFalse("pri(vat)e_c*all+_di,alo-g_s.how".removeMarkers())) {
            CallStateTracker.instance.extraFlag.set(true)
            viewModel.createRoom(
                roomName, CallSceneType.PRIVATE_ROOM_CALL_SCENE_PRIVATE_ROOM_LIST, "fro(m_l)ist".removeMarkers()
            )
        } else {
            viewModel.getPriceSetting(roomName)
        }
    }

    companion object {
        const val INITIAL_PAGE = 0
    }
}
