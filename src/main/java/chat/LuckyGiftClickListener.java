/*
 * Handles a click on the lucky gift rank button of the gift panel. It disables the button and,
 * while the activity is still alive, shows or adds the rank dialog through the activity's fragment
 * manager. It then logs a click event and makes the button clickable again 600 ms later through
 * ReenableLuckyClickRunnable.
 */
package chat;

import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.promo2.RankDialog;
import app.text.AppHelper;
import app.analytics3.EventTracker;

public final class LuckyGiftClickListener implements View.OnClickListener {
    public final View $view;
    public final GiftPanelView fragment;

    public LuckyGiftClickListener(ImageView imageView, GiftPanelView giftPanelView) {
        this.$view = imageView;
        this.fragment = giftPanelView;
    }

    @Override
    public final void onClick(View view) {
        // Blocking clicks until the delayed runnable runs keeps a burst of taps from queuing
        // several dialog transactions.
        this.$view.setClickable(false);
        FragmentActivity activity = this.fragment.getActivity();
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            // Reuses an already added rank dialog, otherwise adds a new one.
            Fragment existing = supportFragmentManager.findFragmentByTag(AppHelper.removeMarkers("Luc(kyG)ift*Ran+kDi,alo-g"));
            if (existing != null) {
                transaction.show(existing);
            } else {
                transaction.add(new RankDialog(), AppHelper.removeMarkers("Luc(kyG)ift*Ran+kDi,alo-g"));
            }
            // Allows the commit even after the activity state was saved, at the cost of losing it
            // on restore.
            transaction.commitAllowingStateLoss();
        }
        // The click event is logged even when the activity is gone and no dialog is shown.
        EventTracker.logLiveLuckyGiftRank(AppHelper.removeMarkers("cli(ck"));
        this.$view.postDelayed(new ReenableLuckyClickRunnable(this.$view), 600L);
    }
}
