package app.pay3;

import androidx.lifecycle.aI6;

import app.runnable.ModelTask;
import app.text.AppHelper;
import app.ui6.MainThreadViewModel;

import com.alnera.video.vibe.lib_commons.model.UserInfo;

/**
 * State for the pay screen: loading and success start false, enabled starts true, and errorMessage
 * and refreshing start unset.
 */
public final class PayViewModel extends MainThreadViewModel<UserInfo> {
    public final aI6<Boolean> enabled;
    public final aI6<String> errorMessage;
    public final ModelTask hideTask;
    public final aI6<Boolean> loading;
    public int retries;
    public final aI6<String> refreshing;
    public final aI6<Boolean> success;
    public final String tag = AppHelper.removeMarkers("Pay(Cod)eMo*del");

    public PayViewModel() {
        Boolean bool = Boolean.FALSE;
        this.loading = new aI6<>(bool);
        this.success = new aI6<>(bool);
        this.errorMessage = new aI6<>();
        this.refreshing = new aI6<>();
        this.enabled = new aI6<>(Boolean.TRUE);
        this.hideTask = new ModelTask(this, 8);
    }

    @Override
    public final void onRelease() {
        // Removes a pending hideTask so it cannot run after release.
        this.mainHandler.removeCallbacks(this.hideTask);
    }
}
