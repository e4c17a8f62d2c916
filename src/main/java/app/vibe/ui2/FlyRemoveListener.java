/*
 * Animator listener that, once an animation ends or is cancelled, takes the given image view out
 * of the given GiftFlyLayout and passes both to GiftFlyLayout.recycleImageView, so each flying
 * image leaves the layout when its animation stops.
 */
package app.vibe.ui2;

import android.animation.Animator;
import android.widget.ImageView;

import com.alnera.video.vibe.widget.GiftFlyLayout;

public final class FlyRemoveListener implements Animator.AnimatorListener {
    public final GiftFlyLayout layout;
    public final ImageView image;

    public FlyRemoveListener(GiftFlyLayout giftFlyLayout, ImageView imageView) {
        this.layout = giftFlyLayout;
        this.image = imageView;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        GiftFlyLayout giftFlyLayout = this.layout;
        ImageView imageView = this.image;
        // The view is removed first, so it no longer sits in this layout when recycleImageView
        // receives it.
        giftFlyLayout.removeView(imageView);
        GiftFlyLayout.recycleImageView(giftFlyLayout, imageView);
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        GiftFlyLayout giftFlyLayout = this.layout;
        ImageView imageView = this.image;
        giftFlyLayout.removeView(imageView);
        GiftFlyLayout.recycleImageView(giftFlyLayout, imageView);
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animator) {
    }
}
