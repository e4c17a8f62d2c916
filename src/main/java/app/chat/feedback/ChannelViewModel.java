/*
 * A lifecycle ViewModel that holds one integer live-data holder, constructed with null.
 */
package app.chat.feedback;

import app.livedata.IntegerLiveData;

import androidx.lifecycle.ViewModel;

public final class ChannelViewModel extends ViewModel {

    public final IntegerLiveData stateHolder = new IntegerLiveData(null);
}
