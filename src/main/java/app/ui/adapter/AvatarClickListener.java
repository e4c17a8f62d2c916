package app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import analytics.DeviceUtils;
import app.analytics2.EventRecord;
import app.call3.FollowType;
import app.log3.FlagDefaults;
import app.text.AppHelper;

import com.alnera.video.vibe.lib_commons.model.UserInfo;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * Avatar tap in a recent-session row: starts the request for the session user and records a click
 * event carrying the session id, unless the user is deleted.
 *
 * <p>The same class also serves the avatar of a UserListAdapter row (it stood in
 * AvatarClickListener.2.java): built with that adapter, a tap calls DeviceUtils.startRequest for the
 * row's user, and further taps are blocked for 600 ms.
 */
public final class AvatarClickListener implements View.OnClickListener {
   public final View $this_apply;
   public final IMMessage $item;
   public final RecentSessionItem this$0;
   public final Context $context;
   public final View avatarView;
   public final UserListAdapter adapter;
   public final View tagView;

   public AvatarClickListener(ImageView view, RecentSessionItem adapter, IMMessage item, Context context) {
      this.$this_apply = view;
      this.this$0 = adapter;
      this.$item = item;
      this.$context = context;
      this.avatarView = null;
      this.adapter = null;
      this.tagView = null;
   }

   public AvatarClickListener(ImageView imageView, UserListAdapter userListAdapter, View view) {
      this.$this_apply = null;
      this.this$0 = null;
      this.$item = null;
      this.$context = null;
      this.avatarView = imageView;
      this.adapter = userListAdapter;
      this.tagView = view;
   }

   @Override
   public final void onClick(View view) {
      // Built by UserListAdapter: the row avatar's own click.
      if (this.adapter != null) {
         onUserRowClick();
         return;
      }
      // Disabled before the deleted check so the 600 ms re-enable below runs on every path.
      this.$this_apply.setClickable(false);
      if (!RecentSessionItem.showIfUserDeleted(this.this$0, this.$item.getSessionId())) {
         DeviceUtils.startRequest(this.$context, this.$item.getSessionId(), FollowType.CallHis, null, null, null);
         EventRecord event = new EventRecord(AppHelper.removeMarkers("his(tor)y_a*vat+ar_,cli-ck"));
         event.putParam(AppHelper.removeMarkers("tar(get)_ui*d"), this.$item.getSessionId());
         FlagDefaults.INSTANCE.dispatchWithDefaults(event, false, 3);
      }

      this.$this_apply.postDelayed(new AvatarClickReenableRunnable(this.$this_apply), 600L);
   }

   private void onUserRowClick() {
      this.avatarView.setClickable(false);
      UserListAdapter userListAdapter = this.adapter;
      // The tag is unboxed and looked up in users at click time. A null tag or a position past
      // the end of the list throws.
      Object obj = userListAdapter.users.get(((Integer) this.tagView.getTag()).intValue());
      DeviceUtils.startRequest(
              userListAdapter.context,
              ((UserInfo) obj).getUid(),
              FollowType.FakeMatch,
              null,
              null,
              null);
      this.avatarView.postDelayed(new AvatarEnableRunnable(this.avatarView), 600);
   }
}
