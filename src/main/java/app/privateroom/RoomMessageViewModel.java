package app.privateroom;

import androidx.lifecycle.ViewModel;

import app.livedata.ObservableLiveData;
import app.session.Message2;

/**
 * Holds the last successfully sent message; it starts as null.
 */
public final class RoomMessageViewModel extends ViewModel {
    public final ObservableLiveData<Message2> messageLiveData = new ObservableLiveData<>(null);
}
