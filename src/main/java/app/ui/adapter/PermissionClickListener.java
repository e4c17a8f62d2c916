/*
 * Handles a tap that may need a permission. The tapped view becomes unclickable at once and is
 * made clickable again 600 ms later by EnableClickRunnable. It acts only when the content view's
 * context is an Activity, the permission is not granted and the config is not VIP. If AppSettings
 * reports that the first permission prompt has not been shown, it sends an event and requests the
 * permission with request code 10071. Otherwise it opens the app settings screen.
 */
package app.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.alnera.video.vibe.R;
import com.alnera.video.vibe.internal.dialog.PermissionDialogs;

import app.locator.ResourceHelper;
import app.permission.PermissionRequester;
import app.settings.store.AppSettings;
import app.text.AppHelper;

public final class PermissionClickListener implements View.OnClickListener {
   public final View targetView;
   public final View contentView;
   public final ChatDecorAdapter config;

   public PermissionClickListener(View targetView, View contentView, ChatDecorAdapter config) {
      this.targetView = targetView;
      this.contentView = contentView;
      this.config = config;
   }

   @Override
   public final void onClick(View view) {
      View targetView = this.targetView;
      targetView.setClickable(false);
      Context context = contentView.getContext();
      Activity activity;
      // A context that is not an Activity skips the permission logic, but the click still gets
      // re-enabled below.
      if (context instanceof Activity) {
         activity = (Activity) context;
      } else {
         activity = null;
      }

      if (activity != null && !PermissionRequester.isGranted(activity, AppHelper.removeMarkers("and(roi)d.p*erm+iss,ion-.CA.MER/A")) && !config.isVip()) {
         if (!AppSettings.isFirstPermissionShown()) {
            ResourceHelper.sendCameraPermissionEvent(AppHelper.removeMarkers("cal(l"), AppHelper.removeMarkers("sho(w"));
            PermissionRequester.requestPermission(activity, activity.getString(R.string.fee), 10071,
                  AppHelper.removeMarkers("and(roi)d.p*erm+iss,ion-.CA.MER/A"));
         } else {
            PermissionDialogs.openAppSettings(activity);
         }
      }

      // Re-enables the view shortly after to block repeated taps
      targetView.postDelayed(new EnableClickRunnable(targetView), 600L);
   }
}
