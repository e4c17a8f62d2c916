package app.home;

import com.alnera.video.vibe.lib_commons.model.CashData;
import com.alnera.video.vibe.lib_commons.model.PunishData;
import com.alnera.video.vibe.lib_commons.model.UserInfo;

import java.util.ArrayList;
import androidx.lifecycle.MutableLiveData;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;

/**
 * View model for the nearby screen. It holds live counts, cash, punish and entrance state, and a
 * count listener that is registered from the start hook (clearState, which MainThreadViewModel posts
 * once it is built) until the view model is cleared.
 */
public final class NearbyViewModel extends app.ui6.MainThreadViewModel<UserInfo> {

    public final MutableLiveData<Integer> onlineCount = new MutableLiveData<>();

    public final MutableLiveData<Integer> eventCount = new MutableLiveData<>();

    public final MutableLiveData<app.net4.BaseResponse<CashData>> cashLive = new MutableLiveData<>();

    public final MutableLiveData<app.net4.BaseResponse<PunishData>> punishLive = new MutableLiveData<>();

    public final app.livedata.ObservableLiveData<app.entrance.ShowEntranceResponse> eventState = new app.livedata.ObservableLiveData<>(null);

    /**
     * Only the following callback keeps a last count, so a following count is compared only with
     * the previous following count.
     */
    public final app.user.UserManager.CountListener listener = new app.user.UserManager.CountListener() {
        public int lastFollowingCount = 0;

        @Override
        public final void onFollowerChanged(int i) {
            // A zero follower count is ignored.
            if (i != 0) {
                NearbyViewModel.this.eventCount.setValue(Integer.valueOf(i));
            }
        }

        @Override
        public final void onFollowingChanged(int i) {
            if (i != this.lastFollowingCount) {
                this.lastFollowingCount = i;
                NearbyViewModel.this.onlineCount.setValue(Integer.valueOf(i));
            }
        }
    };

    @Override
    public final void onCleared() {
        setListening(false);
    }

    @Override
    public final void clearState() {
        // The user info load is launched first, then the listener is registered.
        BuildersKt.launch(app.session2.AppUtils.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new UserInfoLoader(this, null));

        setListening(true);
    }

    /**
     * UserManager.listeners is a shared static list. The contains check keeps repeated clearState
     * calls from adding this listener twice. Removal on clearing drops it whether or not it was
     * present.
     */
    public final void setListening(boolean isListening) {

        if (isListening) {
            app.user.UserManager.instance.getClass();
            ArrayList arr = app.user.UserManager.listeners;
            app.user.UserManager.CountListener countListener = this.listener;

            if (!arr.contains(countListener)) {
                arr.add(countListener);
                return;
            }
            return;
        }
        app.user.UserManager.instance.getClass();
        ArrayList arr = app.user.UserManager.listeners;
        app.user.UserManager.CountListener countListener = this.listener;

        arr.remove(countListener);

    }
}
