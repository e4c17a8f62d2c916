/*
 * Inflates a tip layout into this frame and keeps references to its title, icon and indicator
 * views for callers to fill and position. On detach it removes the listener from any view
 * animation still set on this frame, cancels it and clears it.
 */
package com.alnera.video.vibe.live.view;

import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import com.alnera.lib.images.LayoutInflaterHolder;
import com.alnera.lib.images.wrapper.FrameLayoutWrapper;
import com.alnera.video.vibe.R;

public final class MicGameWonAnchorTipsView extends FrameLayoutWrapper {
    public final TextView titleView;
    public final ImageView iconView;
    /** The arrow under the tip, which MicGameWonController moves under the winner's seat. */
    public final ImageView indicatorView;

    public MicGameWonAnchorTipsView(FragmentActivity context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflaterHolder.from(context);
        inflater.inflate(R.layout.s5j, this, true);

        titleView = findViewById(R.id.okc);
        iconView = findViewById(R.id.ok4);
        ConstraintLayout bg = findViewById(R.id.oe9);
        indicatorView = findViewById(R.id.ok1);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The listener is removed before cancel because Animation.cancel() on a started,
        // unfinished animation fires the end callback, which would otherwise run after the view
        // has left the window.
        Animation troughAnim = getAnimation();
        if (troughAnim != null) {
            troughAnim.setAnimationListener(null);
        }
        Animation troughAnim2 = getAnimation();
        if (troughAnim2 != null) {
            troughAnim2.cancel();
        }
        // Clearing the reference leaves no animation attached when the view is reused.
        setAnimation(null);
    }
}
