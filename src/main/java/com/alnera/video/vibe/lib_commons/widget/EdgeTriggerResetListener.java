/*
 * Animator listener that, once its animation ends, returns its EdgeTriggerRecyclerView to IDLE and
 * requests a redraw.
 */
package com.alnera.video.vibe.lib_commons.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * [LIFECYCLE] Animator — 动画结束
 *
 * 动画完成后将 state 重置为 IDLE 并触发重绘。
 */
public final class EdgeTriggerResetListener extends AnimatorListenerAdapter {
    public final EdgeTriggerRecyclerView recyclerView;

    public EdgeTriggerResetListener(EdgeTriggerRecyclerView view) {
        super();
        recyclerView = view;
    }

    /**
     * [LIFECYCLE] end — 动画正常结束，重置状态为 IDLE
     */
    @Override
    public final void onAnimationEnd(Animator animator) {
        EdgeTriggerRecyclerView.State state = EdgeTriggerRecyclerView.State.IDLE;
        EdgeTriggerRecyclerView view = this.recyclerView;
        view.state = state;
        // The invalidate comes after the state change so the next draw sees IDLE.
        view.invalidate();
    }
}
