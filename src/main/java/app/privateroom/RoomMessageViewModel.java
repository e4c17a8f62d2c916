package app.privateroom;

import androidx.lifecycle.ViewModel;

import app.livedata.ObservableLiveData;
import session.Message;

/**
 * Holds the last successfully sent message; it starts as null.
 */
public final class RoomMessageViewModel extends ViewModel {
    public final ObservableLiveData<Message> messageLiveData = new ObservableLiveData<>(null);
}
