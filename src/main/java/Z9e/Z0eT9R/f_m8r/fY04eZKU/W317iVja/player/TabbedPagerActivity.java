/*
 * Activity that shows two follow lists in a ViewPager2 paired with a TabLayout. initViews reads
 * the starting page from the intent. onPostInit looks up the views, builds the two tab labels and
 * installs TabPagerAdapter. It then links tabs to pages with a TabLayoutMediator and moves to the
 * starting page. onViewReady wires the close button, which relies on closeButton having been
 * assigned in onPostInit.
 */
package Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.player;

import app.audio2.ViewTypeChecker;
import app.pelletra.ReviewUtils;
import app.profile.FollowListFragment;
import app.text.AppHelper;
import app.ui11.ActionListener;
import app.ui11.CallbackDispatcher;
import app.ui6.BaseActivity;
import app.upload3.StatusViews;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.alnera.video.vibe.R;

import java.util.ArrayList;

public final class TabbedPagerActivity extends BaseActivity {
    public TabLayout tabLayout;
    public ViewPager2 viewPager;
    public ImageView closeButton;
    /**
     * Page to open first, read from an int extra in initViews; it defaults to DEFAULT_TAB, which
     * is 0.
     */
    public int initialTab;
    public final static int DEFAULT_TAB = 0;
    /**
     * Evaluated once at construction; it decides which pair of string resources labels the two
     * tabs.
     */
    public final boolean useAltLabels = ReviewUtils.isVideoPicReviewer();

    @Override
    public final void applyBackground() {
    }

    @Override
    public final boolean isTabletLayout() {
        return true;
    }

    @Override
    public final int getLayoutRes() {
        return R.layout.guq;
    }

    @Override
    public final void initViews() {
        this.initialTab = getIntent().getIntExtra(AppHelper.removeMarkers("ind(ex"), DEFAULT_TAB);
    }

    @Override
    public final void onPostInit() {


        View view = this.rootView;
        if (view == null) {
            view = null;
        }
        View tabView = view.findViewById(R.id.out);
        this.tabLayout = (TabLayout) tabView;
        View pagerView = view.findViewById(R.id.gms);
        this.viewPager = (ViewPager2) pagerView;
        View closeButtonView = view.findViewById(R.id.nra);
        this.closeButton = (ImageView) closeButtonView;
        // Exactly two labels, matching the two follow types in TabPagerAdapter, so tab and page
        // counts agree.
        String[] labels = new String[2];
        String label0 = useAltLabels ? StatusViews.getStringRes(R.string.v0o) : StatusViews.getStringRes(R.string.f19);
        labels[0] = label0;
        String label1 = useAltLabels ? StatusViews.getStringRes(R.string.v07) : StatusViews.getStringRes(R.string.f10);
        labels[1] = label1;
        ArrayList<String> tabNames = AppHelper.toMutableArrayList(labels);
        // When canUseFeature is false, the selected-tab indicator is removed, and only the font
        // change from TabSelectionListener marks the current tab.
        if (!ViewTypeChecker.canUseFeature()) {
            TabLayout tabLayout = this.tabLayout;
            tabLayout.setSelectedTabIndicator(null);
        }

        TabLayout tabLayout2 = this.tabLayout;
        TabSelectionListener listener = new TabSelectionListener();
        tabLayout2.addOnTabSelectedListener(listener);


        ViewPager2 vp = this.viewPager;
        // loads a FollowListFragment for each tab
        androidx.viewpager2.adapter.FragmentStateAdapter adapter = new TabPagerAdapter(this);
        vp.setAdapter(adapter);

        ViewPager2 vp2 = this.viewPager;
        // Swiping is disabled, so pages change only through tab clicks or setCurrentItem.
        vp2.setUserInputEnabled(false);


        // autoRefresh true re-runs the tab configuration whenever the adapter's data changes.
        // smoothScroll false makes a tab click jump straight to its page. CallbackDispatcher,
        // built from tabNames, is the strategy that configures each tab.
        TabLayoutMediator mediator = new TabLayoutMediator(this.tabLayout, this.viewPager, true, false, new CallbackDispatcher(tabNames));
        // Must come after setAdapter, because TabLayoutMediator throws when attached to a pager
        // that has no adapter.
        mediator.attach();


        ViewPager2 vp3 = this.viewPager;
        // Done after attach so the matching tab is selected as well. ViewPager2 clamps an
        // out-of-range index, so an extra of 5 opens page 1.
        vp3.setCurrentItem(this.initialTab);
    }

    @Override
    public final void onViewReady() {
        ImageView img = this.closeButton;
        // closeButton is only assigned in onPostInit; before that it is null and this call would
        // throw.
        ActionListener listener = new ActionListener(this, 0);
        img.setOnClickListener(listener);
    }
    /**
     * FragmentStateAdapter creates pages on demand and may destroy and recreate them, so each
     * fragment is rebuilt from its position alone.
     */
    public final static class TabPagerAdapter extends FragmentStateAdapter {
        /**
         * Follow-type codes, one per page: page 0 gets 1 and page 1 gets 2. The list size is also
         * the page count.
         */
        public final ArrayList<Integer> followTypes;

        public TabPagerAdapter(FragmentActivity activity) {
            super(activity);
            Integer num0 = 1;
            Integer num1 = 2;
            this.followTypes = AppHelper.toMutableArrayList(new Integer[]{num0, num1});
        }

        @Override
        public final Fragment createFragment(int i) {

            int stability = FollowListFragment.$stable;
            // Position maps directly to the list, so position 1 yields follow type 2.
            int followType = ((Number) this.followTypes.get(i)).intValue();
            Bundle bundle = new Bundle();
            // Both values travel in the fragment's arguments bundle, which the framework keeps
            // across fragment recreation.
            String followTypeKey  = AppHelper.removeMarkers("fol(low)_ty*pe");
            bundle.putInt(followTypeKey, followType);
            String fromMainKey = AppHelper.removeMarkers("is_(fro)m_m*ain");
            bundle.putBoolean(fromMainKey, false);

            FollowListFragment fragment = new FollowListFragment();
            fragment.setArguments(bundle);

            return fragment;
        }

        @Override
        public final int getItemCount() {
            return this.followTypes.size();
        }
    }
}
