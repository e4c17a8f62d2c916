/*
 * A single ValueAnimator update listener shared by three animations, selected by the mode fixed at
 * construction. Mode 0 drives a settle-screen countdown label, mode 1 moves a floating container
 * between two points, and any other mode scales a lucky-win view. The target is cast to the class
 * matching the mode on every update, so a mismatched mode and target throws ClassCastException on
 * the first frame. Each branch reads the animator's current value and applies it at once, and
 * nothing is kept between frames.
 */
package app.chatroom.ui;

import app.format.StringUtils;
import app.text.AppHelper;
import app.ui.util.ViewUtils;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alnera.video.vibe.floatingx.view.FxBasicContainerView;
import com.alnera.video.vibe.live.view.SuperLuckyWinAnimView;

import floating.MoveAnimation;

/**
 * Multi-target animator callback. The {@code mode} value selects the concrete target class.
 */
public final class AnimatorUpdateHandler implements ValueAnimator.AnimatorUpdateListener {

    public final int mode;
    public final Object target;

    public AnimatorUpdateHandler(@NonNull final Object target, final int mode) {
        super();
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void onAnimationUpdate(@NonNull final ValueAnimator animator) {
        SuperLuckyWinAnimView videoHiddenView;
        float x;
        MoveAnimation moveAnimation;
        float fraction;
        int mode_ = this.mode;
        Object choice = this.target;
        switch (mode_) {
            case 0:
                // Mode 0 expects Integer animated values; for example, a value of 5 sets the label
                // to 5s. setText still runs on the final frame, before the label is hidden.
                SettleFragment fragment = (SettleFragment) choice;

                ValueAnimator countdownAnimator = animator;
                int seconds = (Integer) countdownAnimator.getAnimatedValue();
                TextView view = fragment.tvCountdown;
                TextView noView = null;
                (view == null ? noView : view).setText(seconds + "s");
                // countdown finished: hide the label and leave
                if (seconds <= 0) {
                    TextView countdown = fragment.tvCountdown;
                    View hidden = (countdown != null ? countdown : noView);
                    ViewUtils.hide(hidden);
                    fragment.exitToLive(AppHelper.removeMarkers("aut(o_b)ack"));
                }
                break;
            // Mode 1 expects Float fractions. Each axis is mapped from its from coordinate to its
            // to coordinate through StringUtils.scaleAndOffset. A null container skips the move
            // without error.
            case 1:
                moveAnimation = (MoveAnimation) choice;
                ValueAnimator moveAnimator = animator;
                fraction = (Float) moveAnimator.getAnimatedValue();
                x = moveAnimation.fromX;
                // interpolate only when start and end differ
                x = (x != moveAnimation.toX)
                    ? StringUtils.scaleAndOffset(moveAnimation.toX, x, fraction, x)
                    : x;
                float y = moveAnimation.fromY;
                y = (y != moveAnimation.toY)
                    ? StringUtils.scaleAndOffset(moveAnimation.toY, y, fraction, y)
                    : y;
                // fraction is reused here to carry the y coordinate into moveLocation.
                fraction = y;
                FxBasicContainerView container = moveAnimation.container;
                if (container != null) {
                    container.moveLocation(x, fraction);
                }
                break;
            // Any mode other than 0 or 1 lands here and expects Float values. The same value goes
            // to both scale axes of the right holder's container, so it scales evenly; for
            // example, 1.2 enlarges it by 20 percent on each axis.
            default:
                videoHiddenView = (SuperLuckyWinAnimView) choice;

                SuperLuckyWinAnimView.SuperLuckyWinViews item = videoHiddenView.rightHolder;
                ValueAnimator scaleAnimator = animator;
                float scale = (Float) scaleAnimator.getAnimatedValue();

                View xTarget = item.getContainer();

                xTarget.setScaleX(scale);

                View yTarget = item.getContainer();

                yTarget.setScaleY(scale);
                break;
        }
    }
}
