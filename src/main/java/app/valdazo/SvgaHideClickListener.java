/*
 * Click handler that disables its image view, dismisses the MatchCallFragment, and re-enables the
 * view after 600 ms through ClickEnableTask, so rapid repeat taps are dropped.
 */
package app.valdazo;

import android.view.View;
import android.widget.ImageView;

public final class SvgaHideClickListener implements View.OnClickListener {

    public final View view;
    public final MatchCallFragment fragment;

    public SvgaHideClickListener(ImageView imageView, MatchCallFragment matchCallFragment) {
        view = imageView;
        fragment = matchCallFragment;
    }

    @Override
    public final void onClick(View v) {
        view.setClickable(false);
        MatchCallFragment.dismiss(fragment);
        view.postDelayed(new ClickEnableTask(view), 600L);
    }
}
