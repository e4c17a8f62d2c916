/*
 * Builds and maintains the room's mic-seat grid. bindMicGrid creates a RecyclerView in the
 * container and chooses a grid layout from the room type. It then attaches a LiveMicUserAdapter
 * with three handlers, loads the room's mic list, and for room type 2 adds a MicPairOverlay. After
 * that, main-thread event-bus handlers change the adapter's seat items in place: TaggedValue
 * events send, record or clear big emojis and seats, TaggedValueC events refresh seats behind a
 * version guard and apply speaker volumes, and IndexedValue events attach income data. Every
 * handler returns at once unless isChatMode() is true. onRoomReady fills micViewModel and
 * roomViewModel4, and onRoomInfoUpdated resets the version guard.
 */
package app.live.mic

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import app.adapter.LiveMicUserAdapter
import app.eventbus.Subscribe as EventReceiver
import app.audio2.AppLogger
import app.audio2.ResourceUtils
import app.audio2.ToastUtils
import app.call3.AppState
import app.chatroom3.MicPositionTracker
import app.lazy.MediaUtils as FlowUtils
import app.live.api.LiveApi
import app.live.base.BaseLiveRoomController as LiveRoomController
import app.live.model.EmojiInfo
import app.live.model.LiveIncomeUpdate
import app.live.model.LiveMicInfo
import app.live.mic2.LiveMicPresenter
import app.live.stream.RtcLivePusher
import app.log.LogFormatter
import app.logging.ServiceFactory
import app.model3.IndexedValue
import app.model3.TaggedValue
import app.model4.TaggedValueC
import app.rtc2.RtcManager
import app.shim.ServiceLoaderUtils
import app.text.AppHelper
import app.ui.util.DialogUtils
import app.upload2.GameStatusEvent as AlarmNotifyResponse
import app.user.UserManager
import app.util.BooleanAppender
import app.viewmodel.BaseViewModel
import app.viewmodel.MicSeatManager
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.model.live.RoomModeType
import com.alnera.video.vibe.lib_commons.widget.AnimEffectView
import com.alnera.video.vibe.lib_commons.widget.list.WrapGridLayoutManager
import com.alnera.video.vibe.live.liveroom.data.LiveRoomInfo
import com.alnera.video.vibe.live.data.LiveMicUserInfo
import io.agora.rtc2.IRtcEngineEventHandler
import kotlinx.coroutines.CoroutineStart
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 麦位列表 Holder，负责管理直播间麦位列表、麦上用户信息、音量变化与大表情等。
 *
 * 核心功能：
 * 1. 加载与刷新麦位列表
 * 2. 设置/更新 Adapter 数据
 * 3. 麦上用户音量更新
 * 4. 麦位配对管理（MicPairOverlay）
 * 5. 发送与同步大表情
 * 6. 游戏状态更新
 * 7. 麦位收益更新与远端音视频流静音
 */
@EventReceiver
class MicListHolder(
    container: View,
    lifecycle: LifecycleOwner,
    host: Boolean,
    val volumeHandler: LiveMicPresenter
) : LiveRoomController(container, lifecycle, host) {

    /**
     * Null until bindMicGrid runs with a known room type; every event handler checks it before use
     * and quietly skips its work while it is null.
     */
    var adapter: LiveMicUserAdapter? = null
    /**
     * Fetched in onRoomReady from host's ViewModelProvider, so it is the same instance any other
     * holder gets from that owner; calls through it use safe calls and are skipped until then.
     */
    var micViewModel: MicSeatManager? = null
    var roomViewModel4: BaseViewModel? = null

    /**
     * Created at most once, by bindMicGrid for room type 2; later mic pushes only pass it new pair
     * lists.
     */
    internal var pairController: MicPairOverlay? = null
    /**
     * Highest micUpdateAt accepted so far. With 40 stored, a push at 41 is applied and a push at
     * 40 or 39 is ignored, unless its micUpdateAt is -1.
     */
    var lastUpdateVersion = 0L

    /**
     * Only read here: onGameStatusEvent does nothing while this is false.
     */
    var gameActive: Boolean = false
    var micRecyclerView: RecyclerView? = null
    /**
     * Stays true until mic stats have been reported once for a live-room game; onRoomInfoUpdated
     * sets it back to true.
     */
    var firstLoad = true

    override fun onRoomReady() {
        // host!! throws if the holder has no host when the room becomes ready.
        micViewModel = ViewModelProvider(host!!).get(MicSeatManager::class.java)
        roomViewModel4 = ViewModelProvider(host!!).get(BaseViewModel::class.java)
    }

    override fun initViews(container: View) {}

    /**
     * Can be called again for the same container; each call replaces the earlier grid, while the
     * pair overlay is only built if none exists yet.
     */
    fun bindMicGrid(container: View, roomInfo: LiveRoomInfo) {
        // 初始化麦位 RecyclerView 容器
        val rv = RecyclerView(container.context).apply {
            id = R.id.oxt
        }
        micRecyclerView = rv

        // 将 RecyclerView 添加到布局中
        val parent = container.findViewById<ConstraintLayout>(R.id.o5u)
        // Clears everything the parent held, so a second call swaps in a fresh RecyclerView
        // instead of stacking two.
        parent.removeAllViews()
        parent.addView(rv, ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.MATCH_PARENT
        ))

        val recyclerView = micRecyclerView
        if (recyclerView != null) {
            // With no room type only a debug line is written; no layout manager or new adapter is
            // set, and the load step below then works only on an adapter left from an earlier
            // call, if any.
            if (roomParams?.roomType == null) {
                AppLogger.ErrorLogger.debug(
                    AppHelper.decode("Roo(mMi)cRe*gio+nCo,ntr-oll.er"),
                    AppHelper.decode("ini(tMi)cRe*gio+n m,Roo-mPa.ram/s?.0roo1mTy2pe 3is 4nul5l")
                )
            } else {
                // Type 2 gets a vertical grid of span 5 and type 1 a horizontal grid of span 4;
                // any other type leaves the RecyclerView without a layout manager.
                when (roomParams?.roomType) {
                    2 -> recyclerView.layoutManager = WrapGridLayoutManager(context, 5, RecyclerView.VERTICAL, false, false)
                    1 -> recyclerView.layoutManager = WrapGridLayoutManager(context, 4, RecyclerView.HORIZONTAL, false, false)
                }

                // 初始化 Adapter
                val mAdapter = LiveMicUserAdapter()
                // The adapter gets the room type as its item view type and starts with loadingMore
                // false, which onGameStatusEvent later changes.
                mAdapter.itemViewType = roomParams?.roomType
                mAdapter.loadingMore = false
                mAdapter.onLoadMore = MicUserClickHandler(this)
                mAdapter.onItemSelect = MicUserAltClickHandler(this)
                mAdapter.onItemBind = MicSlotActionHandler(this)
                adapter = mAdapter
                recyclerView.adapter = mAdapter
            }
        }

        val mAdapter = adapter
        if (mAdapter != null) {
            val newMicList = roomInfo.micList
            val oldList = mAdapter.items
            // The adapter gets its own ArrayList holding the same item objects, so later field
            // changes on items (emoji, volume, income) show through, but replacing
            // roomInfo.micList does not change the adapter.
            mAdapter.items = newMicList?.let { ArrayList(it) }
            // Both lists null means no refresh. An old list of 8 seats replaced by null notifies
            // removal of range 0..8, and every other case, including an empty old list, rebinds
            // everything.
            if (oldList == null && newMicList == null) {
                // 都为 null，不刷新
            } else if (oldList != null && oldList.isNotEmpty() && newMicList == null) {
                mAdapter.notifyItemRangeRemoved(0, oldList.size)
            } else {
                mAdapter.notifyDataSetChanged()
            }
        }

        // 麦位配对关系
        if (roomInfo.roomType == 2 && pairController == null) {
            // A missing mic list falls back to 10 seats for the overlay.
            val newMicCount = roomInfo.micList?.size ?: 10
            val pairParent = container.findViewById<ConstraintLayout>(R.id.o5u)
            pairController = MicPairOverlay(pairParent, lifecycleOwner, newMicCount).apply {
                attach()
                val pairs = roomInfo.micPairRelationList
                updatePairs(pairs ?: emptyList())
            }
        }

        // 布局完成后计算麦位坐标
        micRecyclerView?.post {
            MicPositionTracker.calculatePositions(host!!)
        }
    }

    /**
     * Only MODE_CHAT yields true; a null room info, a null mode or any other value yields false,
     * while a null roomViewModel throws.
     */
    fun isChatMode(): Boolean {
        val mode = roomViewModel!!.roomInfo.value?.modeType
        return when (mode) {
            RoomModeType.MODE_NONE.value -> false
            RoomModeType.MODE_CHAT.value -> true
            RoomModeType.MODE_VIDEO.value -> false
            else -> false
        }
    }

    /**
     * Without this reset a new room whose versions start low would be ignored: a stored 500 would
     * block a push at 3.
     */
    override fun onRoomInfoUpdated(roomInfo: LiveRoomInfo) {
        firstLoad = true
        lastUpdateVersion = 0L
    }

    /**
     * 直播间事件：重置麦位列表、发送与同步大表情
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun liveRoomEvent(event: TaggedValue) {
        if (!isChatMode()) return
        when (event.code) {
            // The local user's big emoji is sent only from a taken seat whose view is on screen;
            // findViewByPosition returns null for views not laid out, and the method then returns
            // without sending.
            4150 -> {
                val emoji = event.payload as? EmojiInfo
                val roomInfo = roomViewModel!!.roomInfo.value
                val micUser = roomInfo?.findMicUser(UserManager.uid, null)
                if (micUser == null || !micUser.isMicTaken()) return
                val items = adapter?.items ?: return
                for ((i, item) in items.withIndex()) {
                    val it = item as LiveMicUserInfo
                    if (it.micId == micUser.micId) {
                        val layout = micRecyclerView?.layoutManager?.findViewByPosition(i) ?: return
                        val effectView = layout.findViewById<AnimEffectView>(R.id.oy3) ?: return
                        val builder = StringBuilder()
                        builder.append(AppHelper.decode("isA(nim)ati*ng="))
                        BooleanAppender.append(builder, effectView.isPlaying, ",em(oji)Id=")
                        AppLogger.ErrorLogger.debug(
                            AppHelper.decode("Roo(mMi)cRe*gio+nCo,ntr-oll.er"),
                            builder.append(emoji?.emojiId == it.bigEmojiInfo?.emojiId).toString()
                        )
                        // The same emoji cannot be resent while its animation is still playing;
                        // the user gets a toast and no request is made.
                        if (effectView.isPlaying && emoji?.emojiId == it.bigEmojiInfo?.emojiId) {
                            ToastUtils.showShortToast(ResourceUtils.getString(R.string.vbu))
                            return
                        }
                        // This lambda is not run here; it goes with the emoji to
                        // RoomStateReporter, so the seat item is not given the new emoji at this
                        // point.
                        val onEmojiSent = { it.bigEmojiInfo = emoji }
                        if (emoji == null) return
                        val roomId = roomParams?.liveId ?: return
                        val viewModel = roomViewModel4 ?: return
                        // The request is collected in roomViewModel4's viewModelScope, while its
                        // data and error observers are bound to lifecycleOwner.
                        val request = FlowUtils.createBufferedFlow(
                            ServiceFactory.getService(LiveApi::class.java, true, true).sendBigEmoji(roomId, emoji.emojiId)
                        )
                        request.collectOn(viewModel.viewModelScope, CoroutineStart.DEFAULT)
                        DialogUtils.resetState(request)
                        request.observeData(lifecycleOwner, RoomStateReporter(onEmojiSent, emoji, this))
                        request.observeError(lifecycleOwner, ErrorLogAction(emoji, this))
                        // Stops after the first seat with a matching micId, whether or not a
                        // request was made.
                        return
                    }
                }
            }
            4151 -> {
                // Another user's emoji is found by its uid and written straight onto that user's
                // seat item with no adapter notification; a free seat or no match leaves the items
                // unchanged.
                val emoji = event.payload as? EmojiInfo ?: return
                val roomInfo = roomViewModel!!.roomInfo.value
                val micUser = roomInfo?.findMicUser(emoji.uid ?: AppHelper.decode(""), null)
                if (micUser != null && micUser.isMicTaken()) {
                    val items = adapter?.items ?: return
                    for (item in items) {
                        val micItem = item as LiveMicUserInfo
                        if (micItem.micId == micUser.micId) {
                            micItem.bigEmojiInfo = emoji
                            return
                        }
                    }
                }
            }
            // Empties the adapter with a new list and recycles the overlay's active views;
            // roomInfo.micList itself is not touched here.
            4121 -> {
                val adapter = adapter
                if (adapter != null) {
                    adapter.items = ArrayList()
                    adapter.notifyDataSetChanged()
                }
                pairController?.recycleActiveViews()
                AppLogger.ErrorLogger.debug(
                    AppHelper.decode("Roo(mMi)cRe*gio+nCo,ntr-oll.er"),
                    AppHelper.decode("EVE(NT_)ROO*M_I+NFO,_CH-ANG.E m/ic 0res1et")
                )
            }
        }
    }

    /**
     * 游戏状态变更：刷新 Adapter 与麦位坐标
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGameStatusEvent(event: AlarmNotifyResponse) {
        if (!isChatMode()) return
        if (!gameActive) return
        // The event's open flag becomes the adapter's loadingMore value, and setting the same
        // adapter again makes the RecyclerView drop and rebind every seat view.
        val isMicEnabled = event.isOpen
        val adapter = adapter
        if (adapter != null) {
            adapter.loadingMore = isMicEnabled
        }
        micRecyclerView?.adapter = adapter
        adapter?.notifyDataSetChanged()

        // 重新计算麦位坐标
        val activity = host
        if (activity != null) {
            val positions = MicPositionTracker.micPositions
            // Positions are recalculated only if some had been calculated before; both position
            // stores are cleared first so no old seat coordinates remain.
            if (positions.isNotEmpty()) {
                positions.clear()
                MicPositionTracker.normalMicPositions.clear()
                MicPositionTracker.calculatePositions(activity)
            }
        }
    }

    /**
     * Party 房间核心事件：麦位刷新 / 音量更新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPartyRoomEvent(event: TaggedValueC) {
        if (!isChatMode()) return
        when (event.code) {
            77835 -> {
                val businessMicInfo = event.payload as? LiveMicInfo
                if (businessMicInfo == null) return
                AppLogger.ErrorLogger.debug(
                    AppHelper.decode("Roo(mMi)cRe*gio+nCo,ntr-oll.er"),
                    AppHelper.decode("cur(Mic)Upd*ate+At=") + lastUpdateVersion
                            + AppHelper.decode(",li(veM)icN*imM+sg ,mic-Upd.ate/At=") + businessMicInfo.micUpdateAt
                            + AppHelper.decode(" ch(ang)eEv*ent+=") + businessMicInfo.changeEvent
                )

                // A micUpdateAt of -1 forces the refresh but never becomes lastUpdateVersion,
                // because the check below needs it to be greater than the stored value.
                if (businessMicInfo.micUpdateAt == -1L
                    || (businessMicInfo.micUpdateAt > lastUpdateVersion && roomParams?.roomType != null)
                ) {
                    AppLogger.ErrorLogger.debug(
                        AppHelper.decode("Roo(mMi)cRe*gio+nCo,ntr-oll.er"),
                        AppHelper.decode("ref(res)h m*ic")
                    )

                    // 同步用户信息
                    micViewModel?.syncMicUserInfo(businessMicInfo.micList)
                    // Room info gets the pushed list; the adapter is not updated directly in this
                    // branch.
                    roomViewModel!!.roomInfo.value?.micList = businessMicInfo.micList

                    // Pair relations change only on positive versions, so a forced -1 refresh
                    // keeps the current pairs.
                    if (businessMicInfo.micUpdateAt > 0) {
                        roomViewModel!!.roomInfo.value?.micPairRelationList = businessMicInfo.micPairRelationList
                        pairController?.updatePairs(businessMicInfo.micPairRelationList ?: emptyList())
                    }

                    AppState.update(AppState)
                    if (businessMicInfo.micUpdateAt > lastUpdateVersion && roomParams?.roomType != null) {
                        lastUpdateVersion = businessMicInfo.micUpdateAt
                    }

                    // 更新麦位坐标数据
                    MicPositionTracker.updateMicList(businessMicInfo.micList)

                    // Reported once per firstLoad cycle and only when the live room has an active
                    // game; with no active game firstLoad stays true and later pushes check again.
                    if (businessMicInfo.micUpdateAt > 0 && firstLoad && roomViewModel!!.isLiveRoomType) {
                        if (roomViewModel!!.hasActiveGame) {
                            firstLoad = false
                            micViewModel?.reportMicStats()
                        }
                    }
                }

                // 根据上麦状态静音或恢复远端音视频流
                val micList = businessMicInfo.micList
                // Runs for every push with a non-empty list, including pushes the version guard
                // rejected.
                if (micList.isNullOrEmpty()) return
                val rtcManager = livePusher
                val iterator = micList.iterator()
                var isAllRemoteUidInvalid = true
                // The loop skips seats whose uid is 0 or below. A failure while reading an item
                // stops it with the flag unchanged, and a failure while muting sets the flag false
                // and stops it.
                while (iterator.hasNext()) {
                    val mediaInfo: LiveMicUserInfo
                    val uidNumber: Int
                    try {
                        mediaInfo = iterator.next()
                        uidNumber = mediaInfo.getUidNumber()
                    } catch (e: Exception) {
                        LogFormatter.logError("dq-(sec)uri*tyF+orE,ach- er.ror/ ", StringBuilder(), e, AppLogger.ErrorLogger, AppHelper.decode("xhs(-lo)g"))
                        break
                    }
                    if (uidNumber <= 0) continue
                    try {
                        val isMicTaken = mediaInfo.isMicTaken()
                        // A taken seat unmutes its user's audio and video and a free seat mutes
                        // them. Private rooms go through livePusher cast to RtcLivePusher, and
                        // other rooms go through the static RtcManager.
                        val mute = !isMicTaken
                        AppLogger.info(
                            AppHelper.decode("Roo(mMi)cRe*gio+nCo,ntr-oll.er"),
                            uidNumber.toString() + AppHelper.decode(" is(Tak)enM*ic=") + isMicTaken
                                    + AppHelper.decode(",au(dio) an*d v+ide,o m-ute. ") + mute
                        )
                        if (isPrivateRoom) {
                            rtcManager?.let { (it as RtcLivePusher).muteRemoteAudioStream(uidNumber, mute) }
                            rtcManager?.let { (it as RtcLivePusher).muteRemoteVideoStream(uidNumber, mute) }
                        } else {
                            RtcManager.muteRemoteAudioStream(uidNumber, mute)
                            RtcManager.muteRemoteVideoStream(uidNumber, mute)
                        }
                        isAllRemoteUidInvalid = false
                    } catch (e: Exception) {
                        LogFormatter.logError("dq-(sec)uri*tyF+orE,ach- er.ror/ ", StringBuilder(), e, AppLogger.ErrorLogger, AppHelper.decode("xhs(-lo)g"))
                        isAllRemoteUidInvalid = false
                        break
                    }
                }
                // Reached only when no seat had a positive uid, or when the first read failed, and
                // AppState is not active. Private rooms then mute all remote streams, while party
                // rooms only log.
                if (!isAllRemoteUidInvalid) return
                if (AppState.isActive()) return
                if (isPrivateRoom) {
                    AppLogger.info(
                        AppHelper.decode("Roo(mMi)cRe*gio+nCo,ntr-oll.er"),
                        AppHelper.decode("mut(eAl)lRe*mot+eAu,dio-Vid.eoS/tre0ams")
                    )
                    rtcManager?.let { (it as RtcLivePusher).muteAllRemoteAudioStreams(true) }
                    rtcManager?.let { (it as RtcLivePusher).muteAllRemoteVideoStreams(true) }
                } else {
                    AppLogger.info(
                        AppHelper.decode("Roo(mMi)cRe*gio+nCo,ntr-oll.er"),
                        AppHelper.decode("mut(eAl)lRe*mot+eAu,dio-Vid.eoS/tre0ams1 pa2rty")
                    )
                }
            }
            77836 -> {
                // Each seat takes the first volume entry whose uid matches its uid as a string; an
                // entry with uid 0 is matched through ServiceLoaderUtils.matchesName against the
                // seat uid.
                val volumeInfo = event.payload as? Array<IRtcEngineEventHandler.AudioVolumeInfo>
                val mediaItems = adapter ?: return
                val adapterContent = mediaItems.items ?: return
                if (micViewModel != null) {
                    for (item in adapterContent) {
                        val avi = item as LiveMicUserInfo
                        var newUserInfo: IRtcEngineEventHandler.AudioVolumeInfo? = null
                        if (volumeInfo != null) {
                            for (volume in volumeInfo) {
                                if (volume.uid.toString() == avi.uid
                                    || (volume.uid == 0 && ServiceLoaderUtils.matchesName(UserManager.instance, avi.uid))
                                ) {
                                    newUserInfo = volume
                                    break
                                }
                            }
                        }
                        // A seat with no entry in this batch loses its old volume and a matched
                        // seat gets the new one; neither change notifies the adapter, and nothing
                        // changes while micViewModel is null.
                        if (newUserInfo == null && avi.volumeInfo != null) {
                            avi.volumeInfo = null
                        } else if (newUserInfo != null) {
                            avi.volumeInfo = newUserInfo
                        }
                    }
                }
                // Called even when the payload is null or is not a volume array.
                volumeHandler.handleUnknownSpeakers(volumeInfo, adapterContent)
            }
        }
    }

    /**
     * 收益更新事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRoomMicEvent(event: IndexedValue) {
        if (!isChatMode()) return
        // Only code 86022 with a LiveIncomeUpdate payload whose live id equals roomViewModel's
        // roomNo is handled.
        if (event.code != 86022) return
        val incomeData = event.payload as? LiveIncomeUpdate ?: return
        if (incomeData.getLiveId() != roomViewModel!!.roomNo) return

        AppLogger.info(
            AppHelper.decode("Roo(mMi)cRe*gio+nCo,ntr-oll.er"),
            AppHelper.decode("EVE(NT_)MIC*_IN+COM,E_U-PDA.TE /ite0m=") + incomeData
        )
        val adapter = adapter
        if (adapter == null) return
        val dataSource = adapter.items ?: return
        val incomeItems = incomeData.getItems()
        if (incomeItems == null) return

        // Each income entry goes to the first seat item with the same uid; entries with no seat
        // are dropped, and the adapter is not notified.
        for (incomeDetail in incomeItems) {
            val userId = incomeDetail.getUid() ?: AppHelper.decode("")
            val matchedMic = dataSource.find { (it as LiveMicUserInfo).uid == userId } as LiveMicUserInfo?
            if (matchedMic != null) {
                matchedMic.micIncomeInfo = incomeDetail
                AppLogger.ErrorLogger.debug(
                    AppHelper.decode("Roo(mMi)cRe*gio+nCo,ntr-oll.er"),
                    AppHelper.decode("upd(ate)Mic*Inc+ome, mi-cIn.com/eIn0fo=") + matchedMic.micIncomeInfo
                )
            }
        }
    }
}
