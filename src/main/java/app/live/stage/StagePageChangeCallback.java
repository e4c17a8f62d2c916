/*
 * Page-change callback bound to a MatchFragment. On each change it updates the fragment's
 * followJob, pendingRefresh, card adapter load, view model and success view. It then launches
 * StageSvgaCoroutine in the fragment's lifecycle scope, so the new card's animation starts after
 * that coroutine's delay.
 */
package app.live.stage;

import app.ui.adapter.UserListAdapter;
import app.home.MatchUserListLiveData;
import app.home.UserInfoBatchProcessor;
import app.session2.AppUtils;
import ui.popup2.CommonUtils;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

// On a page change: cancels the pending job, loads more users when close to the end,
// hides the success view past the first page and restarts the card animation.
public final class StagePageChangeCallback extends ViewPager2.OnPageChangeCallback {
    public final MatchFragment stage;

    public StagePageChangeCallback(MatchFragment stage) {
        this.stage = stage;
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);

        Job followJob = this.stage.followJob;
        if (followJob != null) {
            followJob.cancel(null);
        }

        // pendingRefresh is cleared on every page change, pairing with StageRefreshCoroutine,
        // which sets it while a card is current.
        this.stage.pendingRefresh = false;

        MatchFragment marqueeFragment = this.stage;
        UserListAdapter userListAdapter = marqueeFragment.getCardAdapter();
        // The load fires when fewer than 4 users remain from the new position; with 10 users,
        // positions 7, 8 and 9 trigger it. It launches on every qualifying change, so several
        // batch loads can start while the user stays near the end.
        if (userListAdapter != null && userListAdapter.users.size() - position < 4) {
            MatchUserListLiveData marqueeFragment2 = marqueeFragment.matchViewModel;
            MatchUserListLiveData viewModel = marqueeFragment2 != null ? marqueeFragment2 : null;
            viewModel.getClass();

            // The batch load runs in a scope taken from the view model, not in the fragment
            // lifecycle scope used further down.
            BuildersKt.launch(AppUtils.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new UserInfoBatchProcessor(viewModel, null));
        }

        // The first page keeps the success view.
        if (position > 0) {
            View view = marqueeFragment.successAnimView;
            if (view == null) view = null;
            view.setVisibility(View.GONE);
        }
        BuildersKt.launch(CommonUtils.toLifecycleScope(this.stage), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new StageSvgaCoroutine(this.stage, null));
    }
}
