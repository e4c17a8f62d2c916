/*
 * When a profile user is loaded, the click handler wraps UserApi.getInLiveRoomStatus for that uid
 * in a buffered flow. It starts collecting the flow in the profile view model's scope, attaches
 * PartyRoomStatusHandler as the observer of its data, and then resets the flow through
 * DialogUtils. The view is locked for 600 ms whether or not a query started.
 */
package app.format;

import Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.preview.UserProfileActivity;

import android.view.View;

import androidx.lifecycle.ViewModelKt;

import app.api3.UserApi;
import app.lazy.MediaUtils;
import app.home.UserInfoViewModel;
import app.logging.ServiceFactory;
import app.ui.util.DialogUtils;
import app.viewmodel2.FlowViewModel;

import com.airbnb.lottie.LottieAnimationView;
import com.alnera.video.vibe.lib_commons.model.UserProperties;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

/**
 * Fetches the profile user's live-room status from UserApi and hands the result to
 * PartyRoomStatusHandler. Nothing is fetched when no user is loaded.
 */
public final class UserQueryClickListener implements View.OnClickListener {
    public final View anchorView;
    public final UserProfileActivity host;
    public final UserProfileActivity context;

    public UserQueryClickListener(LottieAnimationView lottieAnimationView, UserProfileActivity userProfileActivity, UserProfileActivity userProfileActivity2) {
        this.anchorView = lottieAnimationView;
        this.host = userProfileActivity;
        this.context = userProfileActivity2;
    }

    @Override
    public void onClick(View it) {
        this.anchorView.setClickable(false);
        UserProfileActivity userProfileActivity = this.host;
        UserProperties userProperties = userProfileActivity.userInfo;
        if (userProperties != null) {
            // Both branches yield profileViewModel, so viewModel is null whenever that field is
            // null.
            UserInfoViewModel viewModel = userProfileActivity.profileViewModel == null ? null : userProfileActivity.profileViewModel;
            String uid = userProperties.getUid();
            FlowViewModel flow = MediaUtils.createBufferedFlow(ServiceFactory.create(UserApi.class, true, true).getInLiveRoomStatus(uid));
            CoroutineScope scope = ViewModelKt.getViewModelScope(viewModel);
            // Collection starts before the observer is attached. LiveData hands its latest value
            // to an observer when it attaches, so a value that arrives in between still reaches
            // the handler.
            flow.collectOn(scope, CoroutineStart.DEFAULT);
            PartyRoomStatusHandler handler = new PartyRoomStatusHandler(this.context, this.host);
            flow.dataLiveData.observe(null, handler);
            // Error forwarding is attached only after collection and the observer are in place.
            DialogUtils.resetState(flow);
        }
        // Runs even when userInfo is null, so the lockout always applies.
        this.anchorView.postDelayed(new UserQueryReenableRunnable(this.anchorView), 600);
    }
}
