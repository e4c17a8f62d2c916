package app.privateroom;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import app.live.proto.RoomType;
import app.livedata.ObservableLiveData;
import app.session.Message2;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Holds the last successfully sent message; it starts as null.
 */
public final class RoomMessageViewModel extends ViewModel {
    public final ObservableLiveData<Message2> messageLiveData = new ObservableLiveData<>(null);

    /**
     * Sends a chat message of the given room (PrivateRoomFragment3 sends the text typed in its
     * private room: the room call id and the chat room id) through RoomMessageSender in this view
     * model's scope; a successful send then shows up in messageLiveData.
     */
    public final void sendMessage(RoomType roomType, String roomCallId, long chatRoomId, Message2 message) {
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                new RoomMessageSender(roomType, roomCallId, chatRoomId, message, this, null));
    }
}
