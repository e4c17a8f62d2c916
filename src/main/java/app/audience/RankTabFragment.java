/*
 * Shows a two-tab rank sheet: a ViewPager2 hosts two FansRankFragment pages, one in view mode 0
 * and one in view mode 1, and a TabLayoutMediator links the pager to the tab strip. initData finds
 * the views, sets the adapter before attaching the mediator, and fills the content text from the
 * rank update config. It also sizes the poster to three quarters of the screen height: for a 2400
 * px screen, 2400 / 4 * 3 gives 1800, and because integer division drops the remainder first, 2401
 * also gives 1800. initToolbar wires the close button and the page-change listener, and
 * onDestroyView detaches the mediator. collapseWithAnimation slides the content layout out.
 */
package app.audience;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.transition.Slide;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.alnera.video.vibe.R;
import com.alnera.video.vibe.lib_commons.model.RankUpdateDateConfig;

import app.text.AppHelper;
import app.config8.ConfigState;
import display.DisplayInfo;
import app.dispatch.CallbackDispatcher;
import app.audio2.ResourceUtils;
import app.storage.AppUtils;
import app.device2.PrivateRoomBaseFragment;

import java.util.List;

public final class RankTabFragment extends PrivateRoomBaseFragment {

    public ConstraintLayout contentLayout;
    public ViewPager2 viewPager;
    public TabLayout tabLayout;
    public TabLayoutMediator tabMediator;
    public AppCompatImageView posterImage;
    public TextView contentText;
    public View closeButton;
    public ImageView iconImage;

    /**
     * Two titles, matching the adapter's fixed item count of 2.
     */
    public final List<String> tabTitles = AppHelper.asListOrEmpty(new String[]{
            ResourceUtils.getString(R.string.f4p),
            ResourceUtils.getString(R.string.f4f)
    });

    @Override
    public final int getLayoutId() {
        return R.layout.ry0;
    }

    @Override
    public final void initViews() {

    }

    @Override
    public final void initData() {
        View root = rootView;

        contentLayout = root.findViewById(R.id.oel);
        viewPager = root.findViewById(R.id.gma);
        tabLayout = root.findViewById(R.id.oyf);
        posterImage = root.findViewById(R.id.n9v);
        contentText = root.findViewById(R.id.go1);
        closeButton = root.findViewById(R.id.gno);
        iconImage = root.findViewById(R.id.nvi);

        viewPager.setAdapter(new FragmentStateAdapter(getChildFragmentManager(), getLifecycle()) {
            @Override
            public final int getItemCount() {
                return 2;
            }

            @Override
            public final Fragment createFragment(int position) {
                // Both pages get the same isPushRoom argument, which is false when the room params
                // are null.
                boolean isAgency = getRoomParams() != null && getRoomParams().isPushRoom();
                FansRankFragment fragment;
                // Position 0 gets view mode 0; any other position gets view mode 1.
                if (position == 0) {
                    int defaultMode = FansRankFragment.DEFAULT_MODE2;
                    fragment = new FansRankFragment();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean(AppHelper.decode("isP(ush)Roo*m"), isAgency);
                    fragment.setArguments(bundle);
                    fragment.setMViewMode(0);
                } else {
                    int defaultMode = FansRankFragment.DEFAULT_MODE2;
                    fragment = new FansRankFragment();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean(AppHelper.decode("isP(ush)Roo*m"), isAgency);
                    fragment.setArguments(bundle);
                    fragment.setMViewMode(1);
                }
                return fragment;
            }
        });

        // With only two pages, a limit of 1 keeps the off-screen page alive when switching tabs.
        viewPager.setOffscreenPageLimit(1);
        // The adapter must be set before this, because attaching a TabLayoutMediator to a
        // ViewPager2 without an adapter throws IllegalStateException.
        tabMediator = new TabLayoutMediator(tabLayout, viewPager, new CallbackDispatcher(this, 9));
        tabMediator.attach();

        ((ConstraintLayout.LayoutParams) posterImage.getLayoutParams()).height = DisplayInfo.INSTANCE.getScreenHeight() / 4 * 3;

        RankUpdateDateConfig config = ConfigState.rankUpdateConfig;
        // A missing config or missing text falls back to a decoded default string.
        String text = config != null ? config.getContentText() : null;
        contentText.setText(text == null ? AppHelper.decode("") : text);
    }

    @Override
    public final void initToolbar() {
        // Needs closeButton and viewPager from initData; without them these calls throw
        // NullPointerException.
        closeButton.setOnClickListener(new DebouncedClickListener(closeButton, this));

        viewPager.registerOnPageChangeCallback(new TabPageChangeListener(this));
    }

    public final void collapseWithAnimation() {
        Transition transition = new Slide();
        transition.setDuration(200L);
        transition.addTarget(contentLayout);
        // The transition must begin before the visibility change, so that hiding is animated as a
        // 200 ms slide limited to contentLayout.
        TransitionManager.beginDelayedTransition(contentLayout, transition);
        AppUtils.setVisible(contentLayout, false);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        TabLayoutMediator tabLayoutMediator = tabMediator;
        // The null and attached checks cover a view destroyed before initData created and attached
        // the mediator.
        if (tabLayoutMediator != null && tabLayoutMediator.isAttached()){
            tabLayoutMediator.detach();
        }
    }

    public static final int DEFAULT_TAB_FLAG;

    static {
        DEFAULT_TAB_FLAG = 0;
    }
}
