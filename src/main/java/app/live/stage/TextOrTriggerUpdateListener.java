/*
 * Animator update listener with two uses. For type 0 it writes the animated value as text into
 * MatchFragment's count text. For any other type it passes an animated float offset to an
 * EdgeTriggerRecyclerView and applies it.
 */
package app.live.stage;

import android.animation.ValueAnimator;
import android.widget.TextView;

import com.alnera.video.vibe.lib_commons.widget.EdgeTriggerRecyclerView;

public final class TextOrTriggerUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int type;
    public final Object target;

    public TextOrTriggerUpdateListener(Object obj, int type) {
        this.type = type;
        this.target = obj;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        Object i = target;

        switch (type) {
            case 0: {
                MatchFragment fragment = (MatchFragment) i;
                int addend = MatchFragment.INITIAL_VALUE;
                // Only the string form of the animated value is used, so any value type works
                // here.
                CharSequence text = animation.getAnimatedValue().toString();
                TextView view = fragment.countText;
                TextView target = view == null ? null : view;
                target.setText(text);
                break;
            }
            default: {
                EdgeTriggerRecyclerView trigger = (EdgeTriggerRecyclerView) i;
                int defaultOffset = EdgeTriggerRecyclerView.DEFAULT_OFFSET;
                // The offset is stored before applyOffset runs, so each frame applies the current
                // value. The animator must produce Float values, or the cast fails.
                trigger.offset = (Float) animation.getAnimatedValue();
                trigger.applyOffset();
                break;
            }
        }
    }
}
