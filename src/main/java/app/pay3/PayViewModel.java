/*
 * View model with LiveData flags for loading, success, error text, refreshing and enabled state.
 * UserInfoCoroutine updates them while it submits the phone form and stores the returned UserInfo
 * in the inherited liveData. updateUserInfo runs that coroutine inside coroutineScope, so the
 * caller stays suspended until it finishes, and onCleared removes any pending hideTask from
 * mainHandler.
 */
package app.pay3;

import androidx.lifecycle.MutableLiveData;

import app.runnable.ModelTask;
import app.text.AppHelper;
import app.ui6.MainThreadViewModel;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScopeKt;
import okhttp3.FormBody;

import com.alnera.video.vibe.lib_commons.model.UserInfo;

public final class PayViewModel extends MainThreadViewModel<UserInfo> {
    public final MutableLiveData<Boolean> enabled;
    public final MutableLiveData<String> errorMessage;
    /**
     * Removed from the inherited mainHandler in onCleared, so a pending run is dropped once the
     * model is cleared.
     */
    public final ModelTask hideTask;
    public final MutableLiveData<Boolean> loading;
    public int retries;
    public final MutableLiveData<Boolean> refreshing;
    public final MutableLiveData<Boolean> success;
    public final String tag = AppHelper.removeMarkers("Pay(Cod)eMo*del");

    public PayViewModel() {
        Boolean bool = Boolean.FALSE;
        // loading and success start as FALSE and enabled starts as TRUE. errorMessage and
        // refreshing start with no value, so their observers get nothing until a value is set.
        this.loading = new MutableLiveData<>(bool);
        this.success = new MutableLiveData<>(bool);
        this.errorMessage = new MutableLiveData<>();
        this.refreshing = new MutableLiveData<>();
        this.enabled = new MutableLiveData<>(Boolean.TRUE);
        this.hideTask = new ModelTask(this, 8);
    }

    /**
     * Sends the phone form the caller has built through UserInfoCoroutine in the caller's
     * coroutine; it returns once loading has been cleared.
     */
    public final Object updateUserInfo(FormBody.Builder formBuilder, Continuation<? super Unit> continuation) {
        return CoroutineScopeKt.coroutineScope(new UserInfoCoroutine(formBuilder, this, null), continuation);
    }

    @Override
    public final void onCleared() {
        this.mainHandler.removeCallbacks(this.hideTask);
    }
}
