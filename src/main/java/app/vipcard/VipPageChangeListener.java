package app.vipcard;

import androidx.lifecycle.LifecycleKt;

import com.google.android.material.tabs.TabLayout;
import com.alnera.video.vibe.internal.activity.VipCardActivity;
import com.youth.banner.listener.OnPageChangeListener;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Job;

/**
 * Keeps the tab strip and the page content in step with the selected banner page.
 */
public final class VipPageChangeListener implements OnPageChangeListener {
    public final VipCardActivity activity;

    @Override
    public void onPageSelected(int i) {
        activity.currentIndex = i;
        TabLayout tabLayout = activity.tabLayout;
        TabLayout.Tab tab = (tabLayout != null ? tabLayout : null).getTabAt(i);
        if (tab != null) {
            tab.select();
        }

        // Read back from currentIndex, which was just set to the selected page.
        i = activity.currentIndex;
        // cancel the previous page's load before starting a new one
        Job pageJob = activity.pageJob;
        if (pageJob != null) {
            pageJob.cancel(null);
        }

        // Tied to the activity lifecycle, so the load also stops on destroy. The job is stored so
        // the next selection can cancel it.
        activity.pageJob = BuildersKt.c3(LifecycleKt.getCoroutineScope(activity.getLifecycle()), null, null, new VipCardRenderer(activity, i, false, (Continuation) null), 3);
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
