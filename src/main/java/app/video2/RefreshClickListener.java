/*
 * Click handler for a refresh view. It disables the view, shows the swipe spinner, logs a refresh
 * event with the tab type, sets the fragment's loading state, and makes the view clickable again
 * 600 ms later through ClickResetTask.
 */
package app.video2;

import android.view.View;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.analytics2.EventRecord;
import app.log3.FlagDefaults;
import app.text.AppHelper;

public final class RefreshClickListener implements View.OnClickListener {
    public final View view;
    public final VideoTabFragment fragment;

    public RefreshClickListener(TextView textView, VideoTabFragment videoTabFragment) {
        this.view = textView;
        this.fragment = videoTabFragment;
    }

    @Override
    public final void onClick(View view2) {
        View view3 = this.view;
        // Disabled first, so a second tap within the 600 ms window is not delivered as a click.
        view3.setClickable(false);
        VideoTabFragment videoTabFragment = this.fragment;
        SwipeRefreshLayout swipeRefreshLayout = videoTabFragment.refreshLayout;
        swipeRefreshLayout.setRefreshing(true);
        EventRecord eventRecord = new EventRecord(AppHelper.removeMarkers("pag(e_t)ab_*vid+eo"));
        // The tab type's enum constant name is what gets sent, so renaming the constant changes
        // the reported value.
        eventRecord.putParam(AppHelper.removeMarkers("fro(m"), videoTabFragment.getTabType().name());
        eventRecord.putParam(AppHelper.removeMarkers("sub(_ac)tio*n"), AppHelper.removeMarkers("emp(ty_)fre*sh"));
        FlagDefaults.FlagDefaultsHelper.dispatchWithDefaults(eventRecord, false, 3);
        videoTabFragment.setLoadingState(true);
        // re-enable the button shortly after to avoid repeated clicks
        view3.postDelayed(new ClickResetTask(view3), 600L);
    }
}
