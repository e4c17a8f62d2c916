package app.live.ui3;

import androidx.fragment.app.FragmentManager;

import app.chat.events.ChatOpenEvent;
import app.eventbus.EventBus;

import com.alnera.video.vibe.lib_commons.constants.ChatScreenType;

/**
 * Only onBackStackChanged does any work; the other methods are left empty.
 */
public final class BackStackLiveOpener implements FragmentManager.OnBackStackChangedListener {
    public final LiveChatDialog host;

    public BackStackLiveOpener(LiveChatDialog liveChatDialog) {
        this.host = liveChatDialog;
    }

    @Override
    public final void onBackStackChanged() {
        int initialFlags = LiveChatDialog.INITIAL_INDEX;
        LiveChatDialog liveChatDialog = this.host;
        // The status event is posted only when the child fragment list holds exactly one entry. Zero or several
        // entries post nothing.
        if (liveChatDialog.getChildFragmentManager().getFragments().size() == 1) {
            EventBus instance = EventBus.instance;
            EventBus.post(new ChatOpenEvent.UpdateUserStatusEvent(new ChatScreenType.LiveDialog(liveChatDialog.getRoomType())));
        }
    }

    public final void c3() {
    }

    public final void iZ() {
    }

    public final void c1() {
    }

    public final void is() {
    }
}
