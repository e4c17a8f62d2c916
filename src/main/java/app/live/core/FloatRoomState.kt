/*
 * Holds the state of the room shown in the floating window: its source, type and room info, plus
 * flags and ids that callers change while the window is open. channelInfoData converts roomInfo on
 * demand and caches the result in channelInfo.
 */
package app.live.core

import app.text.StringDecoder
import com.alnera.video.vibe.lib_commons.model.live.LiveChannelInfo
import com.alnera.video.vibe.live.liveroom.data.LiveRoomInfo

/**
 * 悬浮窗房间状态
 */
data class FloatRoomState(
    val source: String,
    val type: Int,
    @JvmField val roomInfo: LiveRoomInfo?,
    var muteSound: Boolean = false,
    var sessionIds: List<String> = ArrayList(),
    var firstLiveId: String? = null,
    var extra: String = ""
) {
    /**
     * Caches the converted room info; filled by the first read of channelInfoData unless a caller
     * (GuideDialogHelper) sets it first.
     */
    internal var channelInfo: LiveChannelInfo? = null

    // 首次访问时由 roomInfo 生成并缓存
    val channelInfoData: LiveChannelInfo?
        get() {
            // The conversion runs only while the cache is empty. A null roomInfo leaves the cache
            // null, so the conversion is tried again on the next read.
            if (channelInfo == null) {
                channelInfo = roomInfo?.toChannelInfo()
            }
            return channelInfo
        }

    override fun toString(): String {
        return StringDecoder.decode("Glo(bal)Liv*ePa+ram,Mod-el(.fro/m=") + source +
            StringDecoder.decode(", r(oom)Typ*e=") + type +
            StringDecoder.decode(", r(oom)Inf*o=") + roomInfo +
            StringDecoder.decode(", m(ute)Sou*nd=") + muteSound +
            StringDecoder.decode(", u(ids)=") + sessionIds +
            StringDecoder.decode(", c(ove)rSe*ssi+onI,d=") + firstLiveId +
            StringDecoder.decode(", f(irs)tLi*veI+d=") + extra + ')'
    }
}
