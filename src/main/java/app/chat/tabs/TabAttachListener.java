/*
 * Defers a tab adapter update until the tab layout is attached to a window. The attach callback
 * logs the incoming list, converts it with ListJoiner.toList, and passes it to the fragment's
 * tabAdapter through setTags. It then requests a full data-set change so every tab is rebound.
 */
package app.chat.tabs;

import app.audio2.AppLogger;
import app.collections.ListJoiner;
import app.text.AppHelper;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import kotlin.Unit;

import java.util.List;

// Once the tab layout is attached, stops listening and hands the list to the tab adapter.
// Any failure is swallowed.
public final class TabAttachListener implements View.OnAttachStateChangeListener {
    public final View tabLayout;
    public final ChatTabsFragment holder;
    public final List items;

    public TabAttachListener(TabLayout tabLayout, ChatTabsFragment holder, List items) {
        this.tabLayout = tabLayout;
        this.holder = holder;
        this.items = items;
    }

    @Override
    public void onViewAttachedToWindow(View view) {
        List list = items;
        // The listener removes itself before doing any work, so the update runs only on the first
        // attach; later detach and re-attach cycles do nothing.
        tabLayout.removeOnAttachStateChangeListener(this);
        ChatTabsFragment holder = this.holder;
        try {
            AppLogger logger = AppLogger.ErrorLogger;
            String tag = AppHelper.removeMarkers("Int(ima)cyG*rou+pFr,agm-ent");
            String message = AppHelper.removeMarkers("upd(ate)Int*ima+cyD,ata- ") + list;
            logger.d(tag, message);
            // tabAdapter is read twice: once as the pager adapter type for setTags, and once as a
            // RecyclerView.Adapter for the notify. Each read is null-checked, and a null adapter
            // skips that step with no retry.
            ChatTabsFragment.TabPagerAdapter tabAdapter = holder.tabAdapter;
            if (tabAdapter != null) tabAdapter.setTags(ListJoiner.toList((Iterable) list));
            RecyclerView.Adapter adapter = holder.tabAdapter;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
                Unit unitValue = Unit.INSTANCE;
            }
        } catch (Throwable th) {
        }
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
    }
}
