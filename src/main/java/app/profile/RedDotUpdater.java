/*
 * A runnable for the Me screen that finds the menu item whose icon resource equals picResId,
 * passes it to an optional callback, sets its red-dot flag and refreshes only that row.
 */
package app.profile;

import com.alnera.video.vibe.lib_commons.model.MeItem;

import app.text.AppHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class RedDotUpdater implements Runnable {
    public final Function1<? super MeItem, Unit> onUpdated;
    public final int picResId;
    public final boolean showRed;
    public final MeFragment fragment;

    public RedDotUpdater(MeFragment meFragment, int i, Function1<? super MeItem, Unit> function1, boolean z) {
        this.fragment = meFragment;
        this.picResId = i;
        this.onUpdated = function1;
        this.showRed = z;
    }

    @Override
    public final void run() {
        // Update the red dot of the first menu item showing the given icon
        int index = 0;
        for (Object item : this.fragment.getMenuAdapter().items) {
            int nextIndex = index + 1;
            if (index < 0) {
                AppHelper.throwIndexOverflow();
            }
            if (((MeItem) item).getPicResId() == this.picResId) {
                // The callback runs before the flag is set, so it sees the item's previous red-dot
                // state.
                Function1 function1 = this.onUpdated;
                if (function1 != null) {
                    function1.invoke(item);
                }
                ((MeItem) item).setShowRed(this.showRed);
                this.fragment.getMenuAdapter().notifyItemChanged(index);
                // Returning here stops the scan; when no item matches, nothing changes and no row
                // is refreshed.
                return;
            }
            index = nextIndex;
        }
    }
}
