/*
 * Event pairing an old and a new IMMessage, both optional and null by default.
 */
package app.chat.events

import app.text.StringDecoder
import com.netease.nimlib.sdk.msg.model.IMMessage

/**
 * 消息更新事件
 * @property oldMessage 旧消息
 * @property newMessage 新消息
 */
data class MessageUpdateEvent(val oldMessage: IMMessage? = null, val newMessage: IMMessage? = null) {
    /**
     * A missing message is concatenated as the text null, so toString works with the defaults.
     */
    override fun toString(): String =
        StringDecoder.decode("Upd(ate)Msg*Pan+elE,ven-t(s.end/Msg0=") + oldMessage +
            StringDecoder.decode(", u(pda)teM*sg=") + newMessage + ")"
}
