/*
 * Bridges the SDK's chat-room status Observer to a Kotlin function. A non-null status change goes
 * to the RoomStatusHandler given at construction, and a null one is dropped without any call.
 */
package app.chatroom;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomStatusChangeData;

import app.chatroom2.RoomStatusHandler;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * 云信聊天室状态观察者，只把非空的状态变化转发给处理者
 */
public final class ChatRoomStatusObserver implements Observer<ChatRoomStatusChangeData> {

    /**
     * Final and set once, so each event reaches the same handler.
     */
    private final Function1<ChatRoomStatusChangeData, Unit> observer;

    public ChatRoomStatusObserver(final RoomStatusHandler observer) {
        this.observer = observer;
    }

    @Override
    public final void onEvent(final ChatRoomStatusChangeData data) {
        if (data != null) {
            Function1<ChatRoomStatusChangeData, Unit> clbk = this.observer;
            clbk.invoke(data);
        }
    }
}
