/*
 * Shows two scores and a divider whose horizontal position along a bar follows a progress value
 * between 0 and 1. Callers set the public progress and score fields and then call updateProgress,
 * which writes the scores into the text views, sets the divider's horizontal bias on a cloned
 * ConstraintSet and applies it to the container. Near the low end it shows and plays the left
 * Lottie animation and hides the right one, near the high end the reverse, and in between both are
 * hidden. When the easter-egg setting is on, each update also logs the values.
 */
package com.alnera.video.vibe.live.view;

import app.ui.util.ViewUtils;

import app.settings.store.AppSettings;

import app.audio2.Logger;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.appcompat.app.EW;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.airbnb.lottie.LottieAnimationView;
import com.alnera.lib.images.LayoutInflaterHolder;
import com.alnera.lib.images.wrapper.FrameLayoutWrapper;
import com.alnera.video.vibe.R;

import kotlin.Lazy;

import logging.LogHelper;

import app.text.AppHelper;

public final class PKScoreProgressView extends FrameLayoutWrapper {
    public final ConstraintLayout container;
    public final LottieAnimationView leftAnimation;
    public final LottieAnimationView rightAnimation;
    public final TextView leftScoreView;
    public final TextView rightScoreView;
    /**
     * Starts in the middle of the bar; totalScore appears only in the log line.
     */
    public float progress = 0.5f;
    public int totalScore = 0;
    public int rightScore = 0;
    public int leftScore = 0;

    /**
     * Copy of the container's inflated constraints, cloned once in the constructor; each update
     * edits this copy and applies it back.
     */
    public final ConstraintSet constraintSet = new ConstraintSet();

    public PKScoreProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PKScoreProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = LayoutInflaterHolder.from(context);
        inflater.inflate(R.layout.sks, this, true);

        container = findViewById(R.id.oem);
        leftAnimation = findViewById(R.id.ofa);
        rightAnimation = findViewById(R.id.ofz);
        leftScoreView = findViewById(R.id.n_i);
        rightScoreView = findViewById(R.id.ote);

        ConstraintSet constraints = constraintSet;
        // Must run after inflation so the clone captures the inflated layout's constraints.
        constraints.clone(container);
    }

    public final void updateProgress() {
        Lazy prefs = AppSettings.prefsLazy;
        // Only gates the log line; the update below runs either way.
        if (AppSettings.isEasterEgg()) {
            Logger logger = Logger.INSTANCE;
            String tag = AppHelper.removeMarkers("PKS(cor)ePr*ogr+ess,Vie-w");
            StringBuilder str = new StringBuilder();
            str.append(AppHelper.removeMarkers("blu(ePe)rce*nt="));
            str.append(progress);
            str.append(AppHelper.removeMarkers(" to(tal)Sco*re="));
            EW.Fv(str, totalScore, " re(dSc)ore*=");
            EW.Fv(str, rightScore, " bl(ueS)cor*e=");
            LogHelper.appendAndLog(str, leftScore, logger, tag);
        }

        TextView txtLeft = leftScoreView;
        TextView textView = (txtLeft != null) ? txtLeft : null;
        textView.setText(String.valueOf(leftScore));
        TextView txtRight = rightScoreView;
        textView = (txtRight != null) ? txtRight : null;
        textView.setText(String.valueOf(rightScore));
        // Keep the divider away from the very edges of the bar.
        float progressValue = Math.min(
                Math.max(progress, 0.167f),
                0.833f);

        ConstraintSet set = constraintSet;
        // Example: progress 0.05 becomes a bias of 0.167, 0.95 becomes 0.833, and 0.4 passes
        // through unchanged.
        set.getConstraint(R.id.n_n).layout.horizontalBias = progressValue;
        ConstraintSet constraints = constraintSet;
        ConstraintLayout container = this.container;
        // applyTo sets the container's constraints from the whole set, so constraint changes made
        // directly on the container since the clone are overwritten.
        constraints.applyTo(container != null ? container : null);

        // The thresholds test the raw progress, not the clamped bias, and are inclusive: exactly
        // 0.167 already shows the left animation.
        if (progress <= 0.167f) {
            ViewUtils.show(leftAnimation);
            LottieAnimationView laBlue = leftAnimation;
            LottieAnimationView lottieAnimationView = (laBlue != null) ? laBlue : null;
            lottieAnimationView.playAnimation();
            LottieAnimationView laRed = rightAnimation;
            laRed = (laRed != null) ? laRed : null;
            ViewUtils.hide(laRed);
        } else if (progress >= 0.833f) {
            LottieAnimationView laRed = rightAnimation;
            ViewUtils.show(laRed != null ? laRed : null);

            LottieAnimationView laRed2 = rightAnimation;
            LottieAnimationView lottieAnimationView = (laRed2 != null) ? laRed2 : null;
            lottieAnimationView.playAnimation();
            LottieAnimationView laBlue2 = leftAnimation;
            laBlue2 = (laBlue2 != null) ? laBlue2 : null;
            ViewUtils.hide(laBlue2);
        } else {
            LottieAnimationView laBlue = leftAnimation;
            ViewUtils.hide(laBlue != null ? laBlue : null);

            LottieAnimationView laRed = rightAnimation;
            ViewUtils.hide(laRed != null ? laRed : null);
        }
    }
}
