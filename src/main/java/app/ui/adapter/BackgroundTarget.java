/*
 * Glide target that turns a loaded bitmap into a nine-patch drawable through NinePatchFactory and
 * sets it as the wrapped view's background. When Glide clears the load, the view falls back to a
 * fixed mipmap background.
 */
package app.ui.adapter;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.view.View;

import com.alnera.video.vibe.R;

import app.core2.CoreApplication;
import graphics.NinePatchFactory;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public final class BackgroundTarget extends CustomTarget<Bitmap> {
   public final View view;
   public final int placeholderResId;

   @Override
   public final void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
      Bitmap bitmap = (Bitmap) resource;
      Application app = CoreApplication.appInstance;
      // The factory receives the application instance from CoreApplication as its context, not the
      // view's context.
      NinePatchDrawable drawable = NinePatchFactory.create(app, bitmap);
      this.view.setBackground(drawable);
   }

   @Override
   public final void onLoadCleared(Drawable placeholder) {
      // Uses the stored resource id and ignores the placeholder drawable that Glide passes in.
      this.view.setBackgroundResource(this.placeholderResId);
   }

   public BackgroundTarget(View view) {
      super();
      this.view = view;
      this.placeholderResId = R.mipmap.stv;
   }
}
