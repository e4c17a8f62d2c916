/*
 * Handles a tap on a recent-session row's name. Unless the session's cached user is flagged
 * deleted, it opens the session through RoomLauncher with the CallHis types. It then blocks repeat
 * taps by clearing clickable and posting a runnable that restores it 600 ms later.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.room3.RoomLauncher;
import app.call3.FollowType;
import app.chat.ChatGroupType;

import com.netease.nimlib.sdk.msg.model.IMMessage;

public final class NameClickListener implements View.OnClickListener {
   public final View $this_apply;
   public final IMMessage $item;
   public final RecentSessionItem this$0;
   public final Context $context;

   public NameClickListener(TextView view, RecentSessionItem adapter, IMMessage item, Context context) {
      this.$this_apply = view;
      this.this$0 = adapter;
      this.$item = item;
      this.$context = context;
   }

   @Override
   public final void onClick(View view) {
      this.$this_apply.setClickable(false);
      // A deleted user gets a toast from showIfUserDeleted instead of a launch.
      if (!RecentSessionItem.showIfUserDeleted(this.this$0, this.$item.getSessionId())) {
         RoomLauncher.launch(this.$context, this.$item.getSessionId(), ChatGroupType.CallHis, FollowType.CallHis, null, null, 48);
      }

      // Re-enabling is scheduled on both paths, so the name never stays unclickable.
      this.$this_apply.postDelayed(new NameClickReenableRunnable(this.$this_apply), 600L);
   }
}
