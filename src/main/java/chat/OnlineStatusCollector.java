/*
 * Flow collector that pushes each OnlineStatus into the owning ChatScreenFragment's title view and
 * returns Unit without suspending.
 */
package chat;

import kotlin.Unit;
import app.config8.OnlineStatus;

import com.alnera.video.vibe.thirdlib.nimsdk.ui.ChatTitleView;

import kotlinx.coroutines.flow.FlowCollector;
import kotlin.coroutines.Continuation;

public final class OnlineStatusCollector<T> implements FlowCollector {
    public final ChatScreenFragment owner;

    public OnlineStatusCollector(ChatScreenFragment chatScreenFragment) {
        this.owner = chatScreenFragment;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        OnlineStatus onlineStatus = (OnlineStatus) obj;
        ChatTitleView chatTitleView = this.owner.titleView;
        // While the title view is null, statuses are dropped, not kept for later.
        if (chatTitleView != null) {
            chatTitleView.setOnlineStatus(onlineStatus);
        }
        return Unit.INSTANCE;
    }
}
