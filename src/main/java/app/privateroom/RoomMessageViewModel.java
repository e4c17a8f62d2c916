package app.privateroom;

import androidx.lifecycle.bDw;

import app.livedata.ObservableLiveData;
import session.Message;

/**
 * Holds the last successfully sent message; it starts as null.
 */
public final class RoomMessageViewModel extends bDw {
    public final ObservableLiveData<Message> messageLiveData = new ObservableLiveData<>(null);
}
