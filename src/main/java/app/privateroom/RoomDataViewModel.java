/*
 * Holds three observable slots, all starting null: a tip item for room info, a list of room
 * message items for titles, and a placeholder item for the theme.
 */
package app.privateroom;

import app.chat.item.PlaceholderItem;
import app.chat.item.RoomMessageItem;
import app.chat.item.TipItem;
import app.livedata.ObservableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.List;

public final class RoomDataViewModel extends ViewModel {
    public final ObservableLiveData<TipItem> roomInfoSignal = new ObservableLiveData<>(null);
    public final ObservableLiveData<List<RoomMessageItem>> recommendTitles = new ObservableLiveData<>(null);
    public final ObservableLiveData<PlaceholderItem> roomTheme = new ObservableLiveData<>(null);
}
