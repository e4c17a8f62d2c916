/*
 * Opens a profile from AnchorSeatHolder's copyText when its container is tapped, then re-enables
 * the container after 600 ms. Because the text is read at click time, later changes to copyText
 * take effect without a new listener.
 */
package app.liveroom.ui;

import android.content.Context;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.text.AppHelper;
import app.viewmodel.BannerUrlUtils;
import app.live3.LiveRoomController;
import app.locator.ResourceHelper;

public final class CopyOnClickListener implements View.OnClickListener {
    public final AnchorSeatHolder holder;
    public final View layout;

    public CopyOnClickListener(ConstraintLayout constraintLayout, AnchorSeatHolder anchorSeatHolder) {
        this.layout = constraintLayout;
        this.holder = anchorSeatHolder;
    }

    @Override
    public final void onClick(View view) {
        // Blocks repeated taps until the delayed runnable re-enables the view.
        this.layout.setClickable(false);
        // Null or empty copyText skips navigation, but the click lock and the delayed re-enable
        // still run.
        if (!(this.holder.copyText == null || this.holder.copyText.length() == 0)) {
            // Tags the target with a marker-stripped source value before it is routed.
            String messageUtils = BannerUrlUtils.appendBannerFrom(this.holder.copyText, AppHelper.removeMarkers("ran(k_c)har*m_q+uee,n"));
            LiveRoomController profileRouter = (LiveRoomController) ResourceHelper.requireService(LiveRoomController.class);
            AnchorSeatHolder anchorSeatHolder = this.holder;
            Context context = anchorSeatHolder.context;
            if (context == null) {
                context = null;
            }
            profileRouter.openProfile(context, messageUtils);
        }
        this.layout.postDelayed(new ReenableClickRunnable(this.layout), 600);
    }
}
