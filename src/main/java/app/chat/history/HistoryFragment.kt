/*
 * Shows a paged, newest-first call history by querying custom and avchat messages older than an
 * anchor time. Each query's callback is turned into a suspending result, filtered and merged, then
 * trimmed to 20 items on the main thread. A page that arrives while the fragment is hidden waits
 * in pendingMessages until onVisible adds it. Every onResume, and each profile event with one of
 * the handled codes, clears the list and reloads from the current time.
 */
package app.chat.history

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.audio2.Logger
import app.eventbus.BindEventBus
import app.call2.ProfileEvent
import com.netease.nim.base.common.NimHelper
import org.greenrobot.eventbus.Subscribe
import kotlin.comparisons.compareValues
import app.im.filter.BaseFragment
import app.message2.CallMessage as CallAttachment
import app.message2.CallTipAttachment
import app.settings.store.AppSettings
import app.text.AppHelper
import app.ui.adapter.RecentSessionItem
import app.ui11.CallbackDispatcher
import app.widget.layout.SimpleLayoutItem
import com.alnera.video.vibe.R
import com.alnera.video.vibe.internal.dialog.ReportDialogs
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.ThreadMode
import java.util.ArrayList
import java.util.HashSet
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

@BindEventBus
class HistoryFragment : BaseFragment() {

    private var recyclerView: RecyclerView? = null
    /**
     * Anchor time for the next page query. INITIAL_TIME (0) means "start from now"; after each
     * page it moves to the time of the message where that page was cut.
     */
    private var oldestMessageTime: Long = INITIAL_TIME.toLong()
    private val adapter: RecentSessionItem by lazy { RecentSessionItem() }
    /**
     * Page results held while the fragment is not visible; loadHistory or onVisible moves them
     * into the adapter and clears this list.
     */
    private val pendingMessages: MutableList<IMMessage> = ArrayList()
    /**
     * Cancelled at the start of every loadHistory call, so an earlier load stops at its next
     * cancellation point, such as entering withContext.
     */
    private var loadJob: Job? = null

    companion object {
        private const val INITIAL_TIME = 0
    }

    override fun getLayoutId(): Int {
        return R.layout.rry
    }

    override fun getDefaultPageId(): Int {
        return 2
    }

    override fun initView() {
        recyclerView = rootView?.findViewById(R.id.ox_)
    }

    override fun onFirstVisible() {
        adapter.setOnLoadMoreListener(CallbackDispatcher(this), recyclerView)
    }

    override fun initData() {
        val hostActivity = activity ?: return
        adapter.setLayoutItem(SimpleLayoutItem())
        recyclerView?.layoutManager = LinearLayoutManager(hostActivity)
        recyclerView?.adapter = adapter
        // Inflated with no parent and given to the adapter as the view it shows when it has no
        // items.
        val emptyView: View = requireActivity().layoutInflater.inflate(R.layout.s1d, null)
        val emptyIcon = emptyView.findViewById<ImageView>(R.id.ivEmpty)
        val emptyText = emptyView.findViewById<TextView>(R.id.tvEmpty)
        emptyIcon.setImageResource(R.mipmap.sjh)
        emptyText.setText(R.string.iid)
        adapter.setEmptyView(emptyView)
    }

    override fun onInitListeners() {}

    override fun isDialogFragment(): Boolean {
        return true
    }

    // Drops messages whose session belongs to a blocked user.
    private fun filterBlockedMessages(list: List<IMMessage>?): List<IMMessage>? {
        // Null or empty input is returned as the same object; otherwise a new list is built, so
        // the caller's list is never changed.
        if (list == null || list.isEmpty()) {
            return list
        }
        val result: MutableList<IMMessage> = ArrayList()
        // The label lets a match on any pending report id skip the message at once. The cost is
        // one pass over pendingReports per message.
        outer@ for (message in list) {
            for (blockedId in ReportDialogs.pendingReports) {
                if (message.sessionId == blockedId) {
                    Logger.d(AppHelper.removeMarkers("dq-(blo)ck"), AppHelper.removeMarkers("ign(ore)d h*ist+ory, ui-d=") + blockedId)
                    continue@outer
                }
            }
            result.add(message)
        }
        return result
    }

    fun loadHistory() {
        loadJob?.cancel()
        // The first load after a reset anchors at the current time, so it starts with the most
        // recent history.
        if (oldestMessageTime == INITIAL_TIME.toLong()) {
            oldestMessageTime = System.currentTimeMillis()
        }
        // A local copy keeps both queries on the same anchor even if oldestMessageTime changes
        // while they run.
        val anchorTime = oldestMessageTime
        loadJob = lifecycleScope.launch(Dispatchers.IO) {
            // The coroutine waits here until the callback resumes it. The custom query (limit 40)
            // finishes before the avchat query (limit 20) starts, and a failed query gives null,
            // which the merge below skips.
            val customMessages = suspendCoroutine<List<IMMessage>?> { continuation ->
                val customCallback = FilteredQueryCallback(this@HistoryFragment, continuation)
                NimHelper.msgService()?.queryMessageListByType(MsgTypeEnum.custom, anchorTime, 40)
                    ?.setCallback(customCallback)
            }
            val avVChatMessages = suspendCoroutine<List<IMMessage>?> { continuation ->
                val avVChatCallback = MessageListCallback(this@HistoryFragment, continuation)
                NimHelper.msgService()?.queryMessageListByType(MsgTypeEnum.avchat, anchorTime, 20)
                    ?.setCallback(avVChatCallback)
            }
            val combinedMessages: MutableList<IMMessage> = ArrayList()
            customMessages?.let { combinedMessages.addAll(it) }
            avVChatMessages?.let { combinedMessages.addAll(it) }
            if (!combinedMessages.isEmpty() && combinedMessages.size > 1) {
                // Newest first
                combinedMessages.sortWith(MessageTimeComparator())
            }
            // The paging state and the adapter are only touched on the main thread.
            withContext(Dispatchers.Main) {
                // A page counts as full when the merged list holds more than 20 items or one query
                // returned exactly 20 items. Anything else ends paging.
                if (combinedMessages.size > 20 || (customMessages != null && customMessages.size == 20)) {
                    adapter.loadMoreComplete()
                } else if (avVChatMessages != null && avVChatMessages.size == 20) {
                    adapter.loadMoreComplete()
                } else {
                    adapter.loadMoreEnd(false)
                }
                // The newest merged message is stored in the settings store only when it is later
                // than AppSettings.getLatestCallMs().
                if (combinedMessages.isNotEmpty()) {
                    val firstMessageTime = combinedMessages[0].time
                    if (firstMessageTime > AppSettings.getLatestCallMs()) {
                        AppSettings.getPrefs().putLong(combinedMessages[0].time, AppHelper.removeMarkers("lat(est)_ca*ll_+his,_ms-g_t.ime"))
                    }
                    // Example: 30 custom and 15 avchat messages give 45 items. Items 0 to 19 are
                    // queued, and the time of item 20 becomes the next anchor. With 12 items in
                    // total, all of them are queued and the last item's time is the anchor.
                    if (combinedMessages.size > 20) {
                        pendingMessages.addAll(combinedMessages.subList(0, 20))
                        oldestMessageTime = combinedMessages[20].time
                    } else {
                        pendingMessages.addAll(combinedMessages)
                        oldestMessageTime = combinedMessages.get(combinedMessages.lastIndex).time
                    }
                    // When the fragment is hidden, the page stays buffered, and loads that follow
                    // append to the same buffer in order.
                    if (isVisibleToUser) {
                        adapter.addData(pendingMessages)
                        pendingMessages.clear()
                    }
                }
            }
        }
    }

    override fun onVisible() {
        super.onVisible()
        // Adds the page or pages that loaded while the fragment was hidden.
        if (pendingMessages.isNotEmpty()) {
            adapter.addData(pendingMessages)
            pendingMessages.clear()
        }
    }

    /**
     * Filters custom-message results before the blocked-user step. It keeps CallAttachment
     * messages that have a duration, CallAttachment messages with action 3 and a subtype other
     * than 4 whose room info has a channelId, and all CallTipAttachment messages. Each of the
     * three methods resumes the continuation once, and failures resume with null.
     */
    private class FilteredQueryCallback(
        private val fragment: HistoryFragment,
        private val cont: Continuation<List<IMMessage>?>
    ) : RequestCallback<List<IMMessage>> {
        override fun onException(exception: Throwable?) {
            cont.resume(null)
        }

        override fun onFailed(i: Int) {
            cont.resume(null)
        }

        override fun onSuccess(result: List<IMMessage>?) {
            // A null result is passed through as is, and the merge step treats it like a failed
            // query.
            if (result == null) {
                cont.resume(result)
                return
            }
            // Set membership uses IMMessage equality, so a message that repeats in the result is
            // kept only once.
            val visited: MutableSet<IMMessage> = HashSet()
            val filtered: MutableList<IMMessage> = ArrayList()
            for (message in result) {
                val attachment = message.attachment
                if (attachment is CallAttachment) {
                    if (attachment.hasDuration()) {
                        if (visited.add(message)) {
                            filtered.add(message)
                        }
                    } else if (attachment.getAction() == 3 && message.subtype != 4) {
                        val callRoomInfo = attachment.toRoomInfo()
                        if (callRoomInfo?.channelId != null && visited.add(message)) {
                            filtered.add(message)
                        }
                    }
                } else if (attachment is CallTipAttachment && visited.add(message)) {
                    filtered.add(message)
                }
            }
            cont.resume(fragment.filterBlockedMessages(filtered))
        }
    }

    /**
     * Reversing the arguments sorts by time descending: times 100 and 200 put the message at 200
     * first.
     */
    private class MessageTimeComparator : Comparator<IMMessage> {
        override fun compare(o1: IMMessage, o2: IMMessage): Int {
            return compareValues(o2.time, o1.time)
        }
    }

    /**
     * Avchat results skip the attachment filtering and only go through filterBlockedMessages.
     */
    private class MessageListCallback(
        private val fragment: HistoryFragment,
        private val cont: Continuation<List<IMMessage>?>
    ) : RequestCallback<List<IMMessage>> {
        override fun onException(exception: Throwable?) { cont.resume(null) }
        override fun onFailed(i: Int) { cont.resume(null) }
        override fun onSuccess(result: List<IMMessage>?) {
            cont.resume(fragment.filterBlockedMessages(result))
        }
    }

    /**
     * Every resume throws away the shown pages and reloads from the current time.
     */
    override fun onResume() {
        super.onResume()
        reloadFromStart()
    }

    /**
     * The anchor is reset before loadHistory, so loadHistory anchors at now again. The adapter's
     * backing list is cleared directly, so notifyDataSetChanged is needed to redraw.
     */
    private fun reloadFromStart() {
        oldestMessageTime = INITIAL_TIME.toLong()
        adapter.messages.clear()
        adapter.notifyDataSetChanged()
        loadHistory()
    }

    /**
     * For event codes 12290 and 12291, the payload is compared with each message's sessionId.
     * Matching items are removed at once, and then the history is reloaded from the start.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onProfileEvent(event: ProfileEvent) {
        when (event.code) {
            12290, 12291 -> {
                // Matches are collected first and removed after the loop, because removing items
                // during the for loop would modify the list while it is being iterated.
                val listToremove: MutableList<IMMessage> = mutableListOf()
                val allMessage= adapter.messages
                val sessionId= event.payload
                for (message in allMessage){
                    if (message.sessionId==sessionId){
                        listToremove.add(message)
                    }
                }
                if (listToremove.isNotEmpty()){
                    allMessage.removeAll(listToremove.toSet())
                    adapter.notifyDataSetChanged()
                    Logger.d(AppHelper.removeMarkers("dq-(blo)ck"), AppHelper.removeMarkers("cal(l h)ist*ory+ li,st -rem.ove/ ")+ sessionId)
                }
                reloadFromStart()
            }
        }
    }
}
