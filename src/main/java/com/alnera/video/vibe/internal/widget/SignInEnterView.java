/*
 * Entry view built around a Lottie animation. The constructor inflates the layout and keeps the
 * container, animation and effect views. It also attaches a click handler to the container and a
 * load-failure listener to the animation. pauseAnimation pauses the animation only while it is
 * running. The nested StatusCodeMapper turns a known status string into a short code string.
 * inCloseClick is a callback slot that this class only stores and returns.
 */
package com.alnera.video.vibe.internal.widget;

import app.vibe.ui.SignInCloseHandler;
import app.vibe.ui.LottieLoadErrorHandler;

import logging.Logger;
import app.audio2.ClickListeners;

import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.alnera.lib.images.LayoutInflaterHolder;
import com.alnera.lib.images.wrapper.FrameLayoutWrapper;
import com.alnera.video.vibe.R;
import com.alnera.video.vibe.lib_commons.widget.AnimEffectView;

import app.text.AppHelper;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

/**
 * 签到入口，Lottie动画
 */
public final class SignInEnterView extends FrameLayoutWrapper {

    public static final int defaultState = 0;
    public final FrameLayout container;
    public final LottieAnimationView animationView;
    public final AnimEffectView effectView;
    /**
     * May be null until setInCloseClick is called.
     */
    public Function0<Unit> inCloseClick;

    /**
     * Stateless lookup from a status string to a code string.
     */
    public static final class StatusCodeMapper {
        public static String toStatusCode(String status) {
            if (status != null) {
                // The hash selects a case and equals confirms the match. A different string with
                // the same hash breaks out to the default return.
                switch (status.hashCode()) {
                    case -1500456077:
                        if (!status.equals(AppHelper.removeMarkers("com(m_r)a_0"))) {
                            break;
                        }
                        return AppHelper.removeMarkers("3");
                    case -1500456015:
                        if (!status.equals(AppHelper.removeMarkers("com(m_r)a_n"))) {
                            break;
                        }
                        return AppHelper.removeMarkers("4");
                    case -1322567507:
                        if (!status.equals(AppHelper.removeMarkers("onc(e_r)a"))) {
                            break;
                        }
                        return AppHelper.removeMarkers("2");
                    case -813857291:
                        if (!status.equals(AppHelper.removeMarkers("mon(thl)y_c*ard+_en,try"))) {
                            break;
                        }
                        return AppHelper.removeMarkers("7");
                    case 787560835:
                        if (!status.equals(AppHelper.removeMarkers("pay(_tu)rn_*tab+le"))) {
                            break;
                        }
                        return AppHelper.removeMarkers("5");
                    case 1466533631:
                        if (!status.equals(AppHelper.removeMarkers("nor(mal)_re*cha+rge"))) {
                            break;
                        }
                        return AppHelper.removeMarkers("6");
                    case 1536888764:
                        if (!status.equals(AppHelper.removeMarkers("che(ck_)in"))) {
                            break;
                        }
                        return AppHelper.removeMarkers("1");
                    // Unknown strings end here and reach the fixed return below, as null does.
                    default:
                        break;
                }
            }
            // Returned for null and for every unmatched status.
            return AppHelper.removeMarkers("");
        }
    }

    public SignInEnterView(FragmentActivity activity) {
        // Passes null attributes and 0, so no XML attributes or default style apply.
        this(activity, null, 0);
    }

    public SignInEnterView(FragmentActivity activity, AttributeSet attributeSet, int defStyleAttr) {
        super(activity, attributeSet, defStyleAttr);

        LayoutInflaterHolder.from(activity).inflate(R.layout.sl2, this, true);

        this.container = (FrameLayout) findViewById(R.id.omh);
        this.animationView = (LottieAnimationView) findViewById(R.id.ogw);
        this.effectView = (AnimEffectView) findViewById(R.id.oyg);

        ConstraintLayout layout = (ConstraintLayout) findViewById(R.id.owp);

        ImageView imageView = (ImageView) findViewById(R.id.om3);

        // The handler is given this view, and every click on the container goes to it.
        ClickListeners.setClickListener(this.container, new SignInCloseHandler(this));
        // Replaces the animation view's default handling of composition load failures with this
        // listener.
        this.animationView.setFailureListener(new LottieLoadErrorHandler());
    }

    public final void pauseAnimation() {
        // The check makes calls on a stopped animation do nothing and logs only when a pause
        // actually happens.
        if (this.animationView.isAnimating()) {
            this.animationView.pauseAnimation();
            Logger.INSTANCE.d(AppHelper.removeMarkers("Sig(nIn)Ent*erV+iew"), AppHelper.removeMarkers("pau(seA)nim*ati+on"));
        }
    }

    public final Function0<Unit> getInCloseClick() {
        return this.inCloseClick;
    }

    public final void setInCloseClick(Function0<Unit> inCloseClick) {
        this.inCloseClick = inCloseClick;
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

}
