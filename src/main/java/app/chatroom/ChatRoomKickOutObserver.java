package app.chatroom;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;

import app.chatroom2.KickOutHandler;
import gFD.ahz;

/**
 * 云信聊天室踢出观察者，只把非空的踢出事件转发给处理者
 */
public final class ChatRoomKickOutObserver implements Observer<ChatRoomKickOutEvent> {

    private final hiw.EY_2<ChatRoomKickOutEvent, ahz> observer;

    /**
     * The handler is stored once here and never replaced.
     */
    public ChatRoomKickOutObserver(final KickOutHandler observer) {
        this.observer = observer;
    }

    @Override
    public final void onEvent(final ChatRoomKickOutEvent event) {
        // Null kick-out events are ignored.
        if (event != null) {
            this.observer.invoke(event);
        }
    }
}
