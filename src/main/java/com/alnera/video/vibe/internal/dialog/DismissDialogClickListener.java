/*
 * Close-button listener for CouponListDialog. It makes the image non-clickable, dismisses the
 * dialog and makes the image clickable again 600 ms later through ViewEnableRunnable4.
 */
package com.alnera.video.vibe.internal.dialog;

import android.view.View;
import android.widget.ImageView;

public final class DismissDialogClickListener implements View.OnClickListener {
    public final View view;
    public final CouponListDialog dialog;

    public DismissDialogClickListener(ImageView imageView, CouponListDialog couponListDialog) {
        view = imageView;
        dialog = couponListDialog;
    }

    @Override
    public final void onClick(View view2) {
        View view = this.view;
        view.setClickable(false);
        // dismissAllowingStateLoss does not throw when the host's state has already been saved,
        // which a plain dismiss would.
        dialog.dismissAllowingStateLoss();
        view.postDelayed(new ViewEnableRunnable4(view), 600L);
    }
}
