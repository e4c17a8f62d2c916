/*
 * ViewPager2 adapter whose pages come from the items list. The page count is the list size, each
 * page's Fragment is built by invoking its FragmentItem, and page ids come from each item's
 * getItemId. containsItem scans the list for a matching id. FragmentStateAdapter uses that check
 * to decide which saved fragments still belong to an item.
 */
package photowall;

import kotlin.collections.CollectionsKt;
import ui.fragment.FragmentItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;
import java.util.Collection;

/** Pager adapter backed by a list of fragment items. */
public final class TabFragmentAdapter extends FragmentStateAdapter {

    /** Tab fragment item list. */
    public final ArrayList<FragmentItem> items = new ArrayList<>();

    public TabFragmentAdapter(FragmentManager fragmentManager, Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final boolean containsItem(long itemId) {
        Collection<FragmentItem> newItemId = this.items;
        boolean result = false;
        int objectId = 0;
        // Linear scan that stops at the first item with the same id. An empty list gives false.
        for (FragmentItem obj : newItemId) {
            if (obj.getItemId() == itemId) {
                if (objectId >= 0) {
                    result = true;
                    break;
                }
            }
            ++objectId;
        }
        return result;
    }

    @Override
    public final Fragment createFragment(int position) {
        // Builds a new Fragment on each call. A position outside the list throws
        // IndexOutOfBoundsException.
        return (items.get(position)).invoke();
    }

    @Override
    public final long getItemId(int position) {
        // getOrNull returns null for an out-of-range position, so such positions map to id 0
        // instead of throwing.
        FragmentItem item = (FragmentItem) CollectionsKt.getOrNull(this.items, position);
        return item != null ? item.getItemId() : 0L;
    }
}
