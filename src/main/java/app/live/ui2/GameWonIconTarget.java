/*
 * Glide target that sizes a loaded drawable for the animation view's title and hands it off on the
 * title's UI thread. When Glide clears the load, it clears the title's compound drawables.
 */
package app.live.ui2;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import app.dispatch.UiTaskRunnable;
import app.storage.AppUtils;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.alnera.video.vibe.live.view.GameWonFloatAnimView;

/**
 * Image target for loading anim icon
 */
public final class GameWonIconTarget extends CustomTarget<Drawable> {
   public final GameWonFloatAnimView animView;

   public GameWonIconTarget(GameWonFloatAnimView animView) {
      super();
      this.animView = animView;
   }

   @Override
   public final void onLoadCleared(Drawable placeholder) {
      TextView titleText = this.animView.titleText;
      // Glide requires that a cleared resource is no longer used, so all four compound drawables
      // are removed.
      titleText.setCompoundDrawables(null, null, null, null);
   }

   @Override
   public final void onLoadFailed(Drawable errorDrawable) {
   }

   @Override
   public final void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
      Drawable drawable = (Drawable) resource;
      // Bounds are set before the hand-off: 18 dp wide by 16 dp high, each rounded to whole
      // pixels.
      drawable.setBounds(0, 0, AppUtils.dpToPxRounded(18), AppUtils.dpToPxRounded(16));
      GameWonFloatAnimView view = this.animView;
      View titleText = view.titleText;
      // View.post runs the task on the title view's UI thread.
      titleText.post(new UiTaskRunnable(8, view, drawable));
   }
}
