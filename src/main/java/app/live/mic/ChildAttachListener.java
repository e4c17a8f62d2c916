/*
 * Works as a one-shot gate on the overlay's attached2 flag. The first layout pass that finds the
 * flag clear and children present sets the flag, turns each cached relation into a pair key and
 * view, and empties the cache.
 */
package app.live.mic;

import android.view.View;
import android.view.ViewGroup;

import com.alnera.video.vibe.live.data.MicPairRelation;

import java.util.ArrayList;

/**
 * 监听 pairRoot 自身布局，当它的 child 数第一次变为 > 0 时，
 * 为之前缓存的关系补加配对 View。
 */
public final class ChildAttachListener implements View.OnLayoutChangeListener {
    public final MicPairOverlay controller;

    public ChildAttachListener(MicPairOverlay controller) {
        this.controller = controller;
    }

    @Override
    public final void onLayoutChange(
            View v,
            int left,
            int top,
            int right,
            int bottom,
            int oldLeft,
            int oldTop,
            int oldRight,
            int oldBottom
    ) {
        if (!(v instanceof ViewGroup)) return;

        MicPairOverlay controller = this.controller;
        if (!controller.getAttached2() && ((ViewGroup) v).getChildCount() > 0) {
            // The flag is set before the replay so any layout change raised while views are added
            // does not run it again.
            controller.setAttached2(true);
            // 补发之前错过的关系
            ArrayList pendingRelations = controller.getPendingRelations();
            for (MicPairRelation r : (ArrayList<MicPairRelation>) pendingRelations) {
                MicPairOverlay.PairKey k = controller.toPairKey(r);
                // Relations whose toPairKey returns null are skipped and still dropped when the
                // list is cleared.
                if (k != null) controller.addPairView(k, r);
            }
            pendingRelations.clear();
        }
    }
}
