/*
 * Main-thread runnable that undoes HiddenGroupTask. Only when the group's ons tag is Boolean true
 * does it reset the tag to false and walk the subtree with RecycleUtils.recoverGroup. Failures are
 * logged, not rethrown.
 */
package app.util2;

import android.util.Log;
import android.view.ViewGroup;

import app.text.AppHelper;

import com.alnera.video.vibe.R;

public final class RecoverGroupTask implements Runnable {
    public final ViewGroup $group;

    @Override
    public final void run() {
        ViewGroup viewGroup = $group;
        try {
            if ((viewGroup.getTag(R.id.ons) instanceof Boolean) && ((Boolean) viewGroup.getTag(R.id.ons))) {
                viewGroup.setTag(R.id.ons, Boolean.FALSE);
                RecycleUtils.recoverGroup(viewGroup);
            }
        } catch (Throwable ignored) {
            Log.e(RecycleUtils.TAG, AppHelper.removeMarkers("rec(ove)ryV*iew+Gro,up"), ignored);
        }
    }

    public RecoverGroupTask(ViewGroup $group) {
        this.$group = $group;
    }

}
