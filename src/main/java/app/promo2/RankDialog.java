/*
 * Shows a full-width rank panel anchored to the bottom edge, with one or two pages in a
 * ViewPager2, tabs for them and a text line from the rank update config. When
 * CommonUtils.isInterviewee() is true, the tab strip is hidden, a single text view is shown
 * instead and the pager has one page. Otherwise both tabs and both pages appear. RankPagerAdapter
 * must test the same condition as onInitViews so the tab titles and the page count line up.
 * RankTabSelectionListener bolds the selected tab.
 */
package app.promo2;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.alnera.video.vibe.R;
import com.alnera.video.vibe.lib_commons.model.RankUpdateDateConfig;

import app.analytics3.EventTracker;
import app.config8.ConfigState;
import app.coroutine.intrinsics.CommonUtils;
import app.im.filter.BaseFragment;
import app.login.ForwardingListener;
import app.storage.AppUtils;
import app.text.AppHelper;
import app.ui.util.ViewUtils;
import app.ui6.BaseDialogFragment;
import app.upload3.StatusViews;

import java.util.ArrayList;

public final class RankDialog extends BaseDialogFragment {
    public static final int defaultId;

    static {
        defaultId = 0;
    }

    @Override
    public final void onAfterViewCreated() {
        String removeMarkers = AppHelper.removeMarkers("sho(w");
        EventTracker.logLiveLuckyGiftRank(removeMarkers);
    }

    @Override
    public final int getHeight() {
        return (int) AppUtils.intDpToPx(428);
    }

    @Override
    public final int getWidth() {
        return -1;
    }

    @Override
    public final int getGravity() {
        // 80 is Gravity.BOTTOM. With a -1 (MATCH_PARENT) width and a 428 dp height, the dialog
        // sits as a panel along the bottom edge.
        return 80;
    }

    @Override
    public final int getLayoutRes() {
        return R.layout.rvb;
    }

    @Override
    public final float getDimAmount() {
        // A zero dim amount leaves the screen behind the panel undimmed.
        return 0.0F;
    }

    @Override
    public final void onInitViews() {
        View view = getRootView();
        if (view != null) {
            TextView textView = (TextView) view.findViewById(R.id.gk3);
            ViewPager2 viewPager2 = (ViewPager2) view.findViewById(R.id.osy);
            TabLayout tabLayout = (TabLayout) view.findViewById(R.id.osq);
            TextView textView2 = (TextView) view.findViewById(R.id.gkg);
            // Titles are indexed by page position. The first is always added, and the second only
            // when the second page exists.
            ArrayList tabTitles = new ArrayList<>();
            tabTitles.add(StatusViews.getStringRes(R.string.f5q));
            if (CommonUtils.isInterviewee()) {
                ViewUtils.hide(tabLayout);
                ViewUtils.show(textView);
            } else {
                ViewUtils.show(tabLayout);
                ViewUtils.hide(textView);
                tabTitles.add(StatusViews.getStringRes(R.string.f5m));
            }
            if (tabLayout != null) {
                tabLayout.addOnTabSelectedListener(new RankTabSelectionListener());
            }
            // Pages are child fragments of this dialog and are tied to its lifecycle.
            viewPager2.setAdapter(new RankPagerAdapter(getChildFragmentManager(), getLifecycle()));
            viewPager2.setUserInputEnabled(true);
            // attach needs the adapter to be set first. It then creates one tab per page and asks
            // the forwarding listener for each tab's title.
            new TabLayoutMediator(tabLayout, viewPager2, true, false, new ForwardingListener(tabTitles, 8)).attach();
            viewPager2.setCurrentItem(0);
            RankUpdateDateConfig rankUpdateDateConfig = ConfigState.rankUpdateConfig;
            String contentText = rankUpdateDateConfig != null ? rankUpdateDateConfig.getContentText() : null;
            // When there is no config or no content text, a fixed fallback is shown.
            if (contentText == null) {
                contentText = AppHelper.removeMarkers("");
            }
            textView2.setText(contentText);
        }
    }

    public final class RankPagerAdapter extends FragmentStateAdapter {
        public RankPagerAdapter(FragmentManager fragmentManager, Lifecycle lifecycle) {
            super(fragmentManager, lifecycle);
        }

        @Override
        public final int getItemCount() {
            // This must match the titles built in onInitViews: 1 page when isInterviewee() is
            // true, otherwise 2.
            return CommonUtils.isInterviewee() ? 1 : 2;
        }

        @Override
        public final Fragment createFragment(int i) {
            BaseFragment fragment;
            // Position 0 is the list page, and the only other position, 1, is the cards page.
            if (i == 0) {
                fragment = new PromoListFragment();
            } else {
                fragment = new PromoCardsFragment();
            }
            return fragment;
        }
    }

    public static final class RankTabSelectionListener implements TabLayout.OnTabSelectedListener {
        public RankTabSelectionListener() {
        }

        @Override
        public final void onTabReselected(TabLayout.Tab tab) {
        }

        @Override
        public final void onTabSelected(TabLayout.Tab tab) {
            // The selected tab's text goes bold and onTabUnselected reverts it, so only the
            // current tab is bold. Reselecting a tab changes nothing.
            StatusViews.applyTabBold(tab, true);
            tab.getText();
        }

        @Override
        public final void onTabUnselected(TabLayout.Tab tab) {
            StatusViews.applyTabBold(tab, false);
        }
    }
}
