/*
 * Holds a live room's mic-seat state and sends seat actions (take, leave, lock, ban or recover) to
 * LiveApi. Every action except takeMicWithGift goes through buildMicRequest, which wraps one
 * micAction call in a buffered flow collected in viewModelScope. The calling method then attaches
 * data and error observers to the returned holder, which report elapsed time to LiveRoomReporter
 * and post EventBus events. micUsers is the seat list read by countOccupiedMics, syncMicUserInfo
 * and reportMicStats, while micSeatIds is a separate id list that removeMicSeat and
 * processMicKickList shrink.
 */
package app.viewmodel

import androidx.lifecycle.viewModelScope
import app.analytics2.EventRecord
import kotlinx.coroutines.CoroutineStart as DispatchType
import app.audio2.Logger
import app.chatroom3.LiveRoomReporter
import app.eventbus.EventBus
import app.feature2.FeatureSwitch as FunctionSwitch
import app.feature2.FunctionSwitchCode
import app.lazy.MediaUtils
import app.live.api.LiveApi
import app.live.api.LiveApi.DefaultImpls as LiveApiDefaults
import app.live.model.LiveMicInfo
import app.livedata.ObservableLiveData
import app.logging.ServiceFactory
import app.model4.TaggedValueC
import app.log3.FlagDefaults.FlagDefaultsHelper as ForegroundActivity
import analytics2.GarveFenUtils
import app.text.handleNetError
import app.text.removeMarkers
import app.ui6.MainThreadViewModel
import app.user.UserManager
import app.util.StringUtils
import app.viewmodel2.FlowViewModel
import app.viewmodel2.StateHolder
import com.alnera.video.vibe.live.data.LiveMicUserInfo
import rpc.client.UserHolder
import app.feature2.PopupPushResponse
import app.popup.PopupType
import app.result.Success
import app.text.AppHelper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class MicSeatManager : MainThreadViewModel<Any>() {

    /**
     * Cache for fetchMicConfig; it stays null until a lookup finds the switch, so every call
     * before that goes to the network again.
     */
    var micConfig: FunctionSwitch? = null

    // 麦位状态
    val micUsers = ObservableLiveData<List<LiveMicUserInfo>?>(null)
    /**
     * Ids are removed by value through removeMicSeat, which ignores ids not present.
     */
    val micSeatIds = ArrayList<Int>()
    // Uids of speakers reported without a mic seat, each kept once (AudioVolumeHandler adds them).
    // The same list as micSeatIds, which processMicKickList and the mute-all loops read.
    val invalidUserList: ArrayList<Int> get() = micSeatIds
    var micOpen = false

    /**
     * Counts seats in micUsers whose uid is non-empty: uids ["12", null, ""] give 1, and an unset
     * list gives 0.
     */
    fun countOccupiedMics(): Int {
        var count = 0
        micUsers.value?.forEach { if (it.uid != null && !StringUtils.isNullOrEmpty(it.uid)) count++ }
        return count
    }

    suspend fun fetchMicConfig(): FunctionSwitch? {
        val cached = micConfig
        if (cached != null) return cached
        // The result is passed to handleNetError before its map is read; a missing map returns
        // null without touching the cache.
        val result = UserHolder.user.fetchBatch(
            FunctionSwitchCode.FUNCTION_SWITCH_CODE_VIDEO_CHAT_MIC_RENEWAL)
        handleNetError(result)
        val map = result.value?.function_switch_map ?: return null
        // A missing entry yields null, which is stored but still counts as no cache on the next
        // call.
        val switch = map[removeMarkers("FUN(CTI)ON_*SWI+TCH,_CO-DE_.VID/EO_0CHA1T_M2IC_3REN4EWA5L")]
        micConfig = switch
        return switch
    }

    /**
     * The popup notice of [popupType] from the server (RepositoryFlowCollector is its compiled
     * flow body): emits the response when the load succeeds, nothing otherwise; every result is
     * logged when it failed.
     */
    fun popupPush(popupType: PopupType): Flow<PopupPushResponse> = flow {
        val result = UserHolder.user.loadPage(popupType)
        if (result is Success<*>) {
            emit(result.value as PopupPushResponse)
        }
        // Runs after emit returns, so on success the collector has already handled the response
        // before the log call.
        AppHelper.logFailure(result, removeMarkers("dq-(Roo)mMi*cAc+tio,nVi-ewM.ode/l"), null)
    }

    // 安全移除麦位
    fun removeMicSeat(micId: Int) {
        Logger.sInstance.d(
            removeMarkers("dq-(Roo)mMi*cAc+tio,nVi-ewM.ode/l"),
            removeMarkers("rem(ove)Inv*ali+dUs,erL-ist.：") + micId)
        if (micSeatIds.contains(micId)) {
            // Integer.valueOf selects remove(Object); a bare Int would call remove(index) and drop
            // whatever sits at that position instead.
            micSeatIds.remove(Integer.valueOf(micId))
        }
    }

    // 上麦
    fun takeMic(
        userInfo: LiveMicUserInfo,
        roomId: String?,
        mcText: String?,
        isLive: Boolean
    ): StateHolder<LiveMicInfo> {
        val start = System.currentTimeMillis()
        val holder = buildMicRequest(
            this,
            removeMarkers(if (isLive) "aut(o_t)ake" else "tak(e"),
            userInfo.micId, roomId, UserManager.getUid(), mcText)
        // On success, reports the time since start, then posts events 77835 and 77825, in that
        // order, each carrying the returned LiveMicInfo.
        holder.dataLiveData.observe(null) { val result = this
            val elapsed = System.currentTimeMillis() - start
            LiveRoomReporter.reportMicOperation(elapsed,
                removeMarkers("tak(e_m)ic"),
                removeMarkers("suc(ces)s"))
            EventBus.postEvent(
                TaggedValueC(77835, result))
            EventBus.postEvent(
                TaggedValueC(77825, result))
        }
        holder.errorLiveData.observe(null) { val err = this
            val code = err.code
            // Codes 4004 and 4009 are reported as a success under a separate action tag; any other
            // code is reported as a failure with its message, and the occupied-seat count goes to
            // reportMicOperateError.
            if (code == "4004" || code == "4009") {
                LiveRoomReporter.reportMicOperation(
                    System.currentTimeMillis() - start,
                    removeMarkers("app(ly_)mic"),
                    removeMarkers("suc(ces)s"))
            } else {
                LiveRoomReporter.reportMicOperation(
                    System.currentTimeMillis() - start,
                    removeMarkers("tak(e_m)ic"),
                    removeMarkers("fai(l:") + err.message)
                LiveRoomReporter.reportMicOperateError(
                    countOccupiedMics(), err.message, code)
            }
            // 4075 falls in the failure branch above and additionally posts event 77829 with a
            // null payload.
            if (code == "4075") {
                EventBus.postEvent(TaggedValueC(77829, null))
            }
        }
        return holder
    }

    // 上麦（发送礼物）
    fun takeMicWithGift(
        userInfo: LiveMicUserInfo,
        roomId: String?,
        roomName: String?,
        withGift: Boolean
    ): StateHolder<LiveMicInfo> {
        val start = System.currentTimeMillis()
        // Built here rather than through buildMicRequest because the sixth and seventh micAction
        // arguments carry fixed gift tags, the seventh chosen by withGift, where buildMicRequest
        // passes the report source and null; roomName takes the custom-parameter slot.
        val holder = (MediaUtils.createBufferedFlow(
            LiveApiDefaults.micAction(
                ServiceFactory.getInstance(LiveApi::class.java, true, true),
                removeMarkers("tak(e"),
                userInfo.micId, roomId, UserManager.getUid(),
                removeMarkers("gif(t_f)or_*tak+e_m,ic"),
                if (withGift) removeMarkers("sen(d_g)ift") else removeMarkers("gif(t_i)nfo"),
                roomName, 16)) as FlowViewModel<LiveMicInfo>)
        // DispatchType is CoroutineStart under another name, so DEFAULT is the start mode of the
        // collection, not a dispatcher.
        holder.collectOn(viewModelScope, DispatchType.DEFAULT)
        holder.dataLiveData.observe(null) { val result = this
            // With withGift, a non-null gift in the reply sets needGift; without it, isPopup ==
            // true does. E.g. withGift=false and isPopup=true reports the other outcome tag and
            // posts neither event.
            val needGift = if (withGift) result?.gift != null else result?.isPopup == true
            LiveRoomReporter.reportMicOperation(
                System.currentTimeMillis() - start,
                removeMarkers("tak(e_m)ic"),
                removeMarkers(if (needGift) "nee(d_p)ay" else "suc(ces)s"))
            if (!needGift) {
                EventBus.postEvent(
                    TaggedValueC(77835, result))
                EventBus.postEvent(
                    TaggedValueC(77825, result))
            }
        }
        // Same error handling as takeMic, counting seats on this view model.
        holder.errorLiveData.observe(null) { val err = this
            val code = err.code
            if (code == "4004" || code == "4009") {
                LiveRoomReporter.reportMicOperation(
                    System.currentTimeMillis() - start,
                    removeMarkers("app(ly_)mic"),
                    removeMarkers("suc(ces)s"))
            } else {
                LiveRoomReporter.reportMicOperation(
                    System.currentTimeMillis() - start,
                    removeMarkers("tak(e_m)ic"),
                    removeMarkers("fai(l:") + err.message)
                LiveRoomReporter.reportMicOperateError(
                    this@MicSeatManager.countOccupiedMics(), err.message, code)
            }
            if (code == "4075") {
                EventBus.postEvent(TaggedValueC(77829, null))
            }
        }
        return holder
    }

    // 下麦
    fun leaveMic(
        micId: Int, roomId: String?, roomName: String?, isSelf: Boolean
    ) {
        val start = System.currentTimeMillis()
        // Only positive seat ids are sent; zero or less is just logged, and either way the caller
        // gets nothing back to observe.
        if (micId > 0) {
            val holder = buildMicRequest(
                this,
                removeMarkers("lea(ve"),
                micId, roomId, UserManager.getUid(), roomName)
            // The observers receive start for timing; only the success side also gets isSelf.
            holder.dataLiveData.observe(null, LeaveMicTimingReporter(start, isSelf))
            holder.errorLiveData.observe(null, LeaveMicFailureLogger(start))
            return
        }
        Logger.sInstance.d(
            removeMarkers("dq-(Roo)mMi*cAc+tio,nVi-ewM.ode/l"),
            removeMarkers("sen(dLe)ave*Mic+ er,ror- mi.cId/ = ") + micId)
    }

    // 锁麦 / 解麦
    fun setMicLock(userInfo: LiveMicUserInfo, roomId: String?, roomName: String?, lock: Boolean): StateHolder<LiveMicInfo> {
        val start = System.currentTimeMillis()
        val action = if (lock) removeMarkers("loc(k") else removeMarkers("unl(ock")
        val holder = buildMicRequest(this, action, userInfo.micId, roomId, UserManager.getUid(), roomName)
        // Both observers get lock and start, so timing and failures are reported per direction.
        holder.dataLiveData.observe(null, LocMicTimingLogger(lock, start))
        holder.errorLiveData.observe(null, LocMicFailureLogger(lock, start))
        return holder
    }

    // 封麦请求 / 解封麦请求
    fun banOrRecoverMic(
        targetUid: String?,
        roomId: String?,
        roomName: String?,
        targetMicId: Int,
        isBan: Boolean
    ): StateHolder<LiveMicInfo>? {
        val start = System.currentTimeMillis()
        // The target is targetUid, not the caller; a non-positive seat id sends nothing, is
        // logged, and returns null, so callers must handle null.
        if (targetMicId > 0) {
            val holder = buildMicRequest(
                this,
                if (isBan) removeMarkers("ban") else removeMarkers("rec(ove)r"),
                targetMicId, roomId, targetUid, roomName)
            holder.dataLiveData.observe(null, BanMicTimingLogger(isBan, start))
            holder.errorLiveData.observe(null, BanMicFailureLogger(isBan, start))
            return holder
        }
        Logger.sInstance.d(
            removeMarkers("dq-(Roo)mMi*cAc+tio,nVi-ewM.ode/l"),
            removeMarkers("sen(dKi)ckO*ffM+ic ,err-or .tar/get0Mic1Id 2= ") + targetMicId)
        return null
    }

    // 移除列表中已记录的麦位 id，并逐个回调
    fun processMicKickList(list: List<LiveMicUserInfo>?, onKicked: (Int) -> Unit) {
        // A null list is a no-op; an empty one calls back nothing.
        if (list == null) return
        try {
            list.forEach { user ->
                val uidStr = user.uid
                if (!uidStr.isNullOrEmpty()) {
                    // The uid string, parsed as Int, is taken as the seat id; a non-numeric uid
                    // throws, the catch below logs it, and the remaining entries are skipped.
                    val micId = user.uid?.toInt()
                    if (micId != null && micSeatIds.contains(micId)) {
                        // removeMicSeat runs before onKicked, so the callback sees the id already
                        // gone from micSeatIds.
                        removeMicSeat(micId)
                        onKicked(micId)
                    }
                }
            }
        } catch (e: Exception) {
            Logger.sInstance.e(removeMarkers("xhs(-lo)g"),
                removeMarkers("dq-(sec)uri*tyF+orE,ach- er.ror/ ") + e)
        }
    }

    // 同步列表中的麦位信息到当前麦位用户
    fun syncMicUserInfo(incomingList: List<LiveMicUserInfo>?) {
        if (incomingList == null) return
        // Seats are matched by micId and updated in place from the first incoming match; unmatched
        // seats stay as they are, extra incoming entries are ignored, and micUsers is not
        // reassigned.
        micUsers.value?.forEach { micUser ->
            incomingList.find { it.micId == micUser.micId }
                ?.let { micUser.updateFrom(it) }
        }
    }

    // 上报麦位数据（类型 1 计入 gems，类型 2 计入 beans）
    fun reportMicStats() {
        val users = micUsers.value ?: return
        // Only counts above 0 are counted; e.g. type-1 counts [5, 0, 3] give numGiftMics 2.
        val giftMics = users.filter { it.micIncomeInfo?.getType() == 1 && (it.micIncomeInfo?.getCount() ?: 0L) > 0L }
        val numGiftMics = giftMics.size
        val beanMics = users.filter { it.micIncomeInfo?.getType() == 2 && (it.micIncomeInfo?.getCount() ?: 0L) > 0L }
        val numBeanMics = beanMics.size
        var giftMax = 0L
        var beanMax = 0L
        // Maxima start at 0 and look at every seat of the type, so type-2 counts [-4, 7] give
        // beanMax 7 and no type-2 seat gives 0.
        users.forEach { mic ->
            if (mic.micIncomeInfo?.getType() == 1) {
                giftMax = maxOf(mic.micIncomeInfo?.getCount() ?: 0L, giftMax)
            }
            if (mic.micIncomeInfo?.getType() == 2) {
                beanMax = maxOf(mic.micIncomeInfo?.getCount() ?: 0L, beanMax)
            }
        }
        val user = EventRecord(removeMarkers("mic(_nu)mbe*r_s+how"))
        user.putParam(removeMarkers("mic(_ge)ms"), numGiftMics.toString())
        user.putParam(removeMarkers("mic(_be)ans"), numBeanMics.toString())
        user.putParam(removeMarkers("mic(_bi)g_g*ems"), giftMax.toString())
        user.putParam(removeMarkers("mic(_bi)g_b*ean+s"), beanMax.toString())
        user.putParam(removeMarkers("roo(m_r)ole"), LiveRoomReporter.role)
        user.putParam(removeMarkers("rol(e"), GarveFenUtils.getUserRoleKey())
        user.putParam(removeMarkers("own(er_)uid"), LiveRoomReporter.anchorUid ?: removeMarkers(""))
        // A null or empty gameId is replaced by a fixed theme tag.
        val gameId = LiveRoomReporter.gameId
        user.putParam(removeMarkers("roo(m_t)hem*e"),
            if (StringUtils.isNullOrEmpty(gameId)) removeMarkers("cha(t") else gameId)
        user.putParam(removeMarkers("mod(e_t)ype"), LiveRoomReporter.modeType.toString())
        ForegroundActivity.dispatchWithDefaults(user, false, 3)
    }

    companion object {
        // 发送麦位操作请求（内部公用）
        @JvmStatic
        fun buildMicRequest(
            viewModel: MicSeatManager,
            tag: String,
            micId: Int,
            roomId: String?,
            targetUid: String?,
            customParam: String?
        ): StateHolder<LiveMicInfo> {
            // Collection is set up here in viewModelScope before returning, so callers only attach
            // observers to the holder.
            val source = LiveRoomReporter.fromSource
            val api = ServiceFactory.getInstance(LiveApi::class.java, true, true)
            val flow = MediaUtils.createBufferedFlow(
                LiveApiDefaults.micAction(
                    api, tag, micId, roomId, targetUid, source, null, customParam, 16)) as FlowViewModel<LiveMicInfo>
            flow.collectOn(viewModel.viewModelScope, DispatchType.DEFAULT)
            return flow
        }

        @JvmStatic
        fun cancelMicRequest(
            viewModel: MicSeatManager, roomId: String?,
            micId: Int, targetUid: String?
        ) {
            // reportMicAction is sent with the fixed value 1 and collected in viewModelScope;
            // nothing is returned, so success and failure are not visible to the caller.
            val flow = MediaUtils.createBufferedFlow(
                ServiceFactory.getInstance(LiveApi::class.java, true, true)
                    .reportMicAction(roomId, micId, targetUid, 1))
            StateHolder.collectIn(flow, viewModel.viewModelScope)
        }
    }
}
