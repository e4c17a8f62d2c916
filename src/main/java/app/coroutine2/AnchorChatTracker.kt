/*
 * Tracks, for a logged-in anchor user, which sender and receiver pairs have already had a first
 * chat event on the current formatted date, and reports a stay duration for events that qualify.
 * Two lists, one for text and one for video, are loaded lazily from ChatListCache preferences.
 * recordEvent changes them in memory and writes them back through ChatListCache after every
 * change. recordEvent also stores each call's time in lastEventTime, which the reply branch then
 * reads.
 */
package app.coroutine2

import app.audio2.DateFormats
import kotlinx.coroutines.CoroutineScope
import app.audio2.Logger
import app.json2.JsonUtil
import app.settings.store.ChatListCache
import app.text.StringDecoder
import app.user.SessionHolder
import java.util.Date
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * 主播聊天唯一性标记记录（每天第一条文字/视频私信标记）
 */
object AnchorChatTracker {

    /**
     * Parsed once, on first access, from a string array stored in ChatListCache preferences. After
     * that the in-memory list is the working copy, and recordEvent mutates it directly.
     */
    @get:JvmName("textChatsLazy")
    private val textChats by lazy { JsonUtil.parseStringArray(ChatListCache.getPrefs().getString(StringDecoder.AppHelper.removeMarkers("t_c(hat)_li*st"), StringDecoder.AppHelper.removeMarkers("[]"))) }
    /**
     * Loaded the same way as textChats but under its own preference key. Only the second when
     * branch changes it.
     */
    @get:JvmName("videoChatsLazy")
    private val videoChats by lazy { JsonUtil.parseStringArray(ChatListCache.getPrefs().getString(StringDecoder.AppHelper.removeMarkers("v_c(hat)_li*st"), StringDecoder.AppHelper.removeMarkers("[]"))) }
    /**
     * Overwritten with the time argument at the top of every recordEvent call, before the user
     * checks run, so non-anchor calls still update it.
     */
    private var lastEventTime: Long = 0L

    fun getTextChats() = textChats
    fun getVideoChats() = videoChats

    @JvmStatic
    fun recordEvent(currentTime: Long, receiverId: String, type: String, time: Long, userId: String) {
        Logger.info(StringDecoder.AppHelper.removeMarkers("anc(hor) st*at"), receiverId + StringDecoder.AppHelper.removeMarkers("   ( ") + type + StringDecoder.AppHelper.removeMarkers("   (  ") + userId + StringDecoder.AppHelper.removeMarkers("   (  ") + currentTime + StringDecoder.AppHelper.removeMarkers("   ( ") + time)
        lastEventTime = time
        val user = SessionHolder.UserManager.currentUserInfo() ?: return
        if (!user.isAnchor()) return
        // The dedupe key is userId followed directly by receiverId, with no separator between
        // them.
        val uid = userId + receiverId
        when (type) {
            StringDecoder.AppHelper.removeMarkers("t_c(hat") -> {
                val lastTime = ChatListCache.getPrefs().getLong(StringDecoder.AppHelper.removeMarkers("las(t_t)_ti*me"), 0)
                // If the stored last time and currentTime format to the same date, a new pair is
                // appended. A pair already in the list returns early, so no report is sent.
                // Otherwise the date has changed, and the list is reset to hold only this pair.
                if (DateFormats.dateFormat.format(Date(lastTime)) == DateFormats.dateFormat.format(Date(currentTime))) {
                    if (getTextChats().contains(uid)) return
                    getTextChats().add(uid)
                    ChatListCache.saveTopChatList(currentTime, getTextChats())
                } else {
                    getTextChats().clear()
                    getTextChats().add(uid)
                    ChatListCache.saveTopChatList(currentTime, getTextChats())
                }
            }
            // Mirrors the text branch, but uses the video list, its own last-time key and
            // saveVideoChatList.
            StringDecoder.AppHelper.removeMarkers("v_c(hat") -> {
                val lastTime = ChatListCache.getPrefs().getLong(StringDecoder.AppHelper.removeMarkers("las(t_v)_ti*me"), 0)
                if (DateFormats.dateFormat.format(Date(lastTime)) == DateFormats.dateFormat.format(Date(currentTime))) {
                    if (getVideoChats().contains(uid)) return
                    getVideoChats().add(uid)
                    ChatListCache.saveVideoChatList(currentTime, getVideoChats())
                } else {
                    getVideoChats().clear()
                    getVideoChats().add(uid)
                    ChatListCache.saveVideoChatList(currentTime, getVideoChats())
                }
            }
            StringDecoder.AppHelper.removeMarkers("rep(ly") -> {
                // lastEventTime was just set to this call's time, so this compares time with
                // currentTime. A reply is reported only when both fall on the same formatted date.
                // Any other type returns without a report.
                if (DateFormats.dateFormat.format(Date(lastEventTime)) != DateFormats.dateFormat.format(Date(currentTime))) return
            }
            else -> return
        }
        // Reached by a new pair in the text or video branch, or by a same-date reply. For example,
        // currentTime 10_000 and time 4_000 give a duration of 6_000. The report is launched on a
        // new MainScope, so recordEvent returns without waiting.
        val duration = currentTime - time
        MainScope().launch(block = (ReportStayCoroutine(receiverId, type, userId, duration, null) as suspend CoroutineScope.() -> Unit))
    }
}
