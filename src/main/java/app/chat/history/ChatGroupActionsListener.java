/*
 * Handles the three WindowDialogs callbacks for the chat tabs screen. Each callback first records
 * a menu action through ChatMenuTracker. Cancel and confirm then post a ChatScreen event for the
 * default screen, and dismissal tries to open group creation. The fragment is used only to get an
 * Activity for launching CreateChatGroupActivity.
 */
package app.chat.history;

import android.content.Context;
import android.content.Intent;

import com.alnera.video.vibe.R;
import com.alnera.video.vibe.internal.activity.message.CreateChatGroupActivity;
import com.alnera.video.vibe.internal.dialog.WindowDialogs;
import com.alnera.video.vibe.lib_commons.constants.ChatScreenType;

import app.audio2.ToastUtils;
import app.config8.ConfigState;
import app.eventbus.EventBus;
import app.events3.ChatScreenEvent;
import app.events3.ChatScreenHolder;
import app.text.AppHelper;
import app.tracking.ChatMenuTracker;

public final class ChatGroupActionsListener implements WindowDialogs.Listener {
    public final ChatMainTabsFragment fragment;

    public ChatGroupActionsListener(ChatMainTabsFragment chatTabFragment) {
        this.fragment = chatTabFragment;
    }

    @Override
    public final void onCancel() {
        ChatMenuTracker.trackAction(AppHelper.removeMarkers("mar(k_r)ead"));
        // Cancel posts a ChatScreenHolder, while confirm below posts a ChatScreenEvent; both carry
        // the same Default screen type.
        EventBus.post(new ChatScreenHolder(ChatScreenType.Default.INSTANCE));
    }

    @Override
    public final void onConfirm() {
        ChatMenuTracker.trackAction(AppHelper.removeMarkers("cle(ar_)msg"));
        EventBus.post(new ChatScreenEvent(ChatScreenType.Default.INSTANCE));
    }

    @Override
    public final void onDismissed() {
        ChatMenuTracker.trackAction(AppHelper.removeMarkers("fou(nd_)gro*up"));
        // Group creation opens only when the loading state flag is true; otherwise a short toast
        // from a string resource is shown. If the fragment has no activity, the tap is tracked but
        // nothing opens.
        if (ConfigState.loadingState.getValue().booleanValue()) {
            Context activity = this.fragment.getActivity();
            if (activity != null) {
                activity.startActivity(new Intent(activity, CreateChatGroupActivity.class));
            }
        } else {
            ToastUtils.showShortToastRes(R.string.iiq);
        }
    }
}
