package colorspace;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.call.CallLauncherKt;
import app.config8.PageRecord;
import app.config8.PageSource;
import app.recycler.BaseAdapter;
import app.text.AppHelper;
import billing.query.ActivityStateTracker;
import billing.query.BaseJob;
import billing.query.BillingManager;
import billing.query.JobResult;
import com.alnera.video.vibe.R;
import com.alnera.video.vibe.lib_commons.model.UserInfo;
import com.alnera.video.vibe.lib_commons.model.pay.EventScene;
import photowall.UserListFragment;
import task.Action;

/**
 * One callback class shared by several owners; kind says which owner's work it does (like
 * SwitchCallback beside it). Worked out from its callers:
 * kind 2, BaseJob's delay task (Task2): when the delay has elapsed, posts a ResumeDelay result
 * that applies only while the job is still RunningDelay, the same way waitForDependencies posts
 * ResumeWaitForDependencies.
 * kind 3, AttributionTracker: the tracker handed to AttributionJob as its fetcher; DispatchTask3
 * reads it back through [tracker] to store the attribution result on it.
 * kind 5, UserListFragment's adapter: the child click of a user's call button (R.id.o9b) starts a
 * video call to that user, as the photo wall's call button does (StartVideoCallAction).
 * Kind 8 (SessionListRequest's pair conversion) targets a type that its caller's class does not
 * declare yet; RoomListPanel's item click (kind 4) is written in RoomListPanel as its own listener.
 */
public final class TrackerCallback implements Action, BaseAdapter.OnItemChildClickListener {
    /** The owner this callback works for. */
    public final Object tracker;
    public final int kind;

    public TrackerCallback(Object tracker, int kind) {
        this.tracker = tracker;
        this.kind = kind;
    }

    @Override
    public final void execute() {
        if (kind == 2) {
            ((BaseJob) tracker).postState(new JobResult<>(BillingManager.ResumeDelay, null, -1), ActivityStateTracker.RunningDelay);
        }
    }

    @Override
    public final void onItemChildClick(BaseAdapter adapter, View view, int position) {
        if (kind != 5) {
            return;
        }
        UserListFragment fragment = (UserListFragment) tracker;
        UserInfo item = (UserInfo) fragment.getAdapter().getItem(position);
        FragmentActivity activity = fragment.getActivity();
        // A null item or uid, a detached fragment, or a click on another child does nothing.
        if (item == null || item.getUid() == null || activity == null || view.getId() != R.id.o9b) {
            return;
        }
        // A free-experience user calls as a retry of the free call; the discount flag is 1 only
        // when callRebateMinute is above zero. The other arguments are startCall's defaults.
        CallLauncherKt.startCall(activity, item.getUid(), PageRecord.VIDEO, EventScene.PhotoWallVideo,
                PageSource.Normal, null, -1L, AppHelper.removeMarkers(""), item.getCanExperienceCall(),
                AppHelper.removeMarkers(""), AppHelper.removeMarkers(""), AppHelper.removeMarkers(""),
                item.getCallRebateMinute() > 0 ? 1 : 0, null, AppHelper.removeMarkers(""));
    }
}
