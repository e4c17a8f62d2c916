/*
 * Main-thread runnable that marks a view group as hidden by setting tag ons to true and then
 * recycles the images in its subtree through RecycleUtils. Any error is swallowed.
 */
package app.util2;

import android.view.ViewGroup;

import com.alnera.video.vibe.R;

public final class HiddenGroupTask implements Runnable {
    public final ViewGroup $group;

    @Override
    public final void run() {
        /**
         * 标记 ViewGroup 为隐藏，并回收其中的图片
         */
        ViewGroup viewGroup = $group;
        try {
            viewGroup.setTag(R.id.ons, Boolean.TRUE);
            RecycleUtils.recycleChildren(viewGroup);
        } catch (Throwable ignored) {
        }
    }

    public HiddenGroupTask(ViewGroup $group) {
        this.$group = $group;
    }

}
