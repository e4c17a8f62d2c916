package app.live.ui3;

import androidx.fragment.app.FragmentManager;

import app.chat.events.ChatOpenEvent;
import app.eventbus.EventBus;

import com.alnera.video.vibe.lib_commons.constants.ChatScreenType;

/**
 * Only n0 does any work; the other FragmentManager.EY_2 callbacks are left empty.
 */
public final class BackStackLiveOpener implements FragmentManager.EY_2 {
    public final LiveChatDialog host;

    public BackStackLiveOpener(LiveChatDialog liveChatDialog) {
        this.host = liveChatDialog;
    }

    @Override // androidx.fragment.app.FragmentManager.EY_2
    public final void n0() {
        int initialFlags = LiveChatDialog.initialFlags;
        LiveChatDialog liveChatDialog = this.host;
        // The status event is posted only when c3.qD() holds exactly one entry. Zero or several
        // entries post nothing.
        if (liveChatDialog.getChildFragmentManager().c3.qD().size() == 1) {
            EventBus instance = EventBus.INSTANCE;
            EventBus.post(new ChatOpenEvent.UpdateUserStatusEvent(new ChatScreenType.LiveDialog(liveChatDialog.getRoomType())));
        }
    }

    @Override // androidx.fragment.app.FragmentManager.EY_2
    public final void c3() {
    }

    @Override // androidx.fragment.app.FragmentManager.EY_2
    public final void iZ() {
    }

    @Override // androidx.fragment.app.FragmentManager.EY_2
    public final void c1() {
    }

    @Override // androidx.fragment.app.FragmentManager.EY_2
    public final void is() {
    }
}
