/*
 * Asks host to select a pager position only when it differs from the current item. It launches
 * DelayedPageSelect in the scope that CommonUtils.toLifecycleScope gives for the host activity,
 * using the IO dispatcher. DelayedPageSelect then waits and hands the selection to the main
 * dispatcher.
 */
package app.lobby;

import kotlinx.coroutines.Dispatchers;
import ui.popup2.CommonUtils;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class PageSelectRunnable implements Runnable {

    public final int position;

    public final MainTabsComponent host;

    public PageSelectRunnable(int position, MainTabsComponent host) {
        this.position = position;
        this.host = host;
    }

    @Override
    public final void run() {
        MainTabsComponent host = this.host;
        // Read when run executes, not when the runnable was created, so a position the pager
        // already shows by then is skipped.
        int currentItem = host.pager.getCurrentItem();
        int position = this.position;
        if (position != currentItem) {
            BuildersKt.launch(CommonUtils.toLifecycleScope(host.activity), Dispatchers.getIO(), CoroutineStart.DEFAULT,
                    new DelayedPageSelect(host, position, null));
        }
    }
}
