/*
 * Click handler for a ShapeableImageView. It opens CoverImageHolder's image picker, records an
 * entry event, and keeps the image unclickable until a ShapeReEnableRunnable restores it.
 */
package app.live4;

import android.view.View;

import app.text.AppHelper;

import com.google.android.material.imageview.ShapeableImageView;

// Locks the view against repeated taps for 600 ms.
public final class ShapeableClickListener implements View.OnClickListener {
   public final View view;
   public final CoverImageHolder viewModel;

   public ShapeableClickListener(ShapeableImageView iv, CoverImageHolder chatFrameView) {
      this.view = iv;
      this.viewModel = chatFrameView;
   }

   @Override
   public final void onClick(View clicked) {
      this.view.setClickable(false);
      // Unlike CoverClickListener2, this handler opens the picker before reporting the event.
      CoverImageHolder.Companion.openImagePicker(this.viewModel);
      CoverImageHolder.Companion.reportEntryEvent(this.viewModel, AppHelper.removeMarkers("cov(er"), AppHelper.removeMarkers("cli(ck"));
      this.view.postDelayed(new ShapeReEnableRunnable(this.view), 600L);
   }
}
