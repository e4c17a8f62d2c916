/*
 * Animator listener that completes an edge-trigger gesture on its EdgeTriggerRecyclerView. When
 * the animation ends normally, it runs the view's trigger callback and then resets the pull
 * offset, the state and the indicator alpha. When it is cancelled, it only restores the alpha.
 */
package com.alnera.video.vibe.lib_commons.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * [LIFECYCLE] Animator — 动画完成
 *
 * 动画结束时执行回调，重置偏移与状态，并恢复透明度。
 */
public final class EdgeTriggerFinishListener extends AnimatorListenerAdapter {
    public final EdgeTriggerRecyclerView recyclerView;

    public EdgeTriggerFinishListener(EdgeTriggerRecyclerView view) {
        super();
        recyclerView = view;
    }

    /**
     * [LIFECYCLE] end — 执行回调，偏移归零，状态恢复 IDLE，透明度恢复为 180
     *
     * @param animator 当前结束的动画对象
     */
    @Override
    public final void onAnimationEnd(Animator animator) {
        EdgeTriggerRecyclerView view = this.recyclerView;
        // The callback is optional. It runs before the reset below, so it still sees the pre-reset
        // offset and state.
        Function0<Unit> callback = view.triggerCallback;
        if (callback != null) {
            callback.invoke();
        }

        view.pullOffset = 0.0F;
        view.state = EdgeTriggerRecyclerView.State.IDLE;
        view.indicator.setAlpha(180);
    }

    /**
     * [LIFECYCLE] cancel — 动画被取消时恢复透明度
     */
    @Override
    public final void onAnimationCancel(Animator animator) {
        recyclerView.indicator.setAlpha(180);
    }
}
