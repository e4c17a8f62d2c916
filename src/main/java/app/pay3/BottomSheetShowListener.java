/*
 * When the bottom sheet dialog is shown, this finds its R.id.nls FrameLayout, gives it a
 * transparent ColorDrawable (color 0) as background, and sets both its peek height and its layout
 * height to 500 dp converted to pixels.
 */
package app.pay3;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.alnera.video.vibe.R;

import app.storage.AppUtils;

public final class BottomSheetShowListener implements DialogInterface.OnShowListener {
    public final BottomSheetDialog dialog;

    public BottomSheetShowListener(BottomSheetDialog bottomSheetDialog) {
        this.dialog = bottomSheetDialog;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        View findViewById = (FrameLayout) this.dialog.findViewById(R.id.nls);
        // If the layout has no such container, the sheet is left unchanged.
        if (findViewById != null) {
            findViewById.setBackground(new ColorDrawable(0));
            int intDpToPx = (int) AppUtils.intDpToPx(500);
            BottomSheetBehavior.from(findViewById).setPeekHeight(intDpToPx);
            // The view's height matches the peek height, so the collapsed sheet shows the whole
            // container. requestLayout applies the changed params.
            findViewById.getLayoutParams().height = intDpToPx;
            findViewById.requestLayout();
        }
    }
}
