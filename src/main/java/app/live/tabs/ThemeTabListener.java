/*
 * Tab listener for the theme tabs of a LiveTabFragment. Selecting a tab restyles its custom view
 * with the selected colour and background. It then looks up the theme at the tab's position in the
 * view model's theme list and calls TabNavigator.showTabs with a key derived from the fragment's
 * source, the INTIMATE_LIST key and the theme name. Unselecting passes the same two child views,
 * or nulls, to LiveTabFragment.applyTabStyle. Reselecting does nothing.
 */
package app.live.tabs;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.collections.CollectionUtils;
import app.chat.tab.ListKey;
import app.chat.tab.TabKey;
import app.chat.tab.TabNavigator;
import app.text.AppHelper;
import app.upload3.StatusViews;

import com.google.android.material.tabs.TabLayout;
import com.alnera.video.vibe.R;
import com.alnera.video.vibe.data.model.privat.PrivateRoomThemeInfo;

import java.util.List;

public final class ThemeTabListener
implements TabLayout.OnTabSelectedListener {
    public final LiveTabFragment viewModel;

    public ThemeTabListener(LiveTabFragment liveTabFragment) {
        this.viewModel = liveTabFragment;
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        if (tab == null) {
            return;
        }
        View customView = tab.getCustomView();
        TextView titleView = null;
        // Both child views are found by id inside the tab's custom view. A tab without a custom
        // view gets no restyling but can still trigger navigation below.
        ConstraintLayout constraintLayout = customView == null ? null : (ConstraintLayout) customView.findViewById(R.id.ovo);
        View customView2 = tab.getCustomView();
        if (customView2 != null) {
            titleView = (TextView) customView2.findViewById(R.id.o0d);
        }
        if (titleView != null) {
            titleView.setTextColor(StatusViews.getColorValue(R.color.cuk));
        }
        if (constraintLayout != null) {
            constraintLayout.setBackgroundResource(R.drawable.jm5);
        }
        LiveTabFragment fragment = this.viewModel;
        List<PrivateRoomThemeInfo> themes = fragment.getViewModel().getThemes().getValue();
        // Navigation is skipped when the theme list is null or has no theme at the tab's position.
        if (themes != null) {
            PrivateRoomThemeInfo theme = (PrivateRoomThemeInfo) CollectionUtils.getOrNull(tab.getPosition(), themes);
            if (theme != null) {
                String source = fragment.getFromSource();
                // The source string is mapped to a TabKey. A null source is passed as
                // removeMarkers of an empty string, and a null TabKey or a null key also falls
                // back to that value.
                TabKey tabKey = LiveTabFragment.TabTypeMapper.parseTabType(source == null ? AppHelper.removeMarkers("") : source);
                String key;
                if (tabKey == null || (key = tabKey.getKey()) == null) {
                    key = AppHelper.removeMarkers("");
                }
                ListKey listKey = ListKey.INTIMATE_LIST;
                // The last argument joins list key and theme name with a hyphen; a list key "K"
                // and theme "Music" give "K-Music".
                TabNavigator.showTabs(key, listKey.getKey(), theme.getThemeName(), listKey.getKey() + "-" + theme.getThemeName());
            }
        }
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
        TextView titleView = null;
        View customView;
        ConstraintLayout constraintLayout;
        if (tab != null && (customView = tab.getCustomView()) != null) {
            constraintLayout = (ConstraintLayout) customView.findViewById(R.id.ovo);
        } else {
            constraintLayout = null;
        }
        if (tab != null) {
            View customView2 = tab.getCustomView();
            if (customView2 != null) {
                titleView = (TextView) customView2.findViewById(R.id.o0d);
            }
        }
        // applyTabStyle receives null for any view that could not be found, including when the tab
        // itself is null.
        LiveTabFragment.applyTabStyle(constraintLayout, titleView);
    }
}
