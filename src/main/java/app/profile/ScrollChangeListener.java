/*
 * Runs two steps on each scroll event of the owning fragment. First it hides the back-to-top image
 * when the scroll container's content sits exactly at its bottom, and shows it otherwise. Then it
 * finds the last menu item with a particular icon. When that item's row is fully on screen, it
 * logs an event gated by a stored flag. actionShown on the fragment stops the event from repeating
 * until the row leaves view again.
 */
package app.profile;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.widget.NestedScrollView;

import com.alnera.video.vibe.R;
import com.alnera.video.vibe.lib_commons.model.MeItem;

import java.util.List;
import java.util.ListIterator;

import kotlin.Lazy;

import app.storage.KvStore;
import app.analytics3.EventTracker;
import app.text.StringDecoder;

public final class ScrollChangeListener implements View.OnScrollChangeListener {

    public final MeFragment owner;

    public ScrollChangeListener(MeFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        int i = MeFragment.MATCH_RECORD_DATA_TYPE;
        MeFragment fragment = owner;
        NestedScrollView nestedScrollView = (NestedScrollView) fragment.balanceViewLazy.getValue();
        Lazy lazyValue;
        if (nestedScrollView != null) {
            View childAt = nestedScrollView.getChildAt(0);
            lazyValue = fragment.backToTopLazy;
            // Bottom is detected by exact equality. With a child height of 1500 and a container
            // height of 600, only scrollY 900 hides the button; 899 keeps it visible.
            if (childAt != null && childAt.getMeasuredHeight() == nestedScrollView.getScrollY() + nestedScrollView.getHeight()) {
                ImageView imageView = (ImageView) lazyValue.getValue();
                if (imageView != null) {
                    imageView.setVisibility(View.GONE);
                }
            } else {
                ImageView imageView2 = (ImageView) lazyValue.getValue();
                if (imageView2 != null) {
                    imageView2.setVisibility(View.VISIBLE);
                }
            }
        }
        ListIterator listIterator;
        List list = fragment.menuItems;
        MeItem meItem = null;
        if (list != null) {
            // Find the last item with this icon
            listIterator = list.listIterator(list.size());
            while (listIterator.hasPrevious()) {
                Object previous = listIterator.previous();
                if (((MeItem) previous).getPicResId() == R.mipmap.sza) {
                    meItem = (MeItem) previous;
                    break;
                }
            }
        }
        if (meItem != null) {
            ViewGroup recyclerView = fragment.getRecyclerView();
            // meItem is non-null only if list is non-null, so the row is fetched by the item's
            // list index. ViewGroup.getChildAt returns null for an out-of-range index, and the
            // check is then skipped.
            View childAt2 = recyclerView != null ? recyclerView.getChildAt(list != null ? list.indexOf(meItem) : 0) : null;
            if (childAt2 != null) {
                Rect rect = new Rect();
                // Fully visible means the visible rectangle is at least as tall as the view. A
                // 200-pixel row showing only 150 pixels counts as not visible and resets the flag.
                if (childAt2.getGlobalVisibleRect(rect) && rect.bottom - rect.top >= childAt2.getHeight()) {
                    // Fires only when the stored boolean is true and no event has been logged
                    // since the row last left view. If the stored boolean is false, actionShown is
                    // left as it is.
                    if (KvStore.readBooleanOrFalse(KvStore.INSTANCE, StringDecoder.decode("ope(n_i)nvi*te_+sha,re")) && !fragment.actionShown) {
                        EventTracker.logInvitationReward(StringDecoder.decode("sho(w"));
                        fragment.actionShown = true;
                    }
                } else {
                    // Clearing the flag lets the event fire again the next time the row becomes
                    // fully visible.
                    fragment.actionShown = false;
                }
            }
        }
    }

}
