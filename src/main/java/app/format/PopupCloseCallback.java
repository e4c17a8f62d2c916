package app.format;

import Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.preview.UserProfileActivity;

import android.view.View;

import com.opensource.svgaplayer.SVGACallback;

/**
 * SVGACallback where only onFinished does anything. It turns the chat icons off and hides
 * greetAnim.
 */
public final class PopupCloseCallback implements SVGACallback {
    public final UserProfileActivity host;

    public PopupCloseCallback(UserProfileActivity userProfileActivity) {
        this.host = userProfileActivity;
    }

    @Override
    public void onFinished() {
        UserProfileActivity.Companion companion = UserProfileActivity.Companion;
        this.host.updateChatIcons(false);
        // GONE, so the animation view also stops taking layout space.
        View view = this.host.greetAnim;
        (view == null ? null : view).setVisibility(View.GONE);
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onRepeat() {
    }
}
