/*
 * Click handler that passes the host's userInfo to AnchorCallTips.showAnchorCallTipsForUser,
 * together with a FinishAction bound to the host. It then locks the view for 600 ms.
 */
package app.format;

import Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.preview.UserProfileActivity;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.text.AppHelper;
import app.upload3.AnchorCallTips;

public final class ProfileOpenClickListener implements View.OnClickListener {
    public final View anchorView;
    public final UserProfileActivity host;

    public ProfileOpenClickListener(ConstraintLayout constraintLayout, UserProfileActivity userProfileActivity) {
        this.anchorView = constraintLayout;
        this.host = userProfileActivity;
    }

    @Override
    public void onClick(View it) {
        this.anchorView.setClickable(false);
        // userInfo is passed as is and may be null here, because no check comes first.
        AnchorCallTips.showAnchorCallTipsForUser(this.host.userInfo, null, AppHelper.decode("pro(fil)e"), new FinishAction(this.host));
        this.anchorView.postDelayed(new ProfileOpenReenableRunnable(this.anchorView), 600);
    }
}
