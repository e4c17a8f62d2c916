package app.login;

import app.login.phone.ThirdPartyLoginActivity;

import android.view.View;
import android.widget.TextView;

public final class ToggleVisibilityClickListener implements View.OnClickListener {
    public final View view;

    public final ThirdPartyLoginActivity loginView;

    public ToggleVisibilityClickListener(TextView view, ThirdPartyLoginActivity loginView) {
        this.view = view;
        this.loginView = loginView;
    }

    @Override
    public final void onClick(View it) {
        View view = this.view;
        // Disabled before the swap and re-enabled 600 ms later, so a quick double tap runs the
        // toggle only once.
        view.setClickable(false);
        View subtitleText = this.loginView.subtitleText;
        if (subtitleText != null) {
            // The subtitle, link and login button may be null, but showSkip has no null check
            // and must be set.
            subtitleText.setVisibility(View.GONE);
        }
        View underlinedLinkText = this.loginView.underlinedLinkText;
        if (underlinedLinkText != null) {
            underlinedLinkText.setVisibility(View.GONE);
        }
        View showSkip = this.loginView.thirdPartyLayout;
        showSkip.setVisibility(View.VISIBLE);
        View loginButton = this.loginView.loginButton;
        if (loginButton != null) {
            loginButton.setVisibility(View.VISIBLE);
        }
        // Blocks repeated taps until the view is re-enabled.
        view.postDelayed(new ReenableClickRunnable(view), 600);
    }
}
