/*
 * Forwards callbacks from several libraries to the object in target, casting it to the type each
 * interface needs: an AnchorIncomeActivity for item clicks, a ChatMainTabsFragment for tab setup,
 * a GameCategoryDetailActivity for load-more, a FirebaseRemoteConfig for the continuation, and a
 * ReachabilityConfig or String for transform. The target must therefore match the interface the
 * instance is registered under. Only transform reads kind.
 */
package app.ui11;

import Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.player.AnchorIncomeActivity;
import app.hash.HashHelper;
import app.chat.history.ChatMainTabsFragment;
import app.audio2.ResourceUtils;
import app.collections.ListJoiner;
import app.adapter.BaseAdapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;


import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.alnera.video.vibe.R;
import com.alnera.video.vibe.internal.activity.GameCategoryDetailActivity;
import com.netease.nimlib.abtest.config.ReachabilityConfig;
import com.netease.nimlib.abtest.config.ExperimentVariable;
import com.netease.nimlib.abtest.AbTestManager;
import com.netease.nimlib.util.f;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.session.j;

import java.util.List;

// Shared callback for several hosts; kind picks the case where a method serves more than one.
// Its PictureSelector picked-uri result and CameraX completer steps, library lambdas that the app
// does not build, stand in the kept-out Ui11LibraryInternals.java.
public final class MultiCaseCallback implements BaseAdapter.OnItemClickListener, SuccessContinuation, BaseAdapter.OnLoadMoreListener, TabLayoutMediator.TabConfigurationStrategy, HashHelper.Transformer, f.a {
    public final int kind;
    public final Object target;

    public MultiCaseCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onItemClick(BaseAdapter adapter, View view, int position) {
        AnchorIncomeActivity activity = (AnchorIncomeActivity) target;
        // The tapped position becomes the stats model's selection, and the list is redrawn before
        // anything is scheduled.
        activity.getStatsModel().selectedPosition = position;
        activity.getStatsModel().notifyDataSetChanged();
        // With no daily list there is no view to post on, so DispatchTask with code 0 is skipped;
        // otherwise it runs 100 ms later.
        if (activity.dailyList == null) return;
        View dailyList = activity.dailyList;
        dailyList.postDelayed(new DispatchTask(activity, 0), 100L);
    }

    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int pos) {
        ChatMainTabsFragment tabsFragment = (ChatMainTabsFragment) target;
        // getOrNull yields null for a position past tabResIds, and such a tab keeps its default
        // view.
        Integer id = (Integer) ListJoiner.getOrNull(pos, ChatMainTabsFragment.tabResIds);
        if (id == null) return;

        String title = ResourceUtils.getString3(id);
        Activity owner = tabsFragment.getActivity();
        View tabView = null;
        // A fragment without an activity gets no inflated view, so the method returns before
        // touching the tab.
        if (owner != null) {
            LayoutInflater inflater = owner.getLayoutInflater();
            if (inflater != null) {
                // Inflated with a null parent because setCustomView attaches it to the tab
                // afterwards.
                tabView = inflater.inflate(R.layout.s4f, null);
            }
        }
        if (tabView == null) return;

        TextView titleView = (TextView) tabView.findViewById(R.id.go8);
        if (titleView != null) {
            titleView.setText(title);
        }

        tab.setCustomView(tabView);
    }

    @Override
    public final void onLoadMoreRequested() {
        GameCategoryDetailActivity activity = (GameCategoryDetailActivity) target;
        activity.loadPage();
    }

    @Override
    public final Task then(Object task) {
        // Passes the FirebaseRemoteConfig in target and the Void result to qD, whose Task becomes
        // the continuation's result.
        return FirebaseRemoteConfig.qD((FirebaseRemoteConfig) this.target, (Void) task);
    }

    @Override
    public final Object transform(Object obj) {
        int kind = this.kind;
        Object target = this.target;
        // Kind 8 reads target as a ReachabilityConfig and obj as an ExperimentVariable; any other
        // kind reads obj as an IMMessage and target as a String.
        switch (kind) {
            case 8: {
                return AbTestManager.applyNetConfigCallback((ReachabilityConfig) target, (ExperimentVariable) obj);
            }
            default: {
                return j.iZ((IMMessage) obj, (String) target);
            }
        }
    }

}
