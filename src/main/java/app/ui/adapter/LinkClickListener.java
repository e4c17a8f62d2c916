/*
 * Opens a deep link carried by a ChatDecorAdapter row when its text is tapped. Empty targets and
 * non-Activity contexts are ignored, and the view is locked against repeat taps for 600 ms either
 * way.
 */
package app.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.upload3.DeepLinkNavigator;

public final class LinkClickListener implements View.OnClickListener {
   public final View $this_apply;
   public final String $targetValue;
   public final ChatDecorAdapter this$0;

   public LinkClickListener(TextView view, String targetValue, ChatDecorAdapter adapter) {
      this.$this_apply = view;
      this.$targetValue = targetValue;
      this.this$0 = adapter;
   }

   @Override
   public final void onClick(View view) {
      this.$this_apply.setClickable(false);
      // An empty target does nothing but still passes through the lockout below.
      if (this.$targetValue.length() != 0) {
         Context context = this.this$0.getContext();
         Activity activity = null;
         // DeepLinkNavigator needs an Activity; with any other context the tap is silently
         // dropped.
         if (context instanceof Activity) {
            activity = (Activity) context;
         }

         if (activity != null) {
            DeepLinkNavigator.INSTANCE.navigate(activity, this.$targetValue);
         }
      }

      this.$this_apply.postDelayed(new LinkClickReenableRunnable(this.$this_apply), 600L);
   }
}
