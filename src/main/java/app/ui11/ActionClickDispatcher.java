/*
 * Runs one of five actions on a target object when a view is clicked, choosing the action from the
 * integer kind fixed at construction. onClick casts the target to the type that branch expects, so
 * a kind paired with an object of the wrong type throws ClassCastException on the first click.
 * Kinds 0 to 3 have their own cases and every other value uses the camera branch. The sign-in
 * branch navigates first and logs second, and both steps read the controller's entry.
 */
package app.ui11;

import Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.player.RealNameVerifyActivity;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.alnera.video.vibe.internal.widget.SignInEnterView;
import com.luck.picture.lib.camera.CustomCameraView;

import app.aftercall2.SignInEnterController;
import app.analytics3.EventTracker;
import app.call.incoming.CallFragment;
import app.text.AppHelper;
import app.ui6.LtrDialog;
import app.upload3.DeepLinkNavigator;
import activity.ActivityAction;

/** Click handler whose action is chosen by {@code kind}. */
public final class ActionClickDispatcher implements View.OnClickListener {
    /**
     * Chooses the branch in onClick. Any value other than 0 to 3, negative ones included, reaches
     * the default camera case.
     */
    public final int kind;
    /**
     * The object the chosen branch acts on. Its runtime type must match that branch's cast.
     */
    public final Object target;

    public ActionClickDispatcher(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                RealNameVerifyActivity realNameVerifyActivity = (RealNameVerifyActivity) obj;
                int flag = RealNameVerifyActivity.defaultFlag;
                realNameVerifyActivity.onBackPressed();
                return;
            case 1:
                SignInEnterController signInEnterController = (SignInEnterController) obj;
                DeepLinkNavigator deepLinkNavigator = DeepLinkNavigator.instance;
                FragmentActivity host = signInEnterController.activity;
                if (host == null) {
                    host = null;
                }
                String str2 = null;
                ActivityAction activityAction = signInEnterController.entry;
                // The controller's activity is passed to navigate as it is and can be null. With
                // no entry, the deep link passed is null as well.
                deepLinkNavigator.navigate(host, activityAction != null ? activityAction.getDeeplink() : null);
                String removeMarkers = AppHelper.removeMarkers("cli(ck");
                int defaultStatus = SignInEnterView.defaultState;
                ActivityAction activityAction2 = signInEnterController.entry;
                if (activityAction2 != null) {
                    str2 = activityAction2.getAction_type();
                }
                // The event name is the result of AppHelper.removeMarkers on the literal. The
                // status comes from StatusCodeMapper applied to the entry's action type, which
                // stays null when the controller has no entry.
                EventTracker.logPermanentEntry(removeMarkers, SignInEnterView.StatusCodeMapper.toStatusCode(str2));
                return;
            // The target must be an LtrDialog. It is cancelled, not dismissed.
            case 2:
                ((LtrDialog) obj).cancel();
                return;
            // The target must be a CallFragment, and the click goes to its onHangupLoading.
            case 3:
                ((CallFragment) obj).onHangupLoading();
                return;
            default:
                CustomCameraView customCameraView = (CustomCameraView) obj;
                // The counter goes up by one and is reset to 33 once it passes 35, so from 35 a
                // click gives 36, which becomes 33. After that it cycles 34, 35, 33.
                int i2 = customCameraView.is + 1;
                customCameraView.is = i2;
                if (i2 > 35) {
                    customCameraView.is = 33;
                }
                // c3 runs after the counter is written back, so it sees the updated value.
                customCameraView.c3();
                return;
        }
    }
}
