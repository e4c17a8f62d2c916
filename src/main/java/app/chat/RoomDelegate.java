/*
 * Adapts a ChatRoomController to the ChatSessionListener interface by holding it under a generic
 * listener type and forwarding each call to it. Item callbacks work in two steps against that same
 * controller. First the incoming entry is cast to ChatParamsBuilder and passed to resolveItem.
 * Then the ChatEntry that comes back is handed to the matching callback. The list-load and
 * data-load callbacks pass their ChatCallback straight through with no resolution step. The
 * delegate is set once in the constructor and never replaced, so every call reaches the same
 * controller.
 */
package app.chat;

import androidx.annotation.NonNull;

import app.chat.callback.ChatCallback;
import app.chat.callback.ChatEntry;
import app.chat.callback.ChatSessionListener;
import app.chatroom.ChatRoomController;

/**
 * Forwards every callback to the wrapped ChatRoomController; entries are first
 * resolved through the controller itself.
 */
public final class RoomDelegate implements ChatSessionListener {

    /**
     * Fixed at construction. Typing it as a listener over ChatEntry lets both resolveItem and the
     * item callbacks be called on it without further casts.
     */
    public final ChatSessionListener<Object, ChatEntry> delegate;

    /**
     * The double cast goes through the raw ChatSessionListener type, so the type arguments are not
     * checked at runtime. Only the ChatSessionListener part of the cast is checked.
     */
    public RoomDelegate(@NonNull final ChatRoomController target) {
        super();
        // 将 ChatRoomController 强转为 ChatSessionListener<Object, ChatEntry> 后保存
        this.delegate = (ChatSessionListener<Object, ChatEntry>) (ChatSessionListener) target;
    }

    @Override
    public final void onItemDeleted(final ChatEntry entry) {
        // Each entry callback casts to ChatParamsBuilder first, so any other ChatEntry throws
        // ClassCastException before the controller is reached. A null entry passes the cast and
        // goes on to resolveItem.
        ChatParamsBuilder item = (ChatParamsBuilder) entry;
        ChatEntry resolved = this.delegate.resolveItem(item);
        ChatSessionListener<Object, ChatEntry> listener = this.delegate;
        listener.onItemDeleted(resolved);
    }

    @Override
    public final void onItemPinned(final ChatEntry pinned, final boolean isTop) {
        // As in the other item callbacks, the pinned entry is resolved before forwarding. The
        // isTop flag is passed through unchanged.
        ChatParamsBuilder item = (ChatParamsBuilder) pinned;
        ChatEntry resolved = this.delegate.resolveItem(item);
        ChatSessionListener<Object, ChatEntry> listener = this.delegate;
        listener.onItemPinned(resolved, isTop);
    }

    @Override
    public final void onItemClicked(final ChatEntry entry) {
        ChatParamsBuilder item = (ChatParamsBuilder) entry;
        ChatEntry resolved = this.delegate.resolveItem(item);
        ChatSessionListener<Object, ChatEntry> listener = this.delegate;
        listener.onItemClicked(resolved);
    }

    @Override
    public final void onItemLongClicked(final ChatEntry entry) {
        ChatParamsBuilder item = (ChatParamsBuilder) entry;
        ChatEntry resolved = this.delegate.resolveItem(item);
        ChatSessionListener<Object, ChatEntry> listener = this.delegate;
        listener.onItemLongClicked(resolved);
    }

    @Override
    public final void onListLoaded(final ChatCallback callback) {
        // No cast or resolution happens here: the callback object goes to the controller as it
        // arrived.
        this.delegate.onListLoaded(callback);
    }

    /**
     * Exposes the controller's resolution directly. The item callbacks in this class call the
     * delegate's resolveItem themselves rather than this method.
     */
    @Override
    @NonNull
    public final ChatEntry resolveItem(@NonNull final ChatParamsBuilder entry) {
        return this.delegate.resolveItem(entry);
    }

    @Override
    public final void onItemUpdated(final ChatEntry entry) {
        ChatParamsBuilder item = (ChatParamsBuilder) entry;
        ChatEntry resolved = this.delegate.resolveItem(item);
        ChatSessionListener<Object, ChatEntry> listener = this.delegate;
        listener.onItemUpdated(resolved);
    }

    @Override
    public final void onItemRead(final ChatEntry entry) {
        ChatParamsBuilder item = (ChatParamsBuilder) entry;
        ChatEntry resolved = this.delegate.resolveItem(item);
        ChatSessionListener<Object, ChatEntry> listener = this.delegate;
        listener.onItemRead(resolved);
    }

    @Override
    public final void onItemRecalled(final ChatEntry entry) {
        ChatParamsBuilder item = (ChatParamsBuilder) entry;
        ChatEntry resolved = this.delegate.resolveItem(item);
        ChatSessionListener<Object, ChatEntry> listener = this.delegate;
        listener.onItemRecalled(resolved);
    }

    @Override
    public final void onItemSelected(final ChatEntry entry) {
        ChatParamsBuilder item = (ChatParamsBuilder) entry;
        ChatEntry resolved = this.delegate.resolveItem(item);
        ChatSessionListener<Object, ChatEntry> listener = this.delegate;
        listener.onItemSelected(resolved);
    }

    @Override
    public final void onItemInserted(final ChatEntry entry) {
        ChatParamsBuilder item = (ChatParamsBuilder) entry;
        ChatEntry resolved = this.delegate.resolveItem(item);
        ChatSessionListener<Object, ChatEntry> listener = this.delegate;
        listener.onItemInserted(resolved);
    }

    @Override
    public final void onDataLoaded(final ChatCallback callback) {
        // Like onListLoaded, passes the callback through unchanged and resolves nothing.
        ChatSessionListener<Object, ChatEntry> listener = this.delegate;
        listener.onDataLoaded(callback);
    }
}
