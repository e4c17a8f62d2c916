/*
 * Picks the message view-holder factory for a screen type: ChatUtils for Default, and
 * CustomViewHolderFactory for any LiveDialog.
 */
package app.chat.holder

import app.logs.ChatUtils
import com.alnera.video.vibe.lib_commons.constants.ChatScreenType
import com.netease.nim.uikit.business.session.viewholder.IMsgViewHolderFactory

fun createFactory(type: ChatScreenType): IMsgViewHolderFactory {
    return when (type) {
        ChatScreenType.Default -> ChatUtils()
        is ChatScreenType.LiveDialog -> CustomViewHolderFactory()
    }
}
