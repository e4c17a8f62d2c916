/*
 * Click handler that makes the view unclickable, asks LiveRoomController to open a profile for
 * guide.text from the guide's activity, and posts GuideReenableRunnable to restore clickability
 * 600 ms later.
 */
package app.liveroom.ui;

import android.view.View;
import android.widget.ImageView;

import app.live3.LiveRoomController;
import app.locator.ResourceHelper;

import androidx.fragment.app.FragmentActivity;

public final class GuideClickListener implements View.OnClickListener {
    /**
     * The view given at construction, which is the one disabled and re-enabled, not the view
     * passed to onClick.
     */
    public final View view;

    public final GuideState guide;
    public GuideClickListener(ImageView view, GuideState guide) {
        this.view = view;
        this.guide = guide;
    }

    @Override
    public final void onClick(android.view.View view) {
        android.view.View currentView = this.view;
        currentView.setClickable(false);
        LiveRoomController controller = (LiveRoomController) ResourceHelper.requireService(LiveRoomController.class);
        GuideState guide = this.guide;
        FragmentActivity activity = guide.activity;
        controller.openProfile(activity == null ? null : activity, guide.text);
        // Clickability comes back after 600 ms, so the view takes no further clicks in that
        // window.
        currentView.postDelayed(new GuideReenableRunnable(currentView), 600L);
    }
}
