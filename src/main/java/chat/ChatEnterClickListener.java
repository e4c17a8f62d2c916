/*
 * Click handler that blocks repeat clicks for 600 ms. When no call state is active and the
 * fragment has user info, it asks UserApi for that user's in-live-room status. The request goes
 * through a buffered flow collected in the chat view model's scope, and its results go to
 * PartyRoomStatusHandler.
 */
package chat;

import android.view.View;

import app.api3.UserApi;
import app.call3.CallStateTracker;
import app.chat4.ChatScreenViewModel;
import app.lazy.MediaUtils;
import app.logging.ServiceFactory;
import app.ui.util.DialogUtils;
import app.viewmodel2.FlowViewModel;

import com.airbnb.lottie.LottieAnimationView;
import com.alnera.video.vibe.lib_commons.model.UserProperties;

import kotlinx.coroutines.CoroutineStart;
import androidx.lifecycle.ViewModelKt;

public final class ChatEnterClickListener implements View.OnClickListener {
    public final ChatFragment listener;
    public final View target;

    public ChatEnterClickListener(LottieAnimationView lottieAnimationView, ChatFragment chatFragment) {
        this.target = lottieAnimationView;
        this.listener = chatFragment;
    }

    @Override
    public final void onClick(View view) {
        View view2 = this.target;
        // Clicks stop at once, and both exit paths post a ClickReenableRunnable that restores them
        // after 600 ms.
        view2.setClickable(false);
        CallStateTracker tracker = CallStateTracker.INSTANCE;
        // While any call state is active, no status request is made.
        if (CallStateTracker.Companion.getInstance().isAnyStateActive()) {
            view2.postDelayed(new ClickReenableRunnable(view2), 600L);
            return;
        }
        ChatFragment chatFragment = this.listener;
        UserProperties userProperties = chatFragment.userInfo;
        // Without user info the request is skipped, and only the re-enable is posted.
        if (userProperties != null) {
            ChatScreenViewModel chatViewModel = chatFragment.getChatViewModel();
            String uid = userProperties.getUid();
            UserApi userApi = ServiceFactory.getService(UserApi.class, true, true);
            FlowViewModel createBufferedFlow = MediaUtils.createBufferedFlow(userApi.getInLiveRoomStatus(uid));
            createBufferedFlow.collectOn(ViewModelKt.getViewModelScope(chatViewModel), CoroutineStart.DEFAULT);
            createBufferedFlow.dataLiveData.observe(null, new PartyRoomStatusHandler(chatFragment));
            DialogUtils.resetState(createBufferedFlow);
        }
        view2.postDelayed(new ClickReenableRunnable(view2), 600L);
    }
}
