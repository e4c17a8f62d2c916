package app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import analytics.DeviceUtils;
import app.analytics2.EventRecord;
import app.call3.FollowType;
import app.log3.FlagDefaults;
import app.text.AppHelper;

import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * Avatar tap in a recent-session row: starts the request for the session user and records a click
 * event carrying the session id, unless the user is deleted.
 */
public final class AvatarClickListener implements View.OnClickListener {
   public final View $this_apply;
   public final IMMessage $item;
   public final RecentSessionItem this$0;
   public final Context $context;

   public AvatarClickListener(ImageView view, RecentSessionItem adapter, IMMessage item, Context context) {
      this.$this_apply = view;
      this.this$0 = adapter;
      this.$item = item;
      this.$context = context;
   }

   @Override
   public final void onClick(View view) {
      // Disabled before the deleted check so the 600 ms re-enable below runs on every path.
      this.$this_apply.setClickable(false);
      if (!RecentSessionItem.showIfUserDeleted(this.this$0, this.$item.getSessionId())) {
         DeviceUtils.startRequest(this.$context, this.$item.getSessionId(), FollowType.CallHis, null, null, null, 56);
         EventRecord event = new EventRecord(AppHelper.removeMarkers("his(tor)y_a*vat+ar_,cli-ck"));
         event.putParam(AppHelper.removeMarkers("tar(get)_ui*d"), this.$item.getSessionId());
         FlagDefaults.INSTANCE.dispatchWithDefaults(event, false, 3);
      }

      this.$this_apply.postDelayed(new AvatarClickReenableRunnable(this.$this_apply), 600L);
   }
}
