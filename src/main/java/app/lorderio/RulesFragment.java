/*
 * Dialog fragment that shows a rules text, with its size, gravity, dim and layout given through
 * the overridden getters. onInitViews looks up the views and fills the text from the arguments
 * bundle. onBindViews attaches a dismiss listener to the icon. iconView stays null until
 * onInitViews finds it, so the listener is attached only if that lookup ran first.
 */
package app.lorderio;

import app.audio2.ClickListeners;

import android.os.BaseBundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnera.video.vibe.R;

import app.ui6.BaseDialogFragment;
import app.storage.AppUtils;
import app.text.AppHelper;

public final class RulesFragment extends BaseDialogFragment {
   public static final int STABILITY;
   public ImageView iconView;

   static {
      STABILITY = 0;
   }

   @Override
   public final float getDimAmount() {
      // 0.7 is the dim amount, on the 0 to 1 scale used for Android window dimming.
      return 0.7F;
   }

   @Override
   public final int getGravity() {
      // 17 is the value of Gravity.CENTER.
      return 17;
   }

   @Override
   public final int getHeight() {
      // -2 is the value of ViewGroup.LayoutParams.WRAP_CONTENT.
      return -2;
   }

   @Override
   public final int getLayoutRes() {
      return R.layout.d_x;
   }

   @Override
   public final int getWidth() {
      // Converts 288 dp to pixels, and the cast truncates the result to an int.
      return (int) AppUtils.intDpToPx(288);
   }

   @Override
   public final void onAfterViewCreated() {
   }

   @Override
   public final void onBindViews() {
      ImageView icon = this.iconView;
      ImageView target = icon;
      if (icon == null) {
         target = null;
      }

      ClickListeners.setClickListener(target, new RulesDismissClickListener(this));
   }

   @Override
   public final void onInitViews() {
      View root = this.getRootView();
      if (root != null) {
         this.iconView = (ImageView) root.findViewById(R.id.osm);
         TextView contentView = (TextView) root.findViewById(R.id.osr);
         BaseBundle arguments = this.getArguments();
         String content;
         if (arguments != null) {
            // Content is null when no arguments were set, and TextView.setText(null) then shows
            // empty text.
            content = arguments.getString(AppHelper.removeMarkers("key(_ru)les*_co+nte,nt"));
         } else {
            content = null;
         }

         contentView.setText(content);
      }

   }
}
