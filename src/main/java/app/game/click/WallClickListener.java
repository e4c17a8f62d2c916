/*
 * Click handler for the rank wall layout. It disables the view, opens the fragment's rankLabel as
 * a deep link when the label is non-empty, and re-enables the view 600 ms later through
 * ClickReenableTask, so repeated taps inside that window are ignored.
 */
package app.game.click;

import app.upload3.DeepLinkNavigator;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class WallClickListener implements View.OnClickListener {

    public final View view;
    public final GameRankFragment fragment;

    public WallClickListener(ConstraintLayout constraintLayout, GameRankFragment gameRankFragment) {
        view = constraintLayout;
        fragment = gameRankFragment;
    }

    @Override
    public final void onClick(View v) {
        View view = this.view;
        view.setClickable(false);
        GameRankFragment gameRankFragment = fragment;
        // An empty rankLabel skips navigation, but the 600 ms lockout below still applies.
        if (gameRankFragment.rankLabel.length() > 0) {
            DeepLinkNavigator.instance.navigate(gameRankFragment.requireActivity(), gameRankFragment.rankLabel);
        }
        view.postDelayed(new ClickReenableTask(view), 600L);
    }
}
