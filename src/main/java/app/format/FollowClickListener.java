/*
 * Click handler for the profile's action button. When ServiceLoaderUtils.matchesName accepts the
 * host's targetUid for UserManager.INSTANCE, it opens RealNameVerifyActivity. Otherwise, if a user
 * with a uid is loaded, it may log an analytics event and then shows an option dialog whose events
 * go to a UserActionDialogCallback. On every path the view is locked for 600 ms.
 */
package app.format;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import app.analytics2.EventRecord;
import Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.player.RealNameVerifyActivity;
import Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.preview.UserProfileActivity;
import app.config8.ConfigState;
import app.dialog5.OptionDialogs;
import app.log3.FlagDefaults;
import app.mime.Reporter;
import app.shim.ServiceLoaderUtils;
import app.call4.CallTextHelper;
import app.text.AppHelper;
import app.user.UserManager;

import com.alnera.video.vibe.lib_commons.model.UserInfo;
import com.alnera.video.vibe.lib_commons.model.UserProperties;

public final class FollowClickListener implements View.OnClickListener {
    public final View anchorView;
    public final UserProfileActivity host;
    /**
     * Activity used to start RealNameVerifyActivity and to own the dialog. Callers may pass the
     * same instance as host.
     */
    public final UserProfileActivity context;

    public FollowClickListener(ImageView imageView, UserProfileActivity userProfileActivity, UserProfileActivity userProfileActivity2) {
        this.anchorView = imageView;
        this.host = userProfileActivity;
        this.context = userProfileActivity2;
    }

    @Override
    public void onClick(View it) {
        this.anchorView.setClickable(false);
        if (ServiceLoaderUtils.matchesName(UserManager.INSTANCE, this.host.targetUid)) {
            int defaultFlag = RealNameVerifyActivity.defaultFlag;
            this.context.startActivity(new Intent(this.context, RealNameVerifyActivity.class));
        } else {
            UserInfo userInfo = this.host.userInfo;
            UserProperties userProperties = userInfo;
            // With no userInfo or no uid, neither the event nor the dialog happens, and only the
            // lockout runs.
            if (userProperties != null && userProperties.getUid() != null) {
                // isActive is true only when loadingState holds true and the user is neither an
                // anonymous anchor nor a robot user. A null userInfo at either check leaves it
                // false.
                boolean isOnline = ConfigState.loadingState.getValue().booleanValue();
                boolean isActive = false;
                // userInfo is read again from host before each check instead of using the earlier
                // local.
                if (isOnline && (userInfo = this.host.userInfo) != null && !userInfo.isAnonymousAnchor() && (userInfo = this.host.userInfo) != null && !userInfo.isRobotUser()) {
                    isActive = true;
                }
                // The event is sent only in the isActive case, and the same flag is passed on to
                // the dialog.
                if (isActive) {
                    EventRecord eventRecord = new EventRecord(AppHelper.decode("act(ion)_te*am"));
                    eventRecord.putParam(CallTextHelper.storeAndReturn("dia(log)_sh*ow", eventRecord, AppHelper.decode("sub(_ac)tio*n"), "sub(_sc)ene"),
                            AppHelper.decode("use(r_h)ome"));
                    FlagDefaults.helper.dispatchWithDefaults(eventRecord, false, 3);
                }
                UserActionDialogCallback callback = new UserActionDialogCallback(this.host, this.context);
                UserInfo userInfo2 = this.host.userInfo;
                // A null userInfo here gives a null follow status to Reporter.isDirection.
                OptionDialogs.showWithDefaults$default(this.context, callback, Reporter.isDirection(userInfo2 != null ? userInfo2.getFollowStatus() : null), isActive, 16);
            }
        }
        // Runs on both branches, so the lockout applies even when nothing else happened.
        this.anchorView.postDelayed(new ReenableClickRunnable(this.anchorView), 600);
    }
}
