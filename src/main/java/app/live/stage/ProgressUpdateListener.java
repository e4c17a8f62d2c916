/*
 * Shared update listener for two animators, selected by kind. Kind 0 casts the target to
 * MatchFragment2 and reads an Integer animated value. Any other kind casts it to
 * PhotoWallFragment2 and reads a Float. Each animator must be paired with the matching kind and
 * value type, or a cast fails.
 */
package app.live.stage;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.ProgressBar;

import app.im.filter.BaseFragment;
import photowall.PhotoWallFragment2;

// Kind 0 counts the match fragment's progress bars down; any other kind fades the photo wall overlay.
public final class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final BaseFragment target;
    public final int kind;

    public ProgressUpdateListener(BaseFragment target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        float floatValue;
        int i = this.kind;
        BaseFragment owner = this.target;

        switch (i) {
            case 0: {
                MatchFragment2 matchFragment = (MatchFragment2) owner;

                int progress = ((Integer) valueAnimator.getAnimatedValue()).intValue();

                ProgressBar progressBar = matchFragment.progressBar;
                if (progressBar == null) progressBar = null;
                ProgressBar loadingBar = matchFragment.loadingBar;
                if (loadingBar == null) loadingBar = null;

                // Both bars are set to loadingBar's max minus the animated value. As the value
                // rises from 0 to the max, the bars fall from full to empty; with max 100 and
                // value 30, each bar shows 70.
                progressBar.setProgress(loadingBar.getMax() - progress);

                ProgressBar loadingBar2 = matchFragment.loadingBar;
                if (loadingBar2 == null) loadingBar2 = null;
                ProgressBar loadingBar3 = matchFragment.loadingBar;

                // loadingBar gets the same count as progressBar, with the max read from loadingBar
                // again.
                loadingBar2.setProgress((loadingBar3 != null ? loadingBar3 : null).getMax() - progress);
                return;
            }
            default:
                PhotoWallFragment2 encoderFragment = (PhotoWallFragment2) owner;
                int cur = PhotoWallFragment2.INITIAL_PAGE;
                // View alpha runs from 0 (transparent) to 1 (opaque), so the Float animator's
                // values map straight onto it.
                floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                // The result of getViewJob is cast to View. When it is null the update is dropped,
                // and the alpha keeps its last value.
                View view = (View) encoderFragment.getViewJob();
                if (view == null) return;
                view.setAlpha(floatValue);
                return;
        }
    }
}
