/*
 * Handles a tap on a recent-session row's message text. Unless the session's cached user is
 * flagged deleted, it opens the session through RoomLauncher with the CallHis group and follow
 * types. It then blocks repeat taps by clearing clickable and posting a runnable that restores it
 * 600 ms later.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.room3.RoomLauncher;
import app.call3.FollowType;
import app.chat.ChatGroupType;

import com.netease.nimlib.sdk.msg.model.IMMessage;

public final class DetailClickListener implements View.OnClickListener {
   public final View $this_apply;
   public final IMMessage $item;
   public final RecentSessionItem this$0;
   public final Context $context;

   public DetailClickListener(TextView view, RecentSessionItem adapter, IMMessage item, Context context) {
      this.$this_apply = view;
      this.this$0 = adapter;
      this.$item = item;
      this.$context = context;
   }

   @Override
   public final void onClick(View view) {
      this.$this_apply.setClickable(false);
      // showIfUserDeleted toasts and returns true for a deleted user, so the launch is skipped.
      if (!RecentSessionItem.showIfUserDeleted(this.this$0, this.$item.getSessionId())) {
         RoomLauncher.launch(this.$context, this.$item.getSessionId(), ChatGroupType.CallHis, FollowType.CallHis, null, null, 48);
      }

      // Runs on both paths, so the view is re-enabled even when nothing was launched.
      this.$this_apply.postDelayed(new DetailClickReenableRunnable(this.$this_apply), 600L);
   }
}
