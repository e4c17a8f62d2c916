/*
 * Keeps a VipCardActivity's tabs and per-page rendering in step with its banner pages. On each
 * page selection it records the index, selects the matching tab, cancels the activity's previous
 * page job and launches VipCardRenderer for the new index in the lifecycle scope. The new job is
 * stored back on the activity; scroll callbacks do nothing.
 */
package app.vipcard;

import androidx.lifecycle.LifecycleKt;

import com.google.android.material.tabs.TabLayout;
import com.alnera.video.vibe.internal.activity.VipCardActivity;
import com.youth.banner.listener.OnPageChangeListener;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

public final class VipPageChangeListener implements OnPageChangeListener {
    public final VipCardActivity activity;

    @Override
    public void onPageSelected(int i) {
        activity.currentTab = i;
        TabLayout tabLayout = activity.tabLayout;
        TabLayout.Tab tab = (tabLayout != null ? tabLayout : null).getTabAt(i);
        // With no tab at this index, the tab bar is left as it was.
        if (tab != null) {
            tab.select();
        }

        // Read back from currentTab, which was just set to the selected page.
        final int index = activity.currentTab;
        // cancel the previous page's load before starting a new one
        Job pageJob = activity.pageJob;
        if (pageJob != null) {
            pageJob.cancel(null);
        }

        // The job is kept on the activity so the next selection can cancel it, and the lifecycle
        // scope ties it to the activity's lifecycle.
        activity.pageJob = BuildersKt.launch(LifecycleKt.getCoroutineScope(activity.getLifecycle()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new VipCardRenderer(activity, index, false).render(continuation));
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    public VipPageChangeListener(VipCardActivity vipCardActivity) {
        super();
        activity = vipCardActivity;
    }
}
