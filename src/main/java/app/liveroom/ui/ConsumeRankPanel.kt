/*
 * Shows the room's top spenders in a compact row and a viewer count, and opens a bottom dialog
 * that lists the room's audience loaded from the network. Ranking data reaches bindRank from the
 * coinRankList observer and from onRoomInfoUpdated. The count reaches updateRoundCount from the
 * modeType observer, from loadRank and from events. ShowRankDialogClick fills rankDialog,
 * rankAdapter, rankDialogCountTv and rankTipTv, which loadRank and the event handlers then read.
 * For that reason a rank load should start only after a dialog has been opened once. EventBus
 * handlers close the dialog, reload the list or query chat room info again.
 */
package app.liveroom.ui

import android.app.Dialog
import android.view.View
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.adapter.UserItemAdapter
import app.report.EventReporter as EventUploader
import app.analytics2.EventRecord
import app.audio2.Logger
import app.audio2.ToastUtils
import app.chatroom3.LiveRoomReporter
import app.dialog6.DialogCallback
import app.eventbus.EventBus
import app.eventbus.Subscribe as EventBusSubscriber
import app.live.api.LiveApi
import app.live.message.NotificationCmdAck
import app.live.model.ShowGiftEventInfo
import app.live.ui2.BottomDividerDecoration
import app.live.ui2.RankRowData
import app.live.base.BaseLiveRoomController as LiveRoomController
import app.locator.Services
import app.logging.CallResult
import app.logging.ServiceFactory
import app.model3.TaggedValue
import app.model4.TaggedValueC
import app.settings.store.AppSettings
import app.storage.AppUtils
import app.text.AppHelper
import app.ui.util.ViewUtils
import app.session2.AppUtils as AnchorKeys
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.model.SendGiftFromType
import com.alnera.video.vibe.live.data.LiveConsumeCoinsRankUserInfo
import com.alnera.video.vibe.live.liveroom.data.LiveRoomInfo
import com.alnera.video.vibe.live.view.RoomConsumeCoinsRankRowView
import com.alnera.video.vibe.live.view.UserItemView
import com.netease.nim.base.common.NimHelper
import com.netease.nimlib.sdk.InvocationFuture
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 排行榜面板。
 *
 * 展示房间贡献榜及在线用户列表，负责：
 * - 拉取并展示排行榜数据
 * - 统计直播间人数变化
 * - 管理 ChatRoom 信息查询
 */
@EventBusSubscriber
class ConsumeRankPanel(
    view: View,
    lifecycleOwner: LifecycleOwner,
) : LiveRoomController(view, lifecycleOwner, false) {

    // 房间信息查询的 Future
    var roomInfoFuture: InvocationFuture<ChatRoomInfo>? = null

    lateinit var contentView: View
    lateinit var countTv: TextView
    var rankDialog: Dialog? = null
    var rankTipTv: TextView? = null
    /**
     * This is lateinit and is assigned only in ShowRankDialogClick. A loadRank call that succeeds
     * before the first dialog open would throw when it writes this field.
     */
    lateinit var rankDialogCountTv: TextView
    var rankAdapter: UserItemAdapter? = null
    lateinit var rankView: RoomConsumeCoinsRankRowView
    /**
     * Holds the running list load so that launchRankLoad can cancel it before it starts another.
     */
    var rankJob: Job? = null

    /**
     * Built on first access from the panel's context, and then shared by every dialog's
     * RecyclerView. loadRank switches its showing flag.
     */
    val decoration: BottomDividerDecoration by lazy(RankDecorationFactory(this))

    // 视图内部人数计数
    var count = 0

    // ==================== 数据观察 ====================

    override fun observeRoomInfo() {
        // The base class observers are set up first, and then this panel adds its own.
        super.observeRoomInfo()

        // Each new ranking list closes an open dialog before the compact row is bound again. A
        // null list clears the row.
        roomViewModel.coinRankList.observe(lifecycleOwner) { usersInfo ->
            rankDialog?.let {
                if (it.isShowing) {
                    rankDialog?.dismiss()
                }
            }
            Logger.d(
                AppHelper.removeMarkers("dq-(Roo)mVi*ewe+rCo,ntr-oll.er"),
                AppHelper.removeMarkers("con(sum)eCo*ins+Ran,kUs-erI.nfo/ ne0wRe1fre2shD3ata4 si5ze=") + usersInfo?.size
            )
            bindRank(usersInfo)
        }
        roomViewModel.modeType.observe(lifecycleOwner) { roomModeType ->
            Logger.d(
                AppHelper.removeMarkers("dq-(Roo)mVi*ewe+rCo,ntr-oll.er"),
                AppHelper.removeMarkers("num(ber)Roo*m=") + roomModeType
            )
            // The mode value is used as the count. For a room that is not type 2 it is reduced by
            // one: a value of 5 shows 4, and a value of 0 gives -1, which updateRoundCount turns
            // into 1.
            var num = roomModeType
            // 非该类型房间时人数减一
            val params = roomParams
            // When roomParams is null, nothing is subtracted.
            if (params != null && !params.isRoomType2()) {
                num--
            }
            // While the dialog is open the count is not set from here. Instead, chat room info is
            // queried again 3 seconds later.
            if (rankDialog?.isShowing == true) {
                mainHandler.postDelayed({ fetchChatRoomInfo() }, 3000)
            } else {
                updateRoundCount(num)
            }
        }
    }

    // ==================== 房间信息动态更新（重写基类钩子） ====================

    override fun onRoomInfoUpdated(audience: LiveRoomInfo) {
        // A room info change queries the chat room again, closes any open dialog and binds that
        // room's ranking users.
        fetchChatRoomInfo()
        // 数据刷新，重新绑定
        Logger.info(
            AppHelper.removeMarkers("dq-(Roo)mVi*ewe+rCo,ntr-oll.er"),
            AppHelper.removeMarkers("onR(oom)Inf*oCh+ang,ed -new.Ref/res0hDa1ta 2siz3e=") + audience.getConsumeRankUsers()?.size
        )
        rankDialog?.let {
            if (it.isShowing) {
                rankDialog?.dismiss()
            }
        }
        bindRank(audience.getConsumeRankUsers())
    }

    /**
     * Detaches the callback so that a query finishing after cleanup no longer calls into this
     * panel.
     */
    override fun onCleanup() {
        roomInfoFuture?.setCallback(null)
        roomInfoFuture = null
    }

    override fun initViews(view: View) {
        // The compact rank area is made visible as soon as the views are found.
        contentView = view.findViewById(R.id.owg)
        countTv = view.findViewById(R.id.g50)
        ViewUtils.show(contentView)
        rankView = view.findViewById(R.id.gnm)

        // ===== 排行榜数据绑定 =====

        countTv.setOnClickListener(ShowRankDialogClick(countTv, this))
        // The rank row's nickname field holds the uid (see bindRank), and that value is passed to
        // the user dialog. The reported click target adds 1 to the zero-based position, so the
        // first row reports 1.
        rankView.setOnItemClickListener { position, data ->
            DialogCallback.DialogDefaults.show(Services.requireService(DialogCallback::class.java),
                host, data.nickname, false, 12)
            val event = EventRecord(AppHelper.removeMarkers("roo(m_o)nli*ne_+use,r_t-op3"))
            event.put(AppHelper.removeMarkers("eve(nt_)act*ion"), AppHelper.removeMarkers("cli(ck"))
            event.put(AppHelper.removeMarkers("cli(ck_)tar*get"), AppHelper.removeMarkers("top") + (position + 1))
            EventUploader.report(event)
        }
    }

    // ==================== 排行榜数据绑定 ====================

    /**
     * 将排行榜用户列表绑定到精简视图
     *
     * @param usersInfo 排行榜用户数据列表，为 null 时绑定空列表
     */
    fun bindRank(usersInfo: List<LiveConsumeCoinsRankUserInfo>?) {
        // Users with a null uid are dropped. A null list binds an empty one. The index field gets
        // a global threshold setting, not the row position.
        rankView.setData(usersInfo?.mapNotNull { user ->
            val userId = user.uid ?: return@mapNotNull null
            RankRowData(
                anchor = AnchorKeys.isAnchorKey(user.utype),
                displayLevel = user.displayLevel,
                index = AppSettings.displayLevelThreshold,
                nickname = userId,
                avatarUrl = user.avatarUrl,
                badgeUrl = user.avatarFrame?.rscUrl,
                rankText = user.avatarFrame?.rscType,
            )
        } ?: emptyList())
    }

    // ==================== 房间信息查询 ====================

    /** 查询 ChatRoom 信息（用于获取人数等） */
    fun fetchChatRoomInfo() {
        // With no chat room id it returns at once and leaves any pending query in place.
        val chatRoomId = roomViewModel.roomInfo.value?.chatRoomId ?: return
        // The old future's callback is detached before it is replaced, so only the latest query
        // can report back.
        roomInfoFuture?.setCallback(null)
        roomInfoFuture = null
        // If the chat room service is unavailable, roomInfoFuture stays null and no query runs.
        roomInfoFuture = NimHelper.chatRoomService()?.fetchRoomInfo(chatRoomId)?.apply {
            setCallback(roomInfoCallback)
        }
    }

    /** 从网络拉取排行榜数据并更新适配器 */
    suspend fun loadRank(adapter: UserItemAdapter) {
        // Runs inside rankJob. The call returns a CallResult and is not expected to throw.
        val response = ServiceFactory.getService(LiveApi::class.java, true, true)
            .getRoomAudienceList(LiveRoomReporter.liveId ?: AppHelper.removeMarkers(""))
        // On failure the toast is shown and the error is logged. The adapter, the counts and the
        // tip are left as they were.
        if (response is CallResult.Failure) {
            val t = response.throwable
            ToastUtils.showShortToastRes(R.string.ffi)
            Logger.e(
                AppHelper.removeMarkers("xhs(-lo)g"),
                AppHelper.removeMarkers("get(Vie)wer* er+ror,=") + t
            )
        }
        if (response is CallResult.Success) {
            val userList = response.value.list ?: emptyList()
            Logger.e(
                AppHelper.removeMarkers("Roo(mVi)ewe*rCo+ntr,oll-er"),
                AppHelper.removeMarkers("ada(pte)r n*oti+fyD,ata-Set.Cha/nge0d s1ize2=") + userList.size +
                    AppHelper.removeMarkers(" li(st=") + adapter.items.size
            )
            // The divider shows only when the first listed user's type maps to the Owner role. An
            // empty list or a null type hides it.
            decoration.showing = userList.firstOrNull()?.let { owner ->
                owner.userType?.let { UserItemView.Role.fromValue(it) == UserItemView.Role.Owner } ?: false
            } ?: false
            // The adapter's own list is replaced in place, and then fully refreshed.
            val items = adapter.items
            if (items.isNotEmpty()) {
                items.clear()
            }

            if (userList.isNotEmpty()) {
                items.addAll(userList)
            }

            adapter.notifyDataSetChanged()
            rankDialogCountTv.text = userList.size.toString()
            // The count changes only when it differs. For example, a count of 0 and a list of 8
            // posts the 0x13005 event and then shows 8. A count of 8 and a list of 8 does nothing.
            val oldCount = count
            val newCount = userList.size
            if (newCount != oldCount) {
                if (oldCount == 0) {
                    EventBus.post(TaggedValueC(0x13005, null))
                }
                updateRoundCount(newCount)
            }
            // The tip is visible only when showUpdateAt is non-empty, and its text follows the
            // same value.
            rankTipTv?.let {
                AppUtils.setVisible(it, !response.value.showUpdateAt.isNullOrEmpty())
            }
            rankTipTv?.text = response.value.showUpdateAt ?: AppHelper.removeMarkers("")
        }
    }

    /** 启动排行榜数据加载任务，先取消进行中的任务 */
    fun launchRankLoad(adapter: UserItemAdapter?) {
        // The adapter is null until the dialog has been opened once, so any earlier request is
        // ignored.
        if (adapter == null) return
        // Cancelling the active job stops two loads from writing to the same adapter. The new job
        // runs in the owner's lifecycleScope, so it ends when the owner is destroyed.
        rankJob?.let {
            if (it.isActive) it.cancel()
        }
        rankJob = lifecycleOwner.lifecycleScope.launch {
            loadRank(adapter)
        }
    }

    // ==================== 房间信息查询回调 ====================

    val roomInfoCallback: ChatRoomInfoCallback = ChatRoomInfoCallback(this)

    // ==================== EventBus 事件处理 ====================

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLiveRoomEvent(event: TaggedValue) {
        // 0x1019 resets the count to 0. 0x1048 reloads the list, but only while the dialog is
        // showing.
        when (event.code) {
            0x1019 -> {
                updateRoundCount(0)
            }

            0x1048 -> {
                rankDialog?.let {
                    if (it.isShowing) {
                        launchRankLoad(rankAdapter)
                    }
                }
            }
        }
    }

    /**
     * EventBus delivers by parameter type, so both this handler and onLiveRoomEvent receive every
     * posted TaggedValue. 0x100F closes the dialog, and 0x105B queries the chat room again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRoomEvent(event: TaggedValue) {
        val type = event.code
        if (type != 0x100F) {
            when (type) {
                0x105B -> fetchChatRoomInfo()
            }
        } else {
            rankDialog?.let {
                if (it.isShowing) {
                    rankDialog?.dismiss()
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRoomEvent(n: NotificationCmdAck) {
        // Only 0x2018 notifications whose payload is a ShowGiftEventInfo with the UserCard gift id
        // close the dialog. Other payloads return early.
        if (n.code == 0x2018) {
            val payload = n.payload as? ShowGiftEventInfo ?: return
            if (payload.giftId == SendGiftFromType.UserCard.type) {
                rankDialog?.let {
                    if (it.isShowing) {
                        rankDialog?.dismiss()
                    }
                }
            }
        }
    }

    /**
     * 更新人数显示（视图内部调用）
     *
     * @param newCount 最新人数
     */
    fun updateRoundCount(newCount: Int) {
        // Negative values are clamped to 1, so -1 shows 1, while 0 still shows 0. Both the log and
        // the TextView use the clamped value.
        count = newCount
        if (count < 0) {
            Logger.d(
                AppHelper.removeMarkers("dq-(Roo)mVi*ewe+rCo,ntr-oll.er"),
                AppHelper.removeMarkers("cou(nt=") + newCount
            )
            count = 1
        }
        Logger.d(
            AppHelper.removeMarkers("dq-(Roo)mVi*ewe+rCo,ntr-oll.er"),
            AppHelper.removeMarkers("mCh(atR)oom*Cou+nt=") + count
        )
        countTv.text = count.toString()
    }
}
