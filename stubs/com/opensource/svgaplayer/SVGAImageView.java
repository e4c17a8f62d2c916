// Stand-in for SVGAPlayer-Android (com.opensource.svgaplayer): SVGAImageView, an ImageView that
// plays an SVGA movie. Written from the callers in this tree, which use both real and shrunk member
// names (up = startAnimation, Fv = stopAnimation, zX(clear) = stopAnimation(clear), qD = clear,
// zq = isAnimating, Wt = callback, c3 = show a loaded entity). Playback steps an SVGADrawable's
// frame with a ValueAnimator for the movie's frame count and frame rate, honouring loops.
package com.opensource.svgaplayer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {

    public enum FillMode {
        Backward,
        Forward
    }

    /** True while an animation runs (isAnimating). */
    public boolean zq;

    /** The playback callback (callback). */
    public SVGACallback Wt;

    private int loops;
    private boolean clearsAfterStop = true;
    private boolean clearsAfterDetached = true;
    private FillMode fillMode = FillMode.Forward;
    private boolean mAntiAlias = true;
    private boolean mAutoPlay = true;
    private ValueAnimator animator;

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean isAnimating() {
        return zq;
    }

    public int getLoops() {
        return loops;
    }

    public void setLoops(int loops) {
        this.loops = loops;
    }

    public boolean getClearsAfterStop() {
        return clearsAfterStop;
    }

    public void setClearsAfterStop(boolean clearsAfterStop) {
        this.clearsAfterStop = clearsAfterStop;
    }

    public boolean getClearsAfterDetached() {
        return clearsAfterDetached;
    }

    public void setClearsAfterDetached(boolean clearsAfterDetached) {
        this.clearsAfterDetached = clearsAfterDetached;
    }

    public FillMode getFillMode() {
        return fillMode;
    }

    public void setFillMode(FillMode fillMode) {
        this.fillMode = fillMode;
    }

    public boolean getMAntiAlias() {
        return mAntiAlias;
    }

    public void setMAntiAlias(boolean antiAlias) {
        this.mAntiAlias = antiAlias;
    }

    public boolean getMAutoPlay() {
        return mAutoPlay;
    }

    public void setMAutoPlay(boolean autoPlay) {
        this.mAutoPlay = autoPlay;
    }

    public SVGACallback getCallback() {
        return Wt;
    }

    public void setCallback(SVGACallback callback) {
        this.Wt = callback;
    }

    public void setVideoItem(SVGAVideoEntity videoItem) {
        setVideoItem(videoItem, new SVGADynamicEntity());
    }

    public void setVideoItem(SVGAVideoEntity videoItem, SVGADynamicEntity dynamicItem) {
        if (videoItem == null) {
            setImageDrawable(null);
            return;
        }
        SVGADrawable drawable = new SVGADrawable(videoItem, dynamicItem);
        drawable.setCleared(true);
        drawable.scaleType = getScaleType();
        setImageDrawable(drawable);
    }

    /** Shows a loaded entity in view and starts it when the view auto-plays (shrunk helper). */
    public static void c3(SVGAImageView view, SVGAVideoEntity videoItem) {
        if (view == null || videoItem == null) {
            return;
        }
        videoItem.setAntiAlias(view.getMAntiAlias());
        view.setVideoItem(videoItem);
        if (view.getMAutoPlay()) {
            view.startAnimation();
        }
    }

    /** Shrunk name of startAnimation(). */
    public void up() {
        startAnimation();
    }

    public void startAnimation() {
        SVGADrawable drawable = svgaDrawable();
        if (drawable == null) {
            return;
        }
        stopAnimator();
        drawable.setCleared(false);
        drawable.scaleType = getScaleType();
        SVGAVideoEntity videoItem = drawable.getVideoItem();
        int frames = Math.max(videoItem.getFrames(), 1);
        int fps = videoItem.getFPS() > 0 ? videoItem.getFPS() : 20;
        ValueAnimator next = ValueAnimator.ofInt(0, frames - 1);
        next.setInterpolator(new LinearInterpolator());
        next.setDuration(frames * 1000L / fps);
        next.setRepeatCount(loops <= 0 ? ValueAnimator.INFINITE : loops - 1);
        next.addUpdateListener(animation -> {
            drawable.setCurrentFrame((Integer) animation.getAnimatedValue());
            SVGACallback callback = Wt;
            if (callback != null) {
                callback.onStep();
            }
        });
        next.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                SVGACallback callback = Wt;
                if (callback != null) {
                    callback.onRepeat();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (animator == animation) {
                    animator = null;
                }
                zq = false;
                if (cancelled) {
                    return;
                }
                if (fillMode == FillMode.Backward) {
                    drawable.setCurrentFrame(0);
                }
                if (clearsAfterStop) {
                    drawable.setCleared(true);
                }
                SVGACallback callback = Wt;
                if (callback != null) {
                    callback.onFinished();
                    callback.c1();
                    callback.onEnd();
                }
            }
        });
        animator = next;
        zq = true;
        SVGACallback callback = Wt;
        if (callback != null) {
            callback.onStart();
        }
        next.start();
    }

    /** Shrunk name of stopAnimation(). */
    public void Fv() {
        stopAnimation();
    }

    public void stopAnimation() {
        stopAnimation(clearsAfterStop);
    }

    /** Shrunk name of stopAnimation(clear). */
    public void zX(boolean clear) {
        stopAnimation(clear);
    }

    public void stopAnimation(boolean clear) {
        boolean wasAnimating = animator != null;
        stopAnimator();
        SVGACallback callback = Wt;
        if (wasAnimating && callback != null) {
            callback.onStop();
        }
        SVGADrawable drawable = svgaDrawable();
        if (drawable != null && clear) {
            drawable.setCleared(true);
        }
    }

    /** Shrunk name of clear(): stops and blanks the movie's frames in the view. */
    public void qD() {
        stopAnimation(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation(clearsAfterDetached);
    }

    private void stopAnimator() {
        ValueAnimator running = animator;
        animator = null;
        if (running != null) {
            running.cancel();
        }
        zq = false;
    }

    private SVGADrawable svgaDrawable() {
        Drawable drawable = getDrawable();
        return drawable instanceof SVGADrawable ? (SVGADrawable) drawable : null;
    }
}
