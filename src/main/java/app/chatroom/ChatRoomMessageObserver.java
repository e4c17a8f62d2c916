/*
 * Bridges the SDK's chat-room message Observer to a Kotlin function. Each non-null batch of
 * messages is handed, as the same list object, to the handler given at construction, and a null
 * batch is ignored. An empty list is not null, so it is still forwarded.
 */
package app.chatroom;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

import app.chatroom2.ChatMessageHandler;
import kotlin.Unit;

import java.util.List;
import kotlin.jvm.functions.Function1;

/**
 * 云信聊天室消息观察者，只把非空的消息列表转发给处理者
 */
public final class ChatRoomMessageObserver implements Observer<List<? extends ChatRoomMessage>> {

    private Function1<? super List<? extends ChatRoomMessage>, Unit> observer;

    public ChatRoomMessageObserver(final ChatMessageHandler observer) {
        this.observer = observer;
    }

    @Override
    public final void onEvent(final List<? extends ChatRoomMessage> messages) {
        if (messages != null) {
            final Function1<? super List<? extends ChatRoomMessage>, Unit> clbk = this.observer;
            clbk.invoke(messages);
        }
    }
}
