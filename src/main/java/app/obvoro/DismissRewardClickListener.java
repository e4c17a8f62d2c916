/*
 * Closes a RoomRewardFragment when an image view is tapped. The view is disabled first and
 * re-enabled 600 ms later by the nested runnable, so taps in that window do nothing.
 */
package app.obvoro;

import android.view.View;
import android.widget.ImageView;

public final class DismissRewardClickListener implements View.OnClickListener {
    public final View view;
    public final RoomRewardFragment fragment;

    public DismissRewardClickListener(final ImageView view, final RoomRewardFragment f) {
        this.view = view;
        this.fragment = f;
    }

    @Override
    public final void onClick(final android.view.View v) {
        view.setClickable(false);
        // dismissAllowingStateLoss still closes the fragment when its state has already been
        // saved, at the cost of that change not being restored.
        fragment.dismissAllowingStateLoss();
        view.postDelayed(new ReEnableClickRunnable(view), 600L);
    }

    public static final class ReEnableClickRunnable implements Runnable {
        public final View view;

        public ReEnableClickRunnable(final View v) {
            view = v;
        }

        @Override
        public final void run() {
            view.setClickable(true);
        }
    }
}
