/*
 * Reacts to a dialog shown over the chat list. The show and negative callbacks post a ChatScreen
 * event tagged with the fragment's current room type. The positive callback opens group creation
 * when the loading state allows it. Every callback dismisses the dialog it receives as its last
 * step.
 */
package app.chat.history;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import com.alnera.video.vibe.R;
import com.alnera.video.vibe.internal.activity.message.CreateChatGroupActivity;
import com.alnera.video.vibe.internal.dialog.DialogCallbacks;
import com.alnera.video.vibe.lib_commons.constants.ChatScreenType;

import app.audio2.ToastUtils;
import app.config8.ConfigState;
import app.eventbus.EventBus;
import app.events3.ChatScreenEvent;
import app.events3.ChatScreenHolder;

public final class ChatGroupDialogListener implements DialogCallbacks.Listener {
    public final ChatListFragment fragment;

    public ChatGroupDialogListener(ChatListFragment chatListFragment) {
        this.fragment = chatListFragment;
    }

    @Override
    public final void onShow(Dialog dialog) {
        // The room type is read when the callback runs, not at construction, so it reflects the
        // fragment's current value.
        int roomType = this.fragment.getRoomType();
        ChatScreenType.LiveDialog liveDialog = new ChatScreenType.LiveDialog(roomType);
        EventBus.post(new ChatScreenEvent(liveDialog));
        dialog.dismiss();
    }

    @Override
    public final void onNegative(Dialog dialog) {
        int roomType = this.fragment.getRoomType();
        ChatScreenType.LiveDialog liveDialog = new ChatScreenType.LiveDialog(roomType);
        EventBus.post(new ChatScreenHolder(liveDialog));
        dialog.dismiss();
    }

    @Override
    public final void onPositive(Dialog dialog) {
        if (ConfigState.loadingState.getValue().booleanValue()) {
            Context activity = this.fragment.getActivity();
            if (activity != null) {
                activity.startActivity(new Intent(activity, CreateChatGroupActivity.class));
            }
        } else {
            ToastUtils.showShortToastRes(R.string.iiq);
        }
        // Dismissal runs on both branches, so a refused creation that shows the toast still closes
        // the dialog.
        dialog.dismiss();
    }
}
