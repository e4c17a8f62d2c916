/*
 * Switches a RecyclerView's item-change animations on or off through its item animator.
 */
package com.netease.nim.base.common.recyclerview.util;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

/**
 * RecyclerView工具类
 */
public class RecyclerViewUtil {

    public static void changeItemAnimation(RecyclerView recyclerView, boolean add) {
        RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
        // Animators that are not SimpleItemAnimator, and a null animator, are left untouched
        // because the instanceof test fails.
        if (animator instanceof SimpleItemAnimator) {
            SimpleItemAnimator defaultAnimator = (SimpleItemAnimator) animator;
            defaultAnimator.setSupportsChangeAnimations(add);
        }
    }

}
