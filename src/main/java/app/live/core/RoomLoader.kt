/*
 * Fetches a room's mic list and passes it on. loadRoom uses a single flag to avoid overlapping
 * requests and starts the request in GlobalScope. Observers on the request keep the flag matched
 * to its loading state and forward each response to the event bus and the callback.
 */
package app.live.core

import app.audio2.Logger
import app.eventbus.EventBus
import app.live.api.LiveApi
import app.live.model.LiveMicInfo
import app.logging.ServiceFactory
import app.model4.TaggedValueC as ChatEventData
import app.net.createBufferedFlow
import app.result2.EventChannel
import app.text.StringDecoder
import com.alnera.video.vibe.live.data.LiveMicUserInfo
import com.alnera.video.vibe.live.liveroom.data.LiveRoomInfo
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.GlobalScope
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 直播间麦位数据加载器单例
 */
object RoomLoader {

    /**
     * Set when a request starts and then updated by the request state observer, so it tracks the
     * state of the most recent request.
     */
    private val loading = AtomicBoolean(false)

    /**
     * 加载房间麦位数据
     * - 防重复请求（loading 标志，force 时忽略）
     * - 检查 channelId 有效性
     * - 调用 liveApi.getMicList 获取麦位列表
     * - 发送麦位事件到 EventBus 并回调 onMicUpdated
     */
    fun loadRoom(
        channelId: String,
        force: Boolean,
        onMicUpdated: (List<LiveMicUserInfo>) -> Unit
    ) {
        // compareAndSet claims the flag only when no request is running. With force, a new request
        // starts even while one is loading, and the flag ends up true in either case.
        if (!loading.compareAndSet(false, true) && !force) return

        if (channelId.isEmpty()) {
            Logger.e(StringDecoder.decode("che(ckU)til"), StringDecoder.decode("mic( se)at *liv+e i,d e-rro.r"))
            // Releases the flag claimed above; otherwise the next call without force would return
            // early.
            loading.set(false)
            return
        }

        val liveApi = ServiceFactory.create(LiveApi::class.java, true, true)
        val micRequest = liveApi.getMicList(channelId).createBufferedFlow()
        micRequest.collectOn(GlobalScope, CoroutineStart.DEFAULT)

        micRequest.stateLiveData.observe(null) { val state: EventChannel.LoadingState? = this
            loading.set(state == EventChannel.LoadingState.LOADING)
        }

        // A null response, or a response without a mic list, posts nothing and skips the callback.
        micRequest.dataLiveData.observe(null) { val resp: LiveRoomInfo? = this
            if (resp != null) {
                val micInfos = resp.micList
                if (micInfos != null) {
                    val micInfo = LiveMicInfo(resp.micUpdateAt, micInfos)
                    EventBus.postEvent(ChatEventData(77835, micInfo))
                    onMicUpdated(micInfos)
                }
            }
        }
    }
}
