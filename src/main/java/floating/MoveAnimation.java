package floating;

import com.alnera.video.vibe.floatingx.view.FxBasicContainerView;

/**
 * One move of a floating container from (fromX, fromY) to (toX, toY). The animator's update
 * callback (app.chatroom.ui.AnimatorUpdateHandler, mode 1) reads these on each frame and places
 * the container at the point the frame's fraction gives.
 */
public final class MoveAnimation {
    public final FxBasicContainerView container;
    public final float fromX;
    public final float fromY;
    public final float toX;
    public final float toY;

    public MoveAnimation(FxBasicContainerView container, float fromX, float fromY, float toX, float toY) {
        this.container = container;
        this.fromX = fromX;
        this.fromY = fromY;
        this.toX = toX;
        this.toY = toY;
    }
}
