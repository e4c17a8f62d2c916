package com.alnera.video.vibe.floatingx.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A floating view's container that an animation moves frame by frame (floating.MoveAnimation, run
 * by app.chatroom.ui.AnimatorUpdateHandler's mode 1, hands it each frame's position).
 */
public class FxBasicContainerView extends FrameLayout {

    public FxBasicContainerView(Context context) {
        this(context, null);
    }

    public FxBasicContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Places the container at x, y in its parent. */
    public void moveLocation(float x, float y) {
        setX(x);
        setY(y);
    }
}
