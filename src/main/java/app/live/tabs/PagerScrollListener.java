/*
 * Scroll listener that stops a parent ViewPager2 from taking swipes while the inner list is
 * dragged or settling. States 1 and 2 turn off user input on the parent ImageMainFragment's pager,
 * and only when that input is currently enabled. State 0 (idle) posts a FragmentTask with code 5
 * to run 50 ms later.
 */
package app.live.tabs;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import photowall.ImageMainFragment;
import tasks.FragmentTask;

public final class PagerScrollListener
extends RecyclerView.OnScrollListener {
    public final PartyWallFragment fragment;

    public PagerScrollListener(PartyWallFragment partyWallFragment) {
        this.fragment = partyWallFragment;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int n) {
        Fragment fragment = this.fragment;
        if (n != 0) {
            // Only acts when the parent fragment is an ImageMainFragment; under any other parent,
            // the drag and settle events change nothing.
            if ((n == 1 || n == 2) && fragment.getParentFragment() instanceof ImageMainFragment) {
                ImageMainFragment parentFragment = (ImageMainFragment) fragment.getParentFragment();
                ViewPager2 viewPager2 = parentFragment.getPager();
                if (viewPager2 != null && viewPager2.isUserInputEnabled()) {
                    ViewPager2 pager = parentFragment.getPager();
                    if (pager != null) {
                        pager.setUserInputEnabled(false);
                    }
                }
            }
        } else {
            // Posted on the RecyclerView itself, so the task runs on the main thread after the 50
            // ms delay, not inside this callback.
            recyclerView.postDelayed(new FragmentTask(fragment, 5), 50L);
        }
    }
}
