/*
 * A tap disables the overlay's clicks, hides the fragment's profile layer and stores false under a
 * first-enter key. Unless AppSettings reports the click-match-call option, it also reveals a tip
 * view inside the second card of the swipe stack. Clickability returns 600 ms later through
 * ClickReenabler.
 */
package app.valdazo;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.alnera.video.vibe.R;

import app.settings.store.AppSettings;
import app.ui.util.ViewUtils;
import app.text.StringDecoder;

/**
 * Dismisses the first-enter overlay when tapped.
 */
public final class FirstEnterClickListener implements View.OnClickListener {

    public final View view;
    public final SwipeWallFragment fragment;

    public FirstEnterClickListener(FrameLayout frameLayout, SwipeWallFragment fragment) {
        this.view = frameLayout;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Blocks repeated taps until the posted ClickReenabler runs on this same view.
        view.setClickable(false);
        ViewUtils.hide(fragment.getFlProfile());
        AppSettings.getPrefs().putBoolean(StringDecoder.decode("fir(st_)ent*er_+mat,ch"), false);

        if (!AppSettings.isClickMatchCall()) {
            // Show the hint inside the second card
            LinearLayout newUserTip = null;
            ViewGroup swipeCardLayout = fragment.getSwipeCardLayout();
            if (swipeCardLayout != null) {
                // Index 1 is the second card. If the layout or that child is missing, newUserTip
                // stays null when it is passed to show.
                View view = swipeCardLayout.getChildAt(1);
                if (view != null) {
                    newUserTip = view.findViewById(R.id.o3a);
                }
            }
            ViewUtils.show(newUserTip);
        }

        // The guard window is 600 ms from the tap, and the profile layer stays hidden after it
        // ends.
        view.postDelayed(new ClickReenabler(view), 600L);
    }

}
