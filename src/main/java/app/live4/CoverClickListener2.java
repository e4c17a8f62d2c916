/*
 * Click handler for a text button. It records an entry event through CoverImageHolder, opens the
 * holder's image picker, and keeps the button unclickable until a CoverReEnableRunnable restores
 * it.
 */
package app.live4;

import android.view.View;
import android.widget.TextView;

import app.text.AppHelper;

// Locks the view against repeated taps for 600 ms.
public final class CoverClickListener2 implements View.OnClickListener {
   public final View view;
   public final CoverImageHolder viewModel;

   public CoverClickListener2(TextView selectCoverBtn, CoverImageHolder chatFrameView) {
      this.view = selectCoverBtn;
      this.viewModel = chatFrameView;
   }

   @Override
   public final void onClick(View clicked) {
      // Disabled before the picker opens, so taps during the 600 ms window do not reach this
      // handler again.
      this.view.setClickable(false);
      CoverImageHolder.Companion.reportEntryEvent(this.viewModel, AppHelper.removeMarkers("cov(er"), AppHelper.removeMarkers("cli(ck"));
      CoverImageHolder.Companion.openImagePicker(this.viewModel);
      this.view.postDelayed(new CoverReEnableRunnable(this.view), 600L);
   }
}
