/*
 * Controls a clickable seat panel in a live room that shows a rank label and opens a profile on
 * tap. initViews binds the container and label and attaches CopyOnClickListener, which reads
 * copyText when tapped. onRoomReady must run before onRoomInfoUpdated, because the update uses the
 * activity-scoped EventViewModel that onRoomReady fetches. Each room info update stores isOwner()
 * and, when an anchor uid exists, requests activity entrance data that feeds both the view model
 * and ViewVisibilityUpdater. The container's visibility then follows seatInfo, isLiveStarted,
 * stream switches and tagged events with code 4125.
 */
package app.liveroom.ui;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModelProvider;

import app.live.api.LiveApi;
import com.alnera.video.vibe.R;
import com.alnera.video.vibe.lib_commons.model.live.AnchorInfo;
import com.alnera.video.vibe.live.liveroom.data.LiveRoomInfo;
import app.text.AppHelper;
import app.live.base.BaseLiveRoomController;
import app.viewmodel2.FlowViewModel;
import app.lazy.MediaUtils;
import app.logging.ServiceFactory;
import app.viewmodel.EventViewModel;
import app.viewmodel.MicStateSetter;
import app.live.model.ActivityEntry;
import app.live.model.SwitchRoomInfo;
import app.model3.TaggedValue;

import org.greenrobot.eventbus.ThreadMode;
import kotlinx.coroutines.CoroutineStart;
import org.greenrobot.eventbus.Subscribe;

@app.eventbus.Subscribe
public final class AnchorSeatHolder extends BaseLiveRoomController {
    public ConstraintLayout container;
    /**
     * Text handed to the profile router when the container is tapped; null or empty makes a tap do
     * nothing beyond the brief click lock.
     */
    public String copyText;
    /**
     * Holds LiveRoomInfo.isOwner() from the latest update; while true, a 4125 event carrying false
     * never re-shows the container.
     */
    public boolean isLiveStarted;
    public TextView numberText;
    public EventViewModel viewModel;
    /**
     * Acts as a gate: the container is made visible only while this is non-null.
     */
    public ActivityEntry seatInfo;

    public AnchorSeatHolder(View view, LifecycleOwner lifecycleOwner) {
        super(view, lifecycleOwner);
    }

    @Override
    public final void initViews(View view) {
        this.container = (ConstraintLayout) view.findViewById(R.id.ngk);
        this.numberText = (TextView) view.findViewById(R.id.gkc);
        ConstraintLayout constraintLayout = this.container;
        if (constraintLayout == null) {
            constraintLayout = null;
        }
        // The listener keeps a reference to this holder, so copyText is read at click time rather
        // than captured now.
        constraintLayout.setOnClickListener(new CopyOnClickListener(constraintLayout, this));
        // Starts the label at rank 0; numberText must already be bound above, since setRankNumber
        // writes to it directly.
        setRankNumber(0);
    }

    @Override
    public final void onForeground() {
    }

    @Override
    public final void onCleanup() {
    }

    @Override
    public final void onRoomReady() {
        FragmentActivity activity = this.host;
        if (activity == null) {
            activity = null;
        }
        // ViewModelProvider with the activity returns one instance per activity, so this holder
        // shares the EventViewModel with anything else in that activity that asks for it.
        this.viewModel = new ViewModelProvider(activity).get(EventViewModel.class);
    }

    @Override
    public final void onRoomInfoUpdated(LiveRoomInfo liveRoomInfo) {
        String anchorUid;
        this.isLiveStarted = liveRoomInfo.isOwner();
        AnchorInfo anchorInfo = liveRoomInfo.getAnchorInfo();
        // Skips the request when there is no anchor info or no anchor uid; isLiveStarted has
        // already been updated either way.
        if (!(anchorInfo == null || (anchorUid = anchorInfo.getAnchorUid()) == null)) {
            int roomType = liveRoomInfo.getRoomType();
            EventViewModel eventViewModel = this.viewModel;
            if (eventViewModel == null) {
                eventViewModel = null;
            }
            String s = AppHelper.removeMarkers("cha(rm_)sta*r_r+ank");
            eventViewModel.getClass();
            // Each room info update starts a new request. Results go to the view model through
            // MicStateSetter and to this holder through ViewVisibilityUpdater.
            FlowViewModel createBufferedFlow = MediaUtils.createBufferedFlow(ServiceFactory.getService(LiveApi.class, true, true).getActivityEntrance(s, anchorUid, roomType, 1));
            MicStateSetter micStateSetter = new MicStateSetter(eventViewModel);
            createBufferedFlow.dataLiveData.observe(null, micStateSetter);
            // Collection runs in the view model's scope, so it is cancelled when that view model
            // is cleared rather than with this holder's lifecycle.
            createBufferedFlow.collectOn(ViewModelKt.getViewModelScope(eventViewModel), CoroutineStart.DEFAULT);
            ViewVisibilityUpdater notifySendGift = new ViewVisibilityUpdater(this);
            // This second observer is registered with lifecycleOwner, unlike the view model
            // observer above.
            createBufferedFlow.observeData(this.lifecycleOwner, notifySendGift);
        }
    }

    @Override
    public final void onStreamChanged(SwitchRoomInfo switchRoomInfo) {
        // After a switch to a non-PK stream the container is shown again if seatInfo is set; PK
        // streams leave visibility unchanged.
        if (!switchRoomInfo.isPkLive() && this.seatInfo != null) {
            (this.container == null ? null : this.container).setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onRoomEvent(TaggedValue event) {
        // Only code 4125 is handled, and its payload must be a Boolean or the cast throws. A true
        // payload hides the container; a false payload shows it only for a non-owner with seatInfo
        // set, so an owner stays hidden.
        if (event.code == 4125) {
            boolean booleanValue = ((Boolean) event.payload).booleanValue();
            View view = null;
            if (booleanValue) {
                View view2 = this.container;
                if (view2 == null) {
                    view2 = null;
                }
                view2.setVisibility(View.GONE);
                return;
            }
            View view3 = this.container;
            if (view3 != null) {
                view = view3;
            }
            if (!this.isLiveStarted && this.seatInfo != null) {
                view.setVisibility(View.VISIBLE);
            }
        }
    }

    public final void setRankNumber(int i) {
        // Appends the number to the marker-stripped prefix; for example, 5 gives the prefix
        // followed by "5".
        this.numberText.setText(AppHelper.removeMarkers("NO.") + i);
    }
}
