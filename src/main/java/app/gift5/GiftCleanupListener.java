/*
 * Tears down one streamer slot after its dismiss animation so the slot and its animator can serve
 * the next gift. The listener is bound to one layout, one slot index and that slot's root view.
 * Only onAnimationEnd does work: it changes collections owned by the layout, and the other three
 * callbacks are empty.
 */
package app.gift5;

import android.animation.Animator;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.util.ViewUtils;

import com.alnera.lib.gift.view.LiveRoomGiftStreamerLayout;
import com.alnera.video.vibe.R;

import kotlin.collections.CollectionsKt;

/**
 * Animator end cleanup for a dismissing streamer slot.
 * onAnimationEnd hides the slot's views, moves the slot's animator into combingAnimators,
 * removes it from animatorGiftMap, resets the slot's entries and schedules processing
 * when gifts are still queued.*/
public final class GiftCleanupListener implements Animator.AnimatorListener {
    public final LiveRoomGiftStreamerLayout layout;
    public final int index;
    public final View view;
    /**
     * When true, the end callback never schedules another queue pass, even while gifts are still
     * waiting.
     */
    public final boolean shouldFlush;

    public GiftCleanupListener(LiveRoomGiftStreamerLayout layout, int index, View view, boolean shouldFlush) {
        this.layout = layout;
        this.index = index;
        this.view = view;
        this.shouldFlush = shouldFlush;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        LiveRoomGiftStreamerLayout layout = this.layout;
        // getOrNull yields null for an index outside animatorList, for example index 3 on a
        // two-element list, and the animator hand-off below is then skipped.
        Animator sub = (Animator) CollectionsKt.getOrNull(layout.animatorList, index);
        View v = view;
        View firstView = v.findViewById(R.id.oh7);
        TextView firstText = (TextView) v.findViewById(R.id.oho);
        ImageView icon = (ImageView) v.findViewById(R.id.ohp);
        TextView secondText = (TextView) v.findViewById(R.id.ohf);

        TextView thirdText = (TextView) v.findViewById(R.id.oha);

        ViewUtils.hide(firstView);
        ViewUtils.hide(firstText);
        ViewUtils.makeInvisible(icon);
        ViewUtils.hide(secondText);
        ViewUtils.hide(thirdText);
        ViewUtils.makeInvisible(v);

        if (sub != null) {
            layout.combingAnimators.add(sub);
            layout.animatorGiftMap.remove(sub);
        }
        // The slot's map entries are reset whether or not an animator was found at the index.
        layout.setAnimatorMap.remove(Integer.valueOf(index));
        layout.positionResetMap.put(index, Boolean.FALSE);
        // Example: shouldFlush is false, the other queue is empty and the self queue holds one
        // gift, so message 1 is sent with a zero delay.
        if (!shouldFlush && (layout.otherGiftQueue.items.size() > 0 || layout.selfGiftQueue.items.size() > 0)) {
            layout.sendDelayedMessage(1, 0, 0L);
        }
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }
}
