/*
 * Click handler that disables the tapped view, runs the permission check and live start for the
 * fragment's activity, then re-enables the view 600 ms later so quick repeated taps cannot start
 * twice.
 */
package app.chat2;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

public final class ClickDebounceListener implements View.OnClickListener {
    public final View clickable;
    public final LiveRoomFragment fragment;

    public ClickDebounceListener(final View clickable, LiveRoomFragment liveRoomFragment) {
        super();
        this.clickable = clickable;
        this.fragment = liveRoomFragment;
    }

    @Override
    public final void onClick(final View view) {
        // Disabling the view first means taps that land while the check runs are ignored.
        this.clickable.setClickable(false);
        final FragmentActivity activity = this.fragment.activity;
        CallPermissionHelper.checkPermissionsAndStart(activity);
        // Posting on the view itself runs the re-enable on the view's thread after 600 ms.
        this.clickable.postDelayed(new ClickReenableTask(this.clickable), 600L);
    }
}
