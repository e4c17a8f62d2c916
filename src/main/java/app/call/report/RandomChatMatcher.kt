/*
 * Posts a chain of generated chat messages, one per pending chat ID, with a delay between each.
 * startSearchLoop removes the first ID, waits in the activity's lifecycle scope, builds a message
 * from the cached peer user and the call arguments, posts it on EventBus, and calls itself again
 * with a random delay until the list is empty. fetchChatContent creates the ViewModel once, and
 * its observer rewrites minRandom and maxRandom, which the loop reads for each later delay.
 * Calling it before the loop lets the fetched bounds apply; until then 3 to 5 seconds is used.
 */
package app.call.report

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.coroutineScope
import app.audio2.AppLogger
import app.call11.VideoChatContentHolder as ChatContentViewModel
import app.call11.FetchGuideCoroutine
import app.call.CallArguments
import app.chat.events.ChatMsgEvent as ChatMessageEvent
import app.eventbus.EventBus
import app.message2.ChatMessage
import app.offline.resource.LogUtil
import app.session2.AppUtils
import app.text.StringDecoder
import app.user.UserRepository
import com.alnera.video.vibe.lib_commons.model.CallUser
import com.alnera.video.vibe.lib_commons.model.RoomInfo
import com.alnera.video.vibe.lib_commons.model.chat.VideoChatContent
import java.net.URLEncoder
import kotlin.random.Random
import kotlin.random.nextInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class RandomChatMatcher {
    var chatViewModel: ChatContentViewModel? = null
    /**
     * Goes up by one for each message posted.
     */
    var attemptCount: Int = 0
    /**
     * Both bounds are inclusive seconds and stay at 3 and 5 until the observer in fetchChatContent
     * replaces them.
     */
    var minRandom: Int = 3
    var maxRandom: Int = 5


    fun startSearchLoop(
        delaySeconds: Int,
        pending: MutableList<String>?,
        owner: FragmentActivity?,
        args: CallArguments?
    ) {
        // A null activity or list ends the call quietly, with nothing logged.
        owner ?: return
        pending ?: return
        AppLogger.ErrorLogger.info(
            StringDecoder.decode("xhs(-lo)g"),
            StringDecoder.decode("ran(dom)Sen*dAn+cho,rMs-g r.and/omT0ime1 : ") + delaySeconds
        )
        // This is how the chain ends: once every ID has been used, no further coroutine is
        // launched.
        if (pending.size <= 0) return
        // Takes from the caller's own list, so IDs are used in order and each only once.
        val chatId = pending.removeAt(0)
        // The coroutine is cancelled when the activity is destroyed, which also stops every later
        // step in the chain.
        owner.lifecycle.coroutineScope.launch {
            // Multiplying by a Long gives milliseconds, e.g. 4 becomes 4000.
            delay(delaySeconds * 1000L)
            LogUtil.logWarning(
                "gen(era)teM*sgC+ont,ent- ms.g :/ ",
                chatId,
                StringDecoder.decode("xhs(-lo)g")
            )
            val user = UserRepository.getCachedUser(
                args?.peerUid ?: StringDecoder.decode("")
            )
            val match = ChatMessage() // 创建一个聊天消息
            val userId = user?.uid
            val nickName = user?.nickName
            // The avatar URL is URL-encoded as UTF-8 before it is put into CallUser.
            val encodedAvatarUrl =
                URLEncoder.encode(
                    user?.avatarUrl ?: StringDecoder.decode(""),
                    StringDecoder.decode("UTF(-8")
                )
            val userGender = user?.gender
            // Age becomes 0 when no cached user is found.
            val userAge = user?.age ?: 0
            val addressNew = user?.addressNew
            val user1 = CallUser(userId, nickName, encodedAvatarUrl, 0, userGender, userAge, addressNew)
            val roomId = args?.roomId
            match.let { itt ->
                itt.applyMessage(10, chatId, user1, RoomInfo(roomId), args?.messageExtra)
                val eventBus = EventBus.instance
                EventBus.post(ChatMessageEvent(itt))
                // 在 [minRandom, maxRandom] 内随机取下一次发送的延迟秒数
                val range = IntRange(minRandom, maxRandom)
                // This call only launches the next coroutine and returns, so the counter below
                // goes up straight after.
                startSearchLoop(
                    Random.Default.nextInt(range),
                    pending,
                    owner,
                    args
                )
                attemptCount++  // 增加匹配次数。
            }
        }
    }

    /**
     * 生成聊天内容
     * @param owner 生命周期及ViewModel的持有者
     * @param chatId 聊天ID
     * @param onResult 回调函数，参数为VideoChatContent
     */
    fun fetchChatContent(
        owner: FragmentActivity,
        chatId: String,
        onResult: (VideoChatContent) -> Unit
    ) {
        // The ViewModel and its observer are set up only on the first call; later calls reuse
        // them.
        if (chatViewModel == null) {
            chatViewModel = ViewModelProvider(owner)
                .get(ChatContentViewModel::class.java)
            chatViewModel?.liveData?.observe(
                owner,
                { it: VideoChatContent ->
                    minRandom = Math.min(
                        it.randMin,
                        it.randMax
                    ) // 计算最小随机值
                    maxRandom = Math.max(
                        it.randMin,
                        it.randMax
                    ) // 计算最大随机值
                    onResult(it)
                })
        }
        // Every call starts a new fetch, even if an earlier one has not finished.
        chatViewModel?.let { viewModel ->
            // 获取ViewModel的作用域
            val viewModelScope = AppUtils.getViewModelScope(viewModel)
            // 启动协程获取聊天内容
            @Suppress("UNCHECKED_CAST")
            val block = FetchGuideCoroutine(chatId, viewModel, null) as suspend CoroutineScope.() -> Unit
            viewModelScope.launch(block = block)
        }
    }

}
