package app.chat.feedback;

import app.live.model.RoomProfileInfo;

import app.livedata.StringLiveData;

import androidx.lifecycle.ViewModel;

import app.result2.EventChannel;

/**
 * The paging channel is created with 0, and the string source starts as null.
 */
public final class MessageViewModel extends ViewModel {

    public final EventChannel<RoomProfileInfo> pagingData = new EventChannel<>(0);

    public final StringLiveData source = new StringLiveData(null);
}
