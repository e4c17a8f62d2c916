/*
 * Supplies the two pages of a ViewPager2 reward screen. Position 0 gets a GameRewardFragment built
 * from the daily reward info, and any other position gets one built from the weekly info. Each
 * fragment is tagged with a type string and given the host fragment's room params.
 */
package app.obvoro;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.audience.GameRewardFragment;
import app.text.AppHelper;
import com.alnera.video.vibe.live.data.PlayGameAllRewardInfo;

public final class RewardPagerAdapter extends FragmentStateAdapter {
    public final PlayGameAllRewardInfo allRewardInfo;
    public final RoomRewardFragment dialog;

    public RewardPagerAdapter(PlayGameAllRewardInfo info, RoomRewardFragment rewardDialog, FragmentManager manager,
                              Lifecycle lifecycle) {
        super(manager, lifecycle);
        this.allRewardInfo = info;
        this.dialog = rewardDialog;
    }

    @Override
    public final Fragment createFragment(int i) {
        GameRewardFragment f;
        RoomRewardFragment rewardDialog = this.dialog;
        PlayGameAllRewardInfo info = this.allRewardInfo;
        // getItemCount fixes the count at 2, so only positions 0 and 1 reach this method.
        // FragmentStateAdapter calls it when a page needs a new fragment.
        if (i == 0) {
            int dailyTab = GameRewardFragment.DEFAULT_TAB;
            f = GameRewardFragment.Factory.newInstance(info.getGameRewardDailyInfo(),
                    AppHelper.removeMarkers("dai(ly"), rewardDialog.getRoomParams());
        } else {
            int weeklyTab = GameRewardFragment.DEFAULT_TAB;
            f = GameRewardFragment.Factory.newInstance(info.getGameRewardWeeklyInfo(),
                    AppHelper.removeMarkers("wee(kly"), rewardDialog.getRoomParams());
        }
        return f;
    }

    @Override
    public final int getItemCount() {
        return 2;
    }
}
