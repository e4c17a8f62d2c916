package tasks;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import photowall.ImageMainFragment;

/**
 * Work posted for a fragment. Kind 5 (PagerScrollListener, once its list stops scrolling) gives
 * swiping back to the parent ImageMainFragment's pager, which the listener turned off while the
 * list was dragging or settling. Kind 5 is the only kind any caller posts.
 */
public final class FragmentTask implements Runnable {
    public final Fragment fragment;
    public final int kind;

    public FragmentTask(Fragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (this.fragment.getParentFragment() instanceof ImageMainFragment) {
            ImageMainFragment parentFragment = (ImageMainFragment) this.fragment.getParentFragment();
            ViewPager2 pager = parentFragment.getPager();
            if (pager != null && !pager.isUserInputEnabled()) {
                pager.setUserInputEnabled(true);
            }
        }
    }
}
