/*
 * Listener generic over a data type T and an entry type U limited to the ChatEntry marker. It
 * takes callbacks for loading the list and the data, receives per-entry events, and resolves an
 * entry from a ChatParamsBuilder.
 */
package app.chat.callback;

import app.chat.ChatParamsBuilder;
import app.chat.RoomState;

public interface ChatSessionListener<T, U extends ChatEntry> {

    void onListLoaded(ChatCallback<RoomState> callback);

    void onItemUpdated(U v);

    ChatEntry resolveItem(ChatParamsBuilder params);

    void onItemClicked(U item);

    void onDataLoaded(ChatCallback<T> callback);

    void onItemPinned(U u, boolean z);

    void onItemRead(U u);

    void onItemLongClicked(U item);

    void onItemSelected(U u);

    void onItemInserted(U u);

    void onItemDeleted(U u);

    void onItemRecalled(U u);
}
