/*
 * Bridges the SDK's kick-out Observer callback to a Kotlin function. onEvent drops null events and
 * passes any other event once to the KickOutHandler given at construction.
 */
package app.chatroom;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;

import app.chatroom2.KickOutHandler;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * 云信聊天室踢出观察者，只把非空的踢出事件转发给处理者
 */
public final class ChatRoomKickOutObserver implements Observer<ChatRoomKickOutEvent> {

    /**
     * Stored under its Function1 type, which the constructor assignment requires KickOutHandler to
     * satisfy.
     */
    private final Function1<ChatRoomKickOutEvent, Unit> observer;

    public ChatRoomKickOutObserver(final KickOutHandler observer) {
        this.observer = observer;
    }

    @Override
    public final void onEvent(final ChatRoomKickOutEvent event) {
        if (event != null) {
            this.observer.invoke(event);
        }
    }
}
