/*
 * Click handler that starts the live room of the profile user through the LiveSession service when
 * that user is live. It then locks the view for 600 ms. If userInfo is null or the user is not
 * live, only the lockout happens.
 */
package app.format;

import Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.preview.UserProfileActivity;

import android.view.View;

import app.live3.LiveSession;
import app.locator.ResourceHelper;
import app.text.AppHelper;

import com.airbnb.lottie.LottieAnimationView;
import com.alnera.video.vibe.lib_commons.model.UserInfo;

public final class LivingRoomEnterClickListener implements View.OnClickListener {
    public final View anchorView;
    public final UserProfileActivity host;
    public final UserProfileActivity context;

    public LivingRoomEnterClickListener(LottieAnimationView lottieAnimationView, UserProfileActivity userProfileActivity, UserProfileActivity userProfileActivity2) {
        this.anchorView = lottieAnimationView;
        this.host = userProfileActivity;
        this.context = userProfileActivity2;
    }

    @Override
    public void onClick(View it) {
        this.anchorView.setClickable(false);
        // Read once into a local so that the live check and the start call use the same user
        // object, even if host.userInfo changes meanwhile.
        UserInfo userInfo = this.host.userInfo;
        if (userInfo != null && userInfo.isLivingStatus()) {
            // The service is looked up by ResourceHelper.requireService on each click. The user's
            // own room type is passed along.
            LiveSession.LiveSessionDefaults.startLiveWithDefaults((LiveSession) ResourceHelper.requireService(LiveSession.class), this.context, userInfo,
                    AppHelper.decode("fro(m_u)ser*_in+fo"), userInfo.getRoomType(), null, 0, null, null, null, 496);
        }
        this.anchorView.postDelayed(new LivingRoomReenableRunnable(this.anchorView), 600);
    }
}
